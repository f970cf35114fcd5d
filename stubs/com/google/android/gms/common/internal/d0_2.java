// Stand-in for Play services' Preconditions (checkNotEmpty).
package com.google.android.gms.common.internal;

public final class d0_2 {
    private d0_2() {
    }

    public static String e(String value, Object message) {
        if (value == null || value.isEmpty()) throw new IllegalArgumentException(String.valueOf(message));
        return value;
    }
}
