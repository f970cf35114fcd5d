// Stand-in for the AMap SDK's TextureMapView: a View with one AMap that records its lifecycle calls.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class TextureMapView extends FrameLayout {
    /** Set by a caller to act as a device without the SDK's native library: construction fails. */
    public static boolean noNativeLibrary;
    public final List<String> calls = new ArrayList<>();
    private final AMap map = new AMap();

    public TextureMapView(Context context) {
        super(context);
        if (noNativeLibrary) throw new UnsatisfiedLinkError("amap native library missing");
        MapsInitializer.log.add("TextureMapView()");
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedState) {
        calls.add("onCreate");
    }

    public void onResume() {
        calls.add("onResume");
    }

    public void onPause() {
        calls.add("onPause");
    }

    public void onDestroy() {
        calls.add("onDestroy");
    }
}
