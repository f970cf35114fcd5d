package linkflow.clipboard

/**
 * Every field is nullable; callers must handle each one missing independently.
 */
data class VideoInfo(
    val width: Int?,
    val height: Int?,
    val duration: Int?
)
