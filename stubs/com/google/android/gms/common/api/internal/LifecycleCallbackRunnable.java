// Stand-in for a Play-services runnable that delivers a late lifecycle call to a callback.
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import app.runtime.SessionBridge;

public class LifecycleCallbackRunnable implements Runnable {
    private final int kind;
    private final Object owner;
    private final LifecycleCallback callback;
    private final String tag;

    public LifecycleCallbackRunnable(int kind, Object owner, LifecycleCallback callback, String tag) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void run() {
        // Kind 2: a callback added after create gets its onCreate now, with its saved sub-bundle.
        SessionBridge registry = (SessionBridge) owner;
        if (kind == 2 && registry.number > 0) {
            Bundle saved = (Bundle) registry.attachment;
            callback.onCreate(saved != null ? saved.getBundle(tag) : null);
        }
    }
}
