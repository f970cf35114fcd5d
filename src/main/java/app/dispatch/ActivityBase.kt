package app.dispatch

import android.app.Activity

/** The base of the host activity; its onBackInvokedDispatcher is the platform's. */
open class ActivityBase : Activity()
