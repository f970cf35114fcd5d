// Stand-in for Flutter's permission plugin: its holder keeps the status checker and the application.
package plugin;

public class PermissionPlugin {
    public final Holder holder = new Holder();

    public PermissionPlugin(Object statusChecker, Object application) {
        holder.statusChecker = statusChecker;
        holder.application = application;
    }

    public static final class Holder {
        public Object statusChecker;
        public Object application;
    }
}
