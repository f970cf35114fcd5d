// Stand-in for a media-store database helper.
package mediadb;

import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

public final class MediaDbUtils {
    public static final boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    private MediaDbUtils() {
    }

    public static Uri contentUri() {
        return MediaStore.Files.getContentUri("external");
    }
}
