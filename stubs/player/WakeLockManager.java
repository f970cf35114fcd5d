// Stand-in for the media library's WakeLockManager: lockOwner holds the wake lock's owner (a WakeLockOwner).
package player;

public class WakeLockManager {
    public Object lockOwner;
}
