// Stand-in for the owner of the media library's wake lock: wakeLock holds the lock, the instance's monitor guards it.
package player;

public class WakeLockOwner {
    public Object wakeLock;
}
