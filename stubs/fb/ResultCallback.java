// Stand-in for the success side of Flutter's MethodChannel.Result.
package fb;

public interface ResultCallback {
    void onResult(Object result);
}
