package firebase.bridge;

import java.util.Map;
import java.util.Objects;

/**
 * In equals, pluginName, options and extras must be non-null on the receiver; only enabled may be
 * null. hashCode uses the same four fields.
 */
public final class PluginResultData {
    public String pluginName;
    public FirebaseOptionsData options;
    public Boolean enabled;
    public Map extras;

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (PluginResultData.class != object.getClass()) {
            return false;
        }
        PluginResultData other = (PluginResultData)object;
        if (!this.pluginName.equals(other.pluginName)) {
            return false;
        }
        if (!this.options.equals(other.options)) {
            return false;
        }
        if (!Objects.equals(this.enabled, other.enabled)) {
            return false;
        }
        return this.extras.equals(other.extras);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(new Object[]{this.pluginName, this.options, this.enabled, this.extras});
    }
}
