package app.dispatch

import app.host.HostActivity

/** Kind 0: the activity's default back action. */
class FallbackAction(val activity: HostActivity, val kind: Int) : Runnable {
    @Suppress("DEPRECATION")
    override fun run() = activity.onBackPressed()
}
