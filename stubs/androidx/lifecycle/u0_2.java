// Stand-in for androidx SavedStateViewModelFactory under an obfuscated name: the activity's default ViewModel factory.
package androidx.lifecycle;

import android.app.Application;
import android.os.Bundle;

public class u0_2 {
    public final Application application;
    public final LifecycleOwner owner;
    public final Bundle defaultArgs;

    public u0_2(Application application, LifecycleOwner owner, Bundle defaultArgs) {
        this.application = application;
        this.owner = owner;
        this.defaultArgs = defaultArgs;
    }
}
