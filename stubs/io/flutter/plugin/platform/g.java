// Stand-in for Flutter's PlatformViewFactory.
package io.flutter.plugin.platform;

import android.content.Context;

public abstract class g {
    public final fb.u_2 codec;

    public g(fb.u_2 codec) {
        this.codec = codec;
    }

    public abstract f_2 a(int viewId, Context context, Object args);
}
