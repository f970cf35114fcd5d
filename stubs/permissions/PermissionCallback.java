// Stand-in for a permission library's result callback.
package permissions;

import java.util.List;

public interface PermissionCallback {
    void onPermissionsGranted(List needPermissions);

    void onPermissionsResult(List deniedPermissions, List grantedPermissions, List needPermissions);
}
