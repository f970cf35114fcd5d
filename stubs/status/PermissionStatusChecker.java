// Stand-in for the permission plugin's status checker: the status of a permission group code.
package status;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Map;

public class PermissionStatusChecker {
    /** Manifest permissions of each permission group code (the permission plugin's codes on Android). */
    private final Map<Integer, String[]> groups = Map.of(
            1, new String[] {Manifest.permission.CAMERA},
            7, new String[] {Manifest.permission.RECORD_AUDIO});

    /** 1 (granted) when every permission of the group is granted, else 0 (denied); an unknown group is denied. */
    public PermissionStatus checkStatus(Context context, int code) {
        String[] permissions = groups.getOrDefault(code, new String[0]);
        boolean granted = permissions.length > 0;
        for (String p : permissions) {
            granted &= context.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED;
        }
        return new PermissionStatus(granted ? 1 : 0);
    }
}
