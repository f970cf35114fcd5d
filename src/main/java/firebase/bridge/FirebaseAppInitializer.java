/*
 * Connects Firebase's core and app host APIs to a Flutter binary messenger and turns
 * FirebaseOptions into the data form sent over those channels. attach must run first. It stores
 * the context, then binds three core channel names to FirebaseAppHandler and three app channel
 * names to FirebaseCallHandler. Each handler gets this instance and an index from 0 to 2 that
 * picks its method. The static cache map is shared by every instance.
 */
package firebase.bridge;

import android.content.Context;

import java.util.HashMap;

import com.google.firebase.FirebaseOptions;
import io.flutter.plugin.common.BinaryMessenger;

/** The Firebase core plugin: serves both host APIs on the engine's messenger. */
public final class FirebaseAppInitializer implements CoreApi, AppApi {
    /** FirebaseOptionsData.cachedValue per app name. */
    public static final HashMap<String, String> cache = new HashMap<>();
    /**
     * Null until attach runs; the handlers reach it through this instance.
     */
    public Context context;
    public boolean coreInitialized;

    /** Registers the six handlers on the Pigeon channels (names by the Pigeon convention). */
    public void attach(Context context, BinaryMessenger messenger) {
        this.context = context;
        // Prefix plus method name must match the Dart side's channel names exactly, since the
        // messenger routes by the full string.
        String core = "dev.flutter.pigeon.firebase_core_platform_interface.FirebaseCoreHostApi.";
        String app = "dev.flutter.pigeon.firebase_core_platform_interface.FirebaseAppHostApi.";
        // The second argument is the method index: 0 initializeApp, 1 initializeCore, 2
        // optionsFromResource.
        messenger.setMessageHandler(core + "initializeApp", new FirebaseAppHandler(this, 0));
        messenger.setMessageHandler(core + "initializeCore", new FirebaseAppHandler(this, 1));
        messenger.setMessageHandler(core + "optionsFromResource", new FirebaseAppHandler(this, 2));
        // The same indices 0 to 2 select the three app methods in FirebaseCallHandler.
        messenger.setMessageHandler(app + "setAutomaticDataCollectionEnabled", new FirebaseCallHandler(this, 0));
        messenger.setMessageHandler(app + "setAutomaticResourceManagementEnabled", new FirebaseCallHandler(this, 1));
        messenger.setMessageHandler(app + "delete", new FirebaseCallHandler(this, 2));
    }

    /**
     * Copies seven getters field by field; the Google Analytics tracking id lands in trackingId.
     */
    public static FirebaseOptionsData convertOptions(FirebaseOptions options) {
        FirebaseOptionsData data = new FirebaseOptionsData();
        data.applicationId = options.getApplicationId();
        data.apiKey = options.getApiKey();
        data.databaseUrl = options.getDatabaseUrl();
        data.gcmSenderId = options.getGcmSenderId();
        data.storageBucket = options.getStorageBucket();
        data.projectId = options.getProjectId();
        data.trackingId = options.getGaTrackingId();
        return data;
    }
}
