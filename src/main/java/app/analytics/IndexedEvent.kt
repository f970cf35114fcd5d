package app.analytics

import android.os.SystemClock
import java.util.concurrent.CopyOnWriteArrayList

/** An analytics event chosen by index (15: video input format changed); it carries no data. */
class IndexedEvent(val index: Int)

fun interface AnalyticsListener {
    fun onEvent(eventTime: Long, eventId: Int, event: IndexedEvent)
}

class AnalyticsCollector {
    val listeners = CopyOnWriteArrayList<AnalyticsListener>()

    fun createEventTime() = SystemClock.elapsedRealtime()

    fun dispatch(eventTime: Long, eventId: Int, event: IndexedEvent) =
        listeners.forEach { it.onEvent(eventTime, eventId, event) }
}
