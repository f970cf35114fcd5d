// Stand-in for an audio event posted to the renderer's event handler: a track event or an underrun.
package audio

class DispatchRunnable private constructor(
    val dispatcher: EventDispatcher,
    val event: Any?,
    val kind: Int,
    val bufferSize: Int,
    val bufferSizeMs: Long,
    val elapsedSinceLastFeedMs: Long,
) : Runnable {
    constructor(dispatcher: EventDispatcher, event: Any?, kind: Int) : this(dispatcher, event, kind, 0, 0, 0)

    /** An underrun; kind -1. */
    constructor(dispatcher: EventDispatcher, bufferSize: Int, bufferSizeMs: Long, elapsedSinceLastFeedMs: Long) :
        this(dispatcher, null, -1, bufferSize, bufferSizeMs, elapsedSinceLastFeedMs)

    /** Delivers this event to the dispatcher's listener. */
    override fun run() {
        dispatcher.listener?.invoke(this)
    }
}
