// Stand-in for the permission plugin's status value (0 denied, 1 granted, ...).
package status;

public final class PermissionStatus {
    public final int value;

    public PermissionStatus(int value) {
        this.value = value;
    }
}
