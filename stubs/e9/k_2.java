// Stand-in for Firebase's FirebaseOptions: the option values, read from the app's string resources by a().
package e9;

import android.content.Context;
import android.content.res.Resources;

public final class k_2 {
    public final String applicationId;
    public final String apiKey;
    public final String databaseUrl;
    public final String gaTrackingId;
    public final String gcmSenderId;
    public final String storageBucket;
    public final String projectId;

    public k_2(String applicationId, String apiKey, String databaseUrl, String gaTrackingId, String gcmSenderId,
            String storageBucket, String projectId) {
        this.applicationId = applicationId;
        this.apiKey = apiKey;
        this.databaseUrl = databaseUrl;
        this.gaTrackingId = gaTrackingId;
        this.gcmSenderId = gcmSenderId;
        this.storageBucket = storageBucket;
        this.projectId = projectId;
    }

    /** fromResource: null when google_app_id is missing or blank. */
    public static k_2 a(Context context) {
        String appId = string(context, "google_app_id");
        if (appId == null || appId.trim().isEmpty()) return null;
        return new k_2(appId, string(context, "google_api_key"), string(context, "firebase_database_url"),
                string(context, "ga_trackingId"), string(context, "gcm_defaultSenderId"),
                string(context, "google_storage_bucket"), string(context, "project_id"));
    }

    private static String string(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : res.getString(id);
    }
}
