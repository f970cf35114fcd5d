/*
 * Per-app record in the list that FirebaseAppTask's core branch answers. Its fields are public and
 * mutable and are compared by value.
 */
package firebase.bridge;

import java.util.Map;
import java.util.Objects;

/**
 * In equals, appName, options and pluginConstants must be non-null on the receiver; only
 * dataCollectionDefaultEnabled may be null. hashCode uses the same four fields.
 */
public final class PluginResultData {
    public String appName;
    public FirebaseOptionsData options;
    public Boolean dataCollectionDefaultEnabled;
    public Map pluginConstants;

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
        if (!this.appName.equals(other.appName)) {
            return false;
        }
        // Options compare through FirebaseOptionsData.equals, so two records match only when all
        // sixteen option fields match.
        if (!this.options.equals(other.options)) {
            return false;
        }
        if (!Objects.equals(this.dataCollectionDefaultEnabled, other.dataCollectionDefaultEnabled)) {
            return false;
        }
        return this.pluginConstants.equals(other.pluginConstants);
    }

    @Override
    public final int hashCode() {
        // Objects.hash accepts null in any of the four fields, so hashing does not fail on a
        // record with unset fields.
        return Objects.hash(new Object[]{this.appName, this.options, this.dataCollectionDefaultEnabled, this.pluginConstants});
    }
}
