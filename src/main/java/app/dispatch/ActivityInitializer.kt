/*
 * Builds or triggers one activity-scoped object per opcode when invoked: a full-draw report, a
 * DrawnReporter that defers that report to opcode 0, a registered ReportEntry, a
 * SavedStateViewModelFactory fed the launching intent's extras, or, for any other opcode, a
 * BackDispatcher whose fallback action targets this activity.
 */
package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.SavedStateViewModelFactory
import app.host.HostActivity
import app.report.ReportEntry

class ActivityInitializer(
    val activity: HostActivity,
    val opcode: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (opcode) {
            0 -> {
                activity.reportFullyDrawn()
                Unit
            }
            1 -> DrawnReporter(activity.drawnExecutor, ActivityInitializer(activity, 0))
            2 -> {
                val report = ReportEntry()
                activity.registryOwner().registry().listeners.register(report)
                report
            }
            3 -> SavedStateViewModelFactory(
                activity.application,
                activity,
                if (activity.intent != null) activity.intent.extras else null,
            )
            else -> {
                val backDispatcher = BackDispatcher(FallbackAction(activity, 0))
                // Below API 33 the dispatcher is returned without being wired to the platform;
                // from 33 on, the registrar is attached on the main thread, either directly or
                // through DispatchRunnable opcode 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        // Observers must be added on the main thread.
                        Handler(Looper.getMainLooper()).post(DispatchRunnable(0, activity, backDispatcher))
                    } else {
                        activity.lifecycleRegistry.addObserver(BackCallbackRegistrar(backDispatcher, activity))
                    }
                }
                backDispatcher
            }
        }
    }
}
