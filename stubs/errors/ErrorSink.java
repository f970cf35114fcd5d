// Stand-in: a marker role of Flutter's MethodChannel.Result, used as a cast target.
package errors;

public interface ErrorSink {
}
