/*
 * Answers Flutter method-channel calls for one of two channels, chosen by kind at construction. On
 * the clipboard channel, detectLink stores the reply on the activity's coordinator and leaves
 * dispatchIfReady to handle it. markHandled saves the handled clipboard revision to private shared
 * preferences and replies at once. On the badge channel, setBadge clears the app's notifications
 * when the count is zero or less. Every branch replies directly, except detectLink, which hands
 * its result to the coordinator.
 */
package app.map

import android.app.NotificationManager
import android.content.Context
import android.util.Log
import com.dramevik.linkflow.MainActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class ChannelHandler(
    private val activity: MainActivity,
    private val kind: Int,
) : MethodChannel.MethodCallHandler {
    private companion object {
        const val TAG = "LinkFlowClipboard"
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Kind 0 serves the clipboard channel; any other kind serves the badge channel.
        when (kind) {
            0 -> {
                val method = call.method
                Log.d(TAG, "[Channel] method=$method arguments=${call.arguments}")
                when (method) {
                    "detectLink" -> {
                        // Focus is sampled at request time and stored on the coordinator before
                        // dispatchIfReady runs.
                        val hasFocus = activity.hasWindowFocus()
                        Log.i(TAG, "[Coordinator] request detectLink: hasWindowFocus=$hasFocus")
                        // The result is not answered here; it is kept as pendingRequest for the
                        // coordinator. Both it and the focus flag are set before dispatchIfReady
                        // runs, so that call sees this request.
                        val coordinator = activity.coordinator
                        // A result still waiting from an earlier request is passed on before the new one replaces it.
                        val pending = coordinator.pendingRequest
                        val hadPending = pending != null
                        if (pending != null) {
                            coordinator.onCancel(pending)
                        }
                        coordinator.pendingRequest = result
                        coordinator.windowHasFocus = hasFocus
                        coordinator.log(
                            "[Coordinator] request: hasWindowFocus=$hasFocus isResumed=${coordinator.isResumed} hadPending=$hadPending"
                        )
                        coordinator.dispatchIfReady("request")
                    }

                    "markHandled" -> {
                        val revision = call.argument<String?>("revision")
                        Log.i(TAG, "[Channel] markHandled revision=$revision")
                        // Null or blank revisions get invalid_revision and nothing is written.
                        // Otherwise commit writes synchronously, and its boolean result chooses
                        // between success and save_failed.
                        if (revision.isNullOrBlank()) {
                            Log.w(TAG, "[Clipboard] markHandled rejected: empty revision")
                            result.error(
                                "invalid_revision",
                                "Clipboard revision is required.",
                                null
                            )
                        } else if (activity.getSharedPreferences(
                                "clipboard_link_preferences"
                                , Context.MODE_PRIVATE
                            )
                                .edit().putString("handled_revision", revision)
                                .commit()
                        ) {
                            Log.i(TAG, "[Clipboard] markHandled persisted: revision=$revision")
                            result.success(null)
                        } else {
                            Log.e(TAG, "[Clipboard] markHandled save failed for revision=$revision")
                            result.error(
                                "save_failed"
                                , "Could not save clipboard revision."
                                , null
                            )
                        }
                    }

                    else -> {
                        Log.w(TAG, "[Channel] unknown method: $method")
                        // Unknown methods get the notImplemented reply, as on the badge channel.
                        result.notImplemented()
                    }
                }

            }

            else -> {
                when (call.method) {
                    "setBadge" -> {
                        // A missing count is treated as 0, so calling setBadge with no arguments
                        // clears notifications.
                        val count = call.argument<Int?>("count") ?: 0
                        if (count <= 0) {
                            activity.getSystemService(NotificationManager::class.java)?.cancelAll()
                        }

                        // Positive counts change nothing here, yet the call still replies success.
                        result.success(null)
                    }

                    else -> {
                        result.notImplemented()
                    }
                }
            }
        }

    }
}
