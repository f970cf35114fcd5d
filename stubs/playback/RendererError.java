// Stand-in for a media player's playback exception (type, cause, error code).
package playback;

public class RendererError extends Exception {
    public final int type;
    public final int errorCode;

    public RendererError(int type, Throwable cause, int errorCode) {
        super(cause);
        this.type = type;
        this.errorCode = errorCode;
    }
}
