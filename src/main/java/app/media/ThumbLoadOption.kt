/*
 * Holds thumbnail request settings: target width and height, bitmap compression format and
 * quality, and a frame value.
 */
package app.media

import android.graphics.Bitmap

internal data class ThumbLoadOption(
    val width: Int,
    val height: Int,
    val format: Bitmap.CompressFormat,
    val quality: Int,
    val frame: Long
) {
    override fun toString(): String =
        "ThumbLoadOption(width=$width, height=$height, format=$format, quality=$quality, frame=$frame)"
}
