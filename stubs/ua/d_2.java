// Stand-in for Flutter's FlutterActivity and the engine it owns: a messenger, a platform-view registry and
// a lifecycle that follows the activity's callbacks. No Dart runs; a caller acts as Dart through them.
package ua;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.v;

import io.flutter.plugin.platform.PlatformViewRegistry;

import v1.c_2;

public class d_2 extends Activity implements LifecycleOwner {
    public final c_2 messenger = new c_2();
    public final PlatformViewRegistry platformViews = new PlatformViewRegistry();
    private final v lifecycle = new v(this);

    @Override
    public v getLifecycle() {
        return lifecycle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }
}
