package app.dispatch

import java.util.concurrent.Executor

/** Runs the fully-drawn report on the executor, once, when fullyDrawnReported() is called. */
class DrawnReporter(private val executor: Executor, val onReportFullyDrawn: () -> Any?) {
    private var reported = false

    fun fullyDrawnReported() = synchronized(this) {
        if (!reported) {
            reported = true
            executor.execute { onReportFullyDrawn() }
        }
    }
}
