/*
 * A single-method callback that receives an Android Intent, possibly null.
 */
package app.tasks

import android.content.Intent

fun interface IntentHandler {
    fun handle(intent: Intent?)
}
