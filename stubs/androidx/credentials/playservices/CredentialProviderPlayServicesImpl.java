// Stand-in for the Credential Manager's Play-services provider: its R8 lambdas that report an error to a callback.
package androidx.credentials.playservices;

import app.credential.CredentialCallback;
import kotlin.jvm.internal.Ref;

public final class CredentialProviderPlayServicesImpl {
    private CredentialProviderPlayServicesImpl() {
    }

    /** Clearing the credential state failed: the exception is the error. */
    public static void $r8$lambda$AS0yfz0pVQO1Ewzm5zGeHqWtm6I(CredentialCallback callback, Exception e) {
        callback.onError(e);
    }

    /** The error captured in ref is reported. */
    public static void $r8$lambda$EfEsA0oxTYc7AqOZZSNy2cLCz_o(CredentialCallback callback, Ref.ObjectRef<?> ref) {
        callback.onError(ref.element);
    }
}
