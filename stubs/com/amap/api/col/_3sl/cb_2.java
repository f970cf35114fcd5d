// Stand-in: one obfuscated library class with two roles, Flutter's MethodCall (c the method, b_3 the
// arguments, i an argument) and a wake-lock holder (c the lock, the instance its monitor).
package com.amap.api.col._3sl;

import java.util.Map;

import org.json.JSONObject;

public class cb_2 {
    public Object c;
    public Object b_3;

    public cb_2() {
    }

    public cb_2(String method, Object arguments) {
        this.c = method;
        this.b_3 = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T i(String key) {
        if (b_3 == null) return null;
        if (b_3 instanceof Map) return (T) ((Map<?, ?>) b_3).get(key);
        if (b_3 instanceof JSONObject) return (T) ((JSONObject) b_3).opt(key);
        throw new ClassCastException();
    }
}
