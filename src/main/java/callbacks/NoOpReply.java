package callbacks;

import android.util.Log;

import kotlin.jvm.functions.Function1;

import io.flutter.plugin.common.MethodChannel;

/**
 * The app's small callbacks, by kind: 7 answers a dropped clipboard request with null, 8 logs a clipboard line,
 * and any other kind (12) is the reply nobody waits for.
 */
public final class NoOpReply implements Function1<Object, Object> {
    public final int kind;

    public NoOpReply(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        switch (kind) {
            case 7:
                ((MethodChannel.Result) arg).success(null);
                break;
            case 8:
                Log.i("LinkFlowClipboard", String.valueOf(arg));
                break;
            default:
                break;
        }
        return null;
    }
}
