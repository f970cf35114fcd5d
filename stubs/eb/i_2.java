// Stand-in for Flutter's MethodChannel.Result: a success, b notImplemented, c error (details first).
package eb;

public interface i_2 extends fb.o_2, fb.ResultCallback, errors.ErrorSink {
    @Override
    default void onResult(Object result) {
        a(result);
    }
}
