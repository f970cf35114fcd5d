// Stand-in for the webview plugin's reply to a call to Dart: hands the callback the answer or a ChannelError.
package webview;

import java.util.List;

import errors.FlutterErrors;
import io.flutter.plugin.common.BasicMessageChannel;
import kotlin.jvm.functions.Function1;

public final class ReplyCallback implements BasicMessageChannel.Reply {
    public final Function1<Object, ?> callback;
    public final int kind;

    public ReplyCallback(Function1<Object, ?> callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    /** The WebViewClient channel this reply belongs to, by kind. */
    private String channel() {
        String method;
        switch (kind) {
            case 25: method = "onFormResubmission"; break;
            case 26: method = "onReceivedSslError"; break;
            case 22: method = "onReceivedRequestError"; break;
            default: method = "onReceivedHttpError"; break;
        }
        return "dev.flutter.pigeon.webview_flutter_android.WebViewClient." + method;
    }

    @Override
    public void reply(Object result) {
        if (!(result instanceof List)) {
            // No list: Dart could not be reached on the channel.
            callback.invoke(FlutterErrors.error("channel-error", "Unable to establish connection on channel: '" + channel() + "'.", ""));
            return;
        }
        List<?> list = (List<?>) result;
        if (list.size() > 1) {
            callback.invoke(new ChannelError((String) list.get(0), (String) list.get(1), list.get(2)));
        } else {
            callback.invoke(list.isEmpty() ? null : list.get(0));
        }
    }
}
