// Stand-in for Flutter's PlatformView.
package io.flutter.plugin.platform;

public interface PlatformView extends f_2 {
}
