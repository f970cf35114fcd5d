// Stand-in for Flutter's PlatformViewFactory.
package io.flutter.plugin.platform;

import android.content.Context;

public abstract class g {
    public final io.flutter.plugin.common.StandardMessageCodec codec;

    public g(io.flutter.plugin.common.StandardMessageCodec codec) {
        this.codec = codec;
    }

    public abstract f_2 a(int viewId, Context context, Object args);
}
