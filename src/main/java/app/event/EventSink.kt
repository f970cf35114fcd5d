package app.event

/** post may throw IllegalStateException when the sink is closed. */
fun interface EventSink {
    fun post(event: Any?)
}
