/*
 * Checks AssetEntity's content URI for each media type, its parent path and its text form.
 */
package app.media

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaRecordsTest {
    private fun asset(type: Int) = AssetEntity(5, "/s/DCIM/a.jpg", 0, 1, 2, 3, type, "a", 4, 0, false, "DCIM/", "image/png")

    @Test
    fun assetUriPathAndText() {
        // Types 1 to 3 give the images, video and audio collections, type 9 gives the file
        // collection, and each URI ends in id 5.
        val uris = listOf(1, 2, 3, 9).map { asset(it).getUri().toString() }
        assertEquals(listOf("images/media", "video/media", "audio/media", "file").map { "content://media/external/$it/5" }, uris)
        assertEquals("DCIM/", asset(1).parentPath)
        assertTrue(asset(1).toString().contains("isFavorite=false, lat=null, lng=null, androidQRelativePath=DCIM/"))
    }
}
