// Stand-in for Flutter's FlutterActivity and the engine it owns: a messenger, a platform-view registry and
// (from HostActivity) a lifecycle that follows the activity's callbacks. No Dart runs; a caller acts as Dart
// through them.
package ua;

import app.host.HostActivity;

import io.flutter.plugin.platform.PlatformViewRegistry;

import v1.c_2;

public class d_2 extends HostActivity {
    public final c_2 messenger = new c_2();
    public final PlatformViewRegistry platformViews = new PlatformViewRegistry();
}
