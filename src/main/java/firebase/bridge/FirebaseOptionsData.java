/*
 * Mutable holder of Firebase app options with public fields and no shown constructor, so every
 * field starts null and is filled by whoever builds it. Two instances are equal only when they are
 * of this exact class and every field matches, nulls included.
 */
package firebase.bridge;

import java.util.Objects;

/**
 * Options record compared field by field. equals and hashCode cover the same sixteen fields, so
 * any added field must go into both.
 */
public final class FirebaseOptionsData {
    public String applicationId;
    public String databaseUrl;
    public String gcmSenderId;
    public String storageBucket;
    public String projectId;
    public String clientId;
    public String trackingId;
    public String deepLinkURLScheme;
    public String androidClientId;
    public String googleAppId;
    public String appGroupId;
    public String clientSecret;
    public String measurementId;
    public String label;
    public String apiKey;
    public String cachedValue;

    @Override
    public final boolean equals(Object object) {
        // Identity check first: an instance always equals itself without comparing fields.
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        // Exact class comparison, so an object of any other class is never equal, even if its
        // fields match.
        if (FirebaseOptionsData.class != object.getClass()) {
            return false;
        }
        FirebaseOptionsData other = (FirebaseOptionsData)object;
        // Any field may be null on either side, and two nulls count as equal.
        if (!Objects.equals(this.androidClientId, other.androidClientId)) {
            return false;
        }
        if (!Objects.equals(this.applicationId, other.applicationId)) {
            return false;
        }
        if (!Objects.equals(this.projectId, other.projectId)) {
            return false;
        }
        if (!Objects.equals(this.databaseUrl, other.databaseUrl)) {
            return false;
        }
        if (!Objects.equals(this.storageBucket, other.storageBucket)) {
            return false;
        }
        if (!Objects.equals(this.gcmSenderId, other.gcmSenderId)) {
            return false;
        }
        if (!Objects.equals(this.measurementId, other.measurementId)) {
            return false;
        }
        if (!Objects.equals(this.clientId, other.clientId)) {
            return false;
        }
        if (!Objects.equals(this.deepLinkURLScheme, other.deepLinkURLScheme)) {
            return false;
        }
        if (!Objects.equals(this.trackingId, other.trackingId)) {
            return false;
        }
        if (!Objects.equals(this.appGroupId, other.appGroupId)) {
            return false;
        }
        if (!Objects.equals(this.googleAppId, other.googleAppId)) {
            return false;
        }
        if (!Objects.equals(this.clientSecret, other.clientSecret)) {
            return false;
        }
        if (!Objects.equals(this.apiKey, other.apiKey)) {
            return false;
        }
        if (!Objects.equals(this.cachedValue, other.cachedValue)) {
            return false;
        }
        // label is checked last, but the order only affects how soon a mismatch returns, not the
        // outcome.
        return Objects.equals(this.label, other.label);
    }

    @Override
    public final int hashCode() {
        // Objects.hash weights each value by its position, so moving a field within this array
        // changes every hash value. Equal instances still hash alike because each field appears in
        // both methods. Because the fields are public and mutable, changing one after an instance
        // is stored as a hash key changes its hash.
        return Objects.hash(new Object[]{this.androidClientId, this.applicationId, this.projectId, this.databaseUrl, this.storageBucket, this.gcmSenderId, this.measurementId, this.clientId, this.deepLinkURLScheme, this.trackingId, this.appGroupId, this.googleAppId, this.clientSecret, this.label, this.apiKey, this.cachedValue});
    }
}
