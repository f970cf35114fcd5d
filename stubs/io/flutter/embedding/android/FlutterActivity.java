// Stand-in for Flutter's FlutterActivity and the engine it owns: a messenger, a platform-view registry and
// (from HostActivity) a lifecycle that follows the activity's callbacks. No Dart runs; a caller acts as Dart
// through them.
package io.flutter.embedding.android;

import app.host.HostActivity;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.platform.PlatformViewRegistry;

public class FlutterActivity extends HostActivity {
    public final DartExecutor messenger = new DartExecutor();
    public final PlatformViewRegistry platformViews = new PlatformViewRegistry();
}
