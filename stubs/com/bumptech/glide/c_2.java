// Stand-in for Guava's Preconditions under an obfuscated name: g checkArgument, s checkState.
package com.bumptech.glide;

public final class c_2 {
    private c_2() {
    }

    public static void g(boolean expression) {
        if (!expression) throw new IllegalArgumentException();
    }

    public static void s(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }
}
