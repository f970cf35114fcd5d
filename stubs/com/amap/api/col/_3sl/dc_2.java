// Stand-in for an obfuscated library class with two roles: the permission-status checker (d) and a media
// player base (q seeks; as a ChannelRecord it opens, takes options and reports its state).
package com.amap.api.col._3sl;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import playback.ChannelRecord;
import status.PermissionStatus;

public class dc_2 implements ChannelRecord {
    /** Manifest permissions of each permission group code (the permission plugin's codes on Android). */
    private final Map<Integer, String[]> groups = Map.of(
            1, new String[] {Manifest.permission.CAMERA},
            7, new String[] {Manifest.permission.RECORD_AUDIO});
    public final Map<Integer, Boolean> options = new HashMap<>();
    public boolean opened;
    public int index;
    public long positionMs;

    /** 1 (granted) when every permission of the group is granted, else 0 (denied); an unknown group is denied. */
    public PermissionStatus d(Context context, int code) {
        String[] permissions = groups.getOrDefault(code, new String[0]);
        boolean granted = permissions.length > 0;
        for (String p : permissions) {
            granted &= context.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED;
        }
        return new PermissionStatus(granted ? 1 : 0);
    }

    /** Seeks to positionMs in item index. */
    public void q(int index, long positionMs) {
        this.index = index;
        this.positionMs = positionMs;
    }

    @Override
    public void open() {
        opened = true;
    }

    /** Option 1 is play-when-ready. */
    @Override
    public void setOption(int option, boolean enabled) {
        options.put(option, enabled);
    }

    @Override
    public int position() {
        return index;
    }

    /** The current position in milliseconds. */
    @Override
    public Object status() {
        return positionMs;
    }

    /** Item index, position and play-when-ready. */
    @Override
    public Object summary() {
        return Arrays.asList(index, positionMs, Boolean.TRUE.equals(options.get(1)));
    }
}
