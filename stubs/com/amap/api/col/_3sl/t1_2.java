// Stand-in for the media library's wake-lock manager under an obfuscated name: c holds the lock owner (a cb_2).
package com.amap.api.col._3sl;

public class t1_2 {
    public Object c;
}
