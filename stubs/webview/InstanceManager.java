// Stand-in for the webview plugin's InstanceManager: the native objects known to Dart, each with an identifier.
package webview;

import java.util.IdentityHashMap;
import java.util.Map;

public class InstanceManager {
    private final Map<Object, Long> identifiers = new IdentityHashMap<>();
    private long nextIdentifier = 65536;

    public synchronized long addHostCreatedInstance(Object instance) {
        Long id = identifiers.get(instance);
        if (id == null) {
            id = nextIdentifier++;
            identifiers.put(instance, id);
        }
        return id;
    }

    public synchronized boolean containsInstance(Object instance) {
        return identifiers.containsKey(instance);
    }
}
