// Stand-in for Flutter's PlatformView, under the name its factory returns.
package io.flutter.plugin.platform;

import android.view.View;

public interface f_2 {
    View getView();

    void dispose();
}
