package firebase.bridge;

/** The Firebase core host API (initializeApp, initializeCore, optionsFromResource), served by FirebaseAppHandler. */
public interface CoreApi {
}
