// Stand-in for Play services' BackgroundDetector: the process-wide "app is in the background" flag.
package com.google.android.gms.common.api.internal;

import java.util.concurrent.atomic.AtomicBoolean;

public final class c_2 {
    public static final c_2 e = new c_2();
    public final AtomicBoolean a = new AtomicBoolean(false);

    private c_2() {
    }
}
