// Stand-in for Flutter's EventChannel.EventSink (and the a/b/c shape of MethodChannel.Result).
package fb;

public interface o_2 {
    void a(Object result);

    void b();

    void c(Object details, String errorCode, String errorMessage);
}
