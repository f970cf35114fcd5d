/*
 * Models one media-store row as an immutable value and derives from it the folder it sits in and
 * the content URI that addresses it.
 */
package app.media

import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore

import mediadb.MediaDbUtils

import java.io.File

internal data class AssetEntity(
    val id: Long,
    val path: String,
    val duration: Long,
    val createDt: Long,
    val width: Int,
    val height: Int,
    val type: Int,
    val displayName: String,
    val modifiedDate: Long,
    val orientation: Int,
    val isFavorite: Boolean,
    val androidQRelativePath: String?,
    val mimeType: String,
) {
    /**
     * This is computed once at construction. Because it is declared outside the constructor,
     * equals, hashCode and copy leave it out. On older platforms it is null when path has no
     * parent segment.
     */
    val parentPath: String? = if (MediaDbUtils.isAndroidQ) {
        androidQRelativePath
    } else {
        File(path).parent
    }

    fun getUri(): Uri {
        // Types 1, 2 and 3 select the image, video and audio collections. Any other value falls
        // back to the shared content URI.
        val baseUri = when (type) {
            1 -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            2 -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            3 -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            else -> MediaDbUtils.contentUri()
        }
        // The id becomes the last path segment, so id 42 yields the chosen base URI followed by
        // /42.
        return ContentUris.withAppendedId(baseUri, id)
    }
    override fun toString(): String {
        return "AssetEntity(" +
                "id=$id, " +
                "path=$path, " +
                "duration=$duration, " +
                "createDt=$createDt, " +
                "width=$width, " +
                "height=$height, " +
                "type=$type, " +
                "displayName=$displayName, " +
                "modifiedDate=$modifiedDate, " +
                "orientation=$orientation, " +
                "isFavorite=$isFavorite, " +
                "lat=${null}, " +
                "lng=${null}, " +
                "androidQRelativePath=$androidQRelativePath, " +
                "mimeType=$mimeType" +
                ")"
    }
}
