/*
 * A single-method callback that receives a track message, possibly null.
 */
package app.source

import app.track.TrackMessage

fun interface SourceHost {
    fun handleTrack(message: TrackMessage?)
}
