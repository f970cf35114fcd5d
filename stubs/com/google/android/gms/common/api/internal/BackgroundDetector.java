// Stand-in for Play services' BackgroundDetector: the process-wide "app is in the background" flag.
package com.google.android.gms.common.api.internal;

import java.util.concurrent.atomic.AtomicBoolean;

public final class BackgroundDetector {
    public static final BackgroundDetector INSTANCE = new BackgroundDetector();
    public final AtomicBoolean inBackground = new AtomicBoolean(false);

    private BackgroundDetector() {
    }
}
