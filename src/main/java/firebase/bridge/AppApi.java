package firebase.bridge;

/** The Firebase app host API (data collection, resource management, delete), served by FirebaseCallHandler. */
public interface AppApi {
}
