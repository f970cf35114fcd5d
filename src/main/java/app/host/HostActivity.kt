/*
 * Keeps an androidx LifecycleRegistry in step with the activity's platform callbacks, so observers
 * added through lifecycle see the same transitions. Upward events (create, start, resume) are
 * reported after the super call and downward ones (pause, stop, destroy) before it, so observers
 * react while the activity is still in its earlier platform state. The back dispatcher, drawn
 * reporter, report entry and view-model factory are built on first access by an
 * ActivityInitializer given a kind number, and the result is cast to the expected type.
 */
package app.host

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle.Event
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateViewModelFactory
import app.dispatch.ActivityBase
import app.dispatch.ActivityInitializer
import app.dispatch.BackDispatcher
import app.dispatch.DrawnReporter
import app.report.RegistryOwner
import app.report.ReportEntry
import java.util.concurrent.Executor

/** An activity with a lifecycle registry that follows its callbacks. */
open class HostActivity : ActivityBase(), LifecycleOwner {
    val lifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle get() = lifecycleRegistry

    /** Runs the fully-drawn report on the main thread. */
    val drawnExecutor = Executor { Handler(Looper.getMainLooper()).post(it) }
    /**
     * Created with the activity; registryOwner() returns this same instance on every call, so
     * entries registered through it accumulate for the activity's lifetime.
     */
    private val registryOwner = RegistryOwner()

    fun registryOwner() = registryOwner

    /** The activity's lazy parts, each built on first use. */
    val backDispatcher by lazy { ActivityInitializer(this, 4)() as BackDispatcher }
    val drawnReporter by lazy { ActivityInitializer(this, 1)() as DrawnReporter }
    val reportEntry by lazy { ActivityInitializer(this, 2)() as ReportEntry }
    val viewModelDefaults by lazy { ActivityInitializer(this, 3)() as SavedStateViewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleRegistry.handleLifecycleEvent(Event.ON_CREATE)
    }

    override fun onStart() {
        super.onStart()
        lifecycleRegistry.handleLifecycleEvent(Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        lifecycleRegistry.handleLifecycleEvent(Event.ON_RESUME)
    }

    override fun onPause() {
        lifecycleRegistry.handleLifecycleEvent(Event.ON_PAUSE)
        super.onPause()
    }

    override fun onStop() {
        lifecycleRegistry.handleLifecycleEvent(Event.ON_STOP)
        super.onStop()
    }

    override fun onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Event.ON_DESTROY)
        super.onDestroy()
    }
}
