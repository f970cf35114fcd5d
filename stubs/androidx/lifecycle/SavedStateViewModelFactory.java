// Stand-in for androidx SavedStateViewModelFactory: the activity's default ViewModel factory.
package androidx.lifecycle;

import android.app.Application;
import android.os.Bundle;

/**
 * Only stores its arguments; androidx's factory also creates ViewModels.
 */
public class SavedStateViewModelFactory {
    public final Application application;
    public final LifecycleOwner owner;
    public final Bundle defaultArgs;

    public SavedStateViewModelFactory(Application application, LifecycleOwner owner, Bundle defaultArgs) {
        this.application = application;
        this.owner = owner;
        this.defaultArgs = defaultArgs;
    }
}
