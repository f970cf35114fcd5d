// Stand-in for the Credential Manager's Play-services provider: its lambdas that report an error to a callback.
package androidx.credentials.playservices;

import app.credential.CredentialCallback;
import kotlin.jvm.internal.Ref;

public final class CredentialProviderPlayServicesImpl {
    private CredentialProviderPlayServicesImpl() {
    }

    /** Clearing the credential state failed: the exception is the error. */
    public static void reportClearFailure(CredentialCallback callback, Exception e) {
        callback.onError(e);
    }

    /** The error captured in ref is reported. */
    public static void reportCapturedError(CredentialCallback callback, Ref.ObjectRef<?> ref) {
        callback.onError(ref.element);
    }
}
