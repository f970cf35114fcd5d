// Stand-in for Flutter's platform-view registry and controller: creates and disposes views as Dart asks.
package io.flutter.plugin.platform;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PlatformViewRegistry {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private final Map<Integer, PlatformView> views = new HashMap<>();

    public boolean registerViewFactory(String viewType, PlatformViewFactory factory) {
        return factories.putIfAbsent(viewType, factory) == null;
    }

    public boolean hasFactory(String viewType) {
        return factories.containsKey(viewType);
    }

    /** Dart asks for a view of viewType; the registered factory makes it. */
    public PlatformView create(String viewType, int viewId, Context context, Object args) {
        PlatformViewFactory factory = factories.get(viewType);
        if (factory == null) throw new IllegalStateException("Trying to create a platform view of unregistered type: " + viewType);
        PlatformView view = factory.create(context, viewId, args);
        views.put(viewId, view);
        return view;
    }

    /** Dart disposes the view. */
    public void dispose(int viewId) {
        PlatformView view = views.remove(viewId);
        if (view != null) view.dispose();
    }
}
