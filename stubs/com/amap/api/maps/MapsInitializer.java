// Stand-in for the AMap SDK's MapsInitializer: records the privacy calls in one ordered log, which
// TextureMapView's constructor also writes to.
package com.amap.api.maps;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class MapsInitializer {
    public static final List<String> log = new ArrayList<>();

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        log.add("show " + isContains + " " + isShow);
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        log.add("agree " + isAgree);
    }
}
