package linkflow.clipboard

import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log
import com.dramevik.linkflow.MainActivity
import io.flutter.plugin.common.MethodChannel
import coroutinecallbacks.CoroutineHelper
import kotlin.jvm.internal.FunctionReferenceImpl
import coroutinecallbacks.ExceptionSink

private const val TAG = "LinkFlowClipboard"
private const val CLIPBOARD_LINK_PREFS = "clipboard_link_preferences"
private const val HANDLED_REVISION_KEY = "handled_revision"

/** Bound function reference; [kind] selects which target is invoked with the argument. */
class ClipboardLinkReader(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val kind: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {

    /**
     * Always returns Unit; only kind 4 reads the clipboard, and any unlisted kind is treated as an
     * exception sink.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> CoroutineHelper.accept(p1)
            1, 2, 3 -> CoroutineHelper.consume(p1)
            4 -> detectClipboardLink(boundReceiver as MainActivity, p1 as MethodChannel.Result)
            else -> (boundReceiver as ExceptionSink).handleException(p1 as Throwable)
        }
        return Unit
    }

    /**
     * Every path calls callback.success exactly once: with null when the clipboard is empty,
     * already handled, has no match or throws, otherwise with the payload.
     */
    private fun detectClipboardLink(activity: MainActivity, callback: MethodChannel.Result) {
        val linkPattern = activity.urlPattern
        Log.i(TAG, "[Clipboard] detectClipboardLink START")
        try {
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val hasClip = clipboard.hasPrimaryClip()
            val description = clipboard.primaryClipDescription
            Log.d(TAG, "[Clipboard] hasPrimaryClip=$hasClip description=$description")
            if (!hasClip || description == null) {
                Log.i(TAG, "[Clipboard] empty/absent clipboard -> return null")
                callback.success(null)
                return
            }
            // The clip timestamp exists only from API 26 and is used only when positive; otherwise
            // revision comes from the content below.
            val timestampRevision = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && description.timestamp > 0L) {
                description.timestamp.toString()
            } else {
                null
            }
            val handledRevision = activity.getSharedPreferences(CLIPBOARD_LINK_PREFS, Context.MODE_PRIVATE)
                .getString(HANDLED_REVISION_KEY, null)
            Log.d(TAG, "[Clipboard] timestampRevision=$timestampRevision handledRevision=$handledRevision")
            // Skipping here avoids reading clip content that the stored revision shows was already
            // handled.
            if (timestampRevision != null && handledRevision == timestampRevision) {
                Log.i(TAG, "[Clipboard] timestamp revision already handled -> return null")
                callback.success(null)
                return
            }
            val clip = clipboard.primaryClip
            val firstItem = clip?.takeIf { it.itemCount > 0 }?.getItemAt(0)
            val maybeText = firstItem?.coerceToText(activity)?.toString()
            val maybeUri = firstItem?.uri?.toString()
            Log.d(TAG, "[Clipboard] text=$maybeText uri=$maybeUri")
            // A match in the text wins; the item URI is searched only when the text gives none.
            val matchedLink = maybeText?.let { linkPattern.find(it) }?.value
                ?: maybeUri?.let { linkPattern.find(it) }?.value
            if (matchedLink == null) {
                Log.i(TAG, "[Clipboard] no link matched by regex (pattern=$linkPattern) -> return null")
                callback.success(null)
                return
            }
            // Without a timestamp, the same copied link yields the same revision, so repeats are
            // still suppressed.
            val revision = timestampRevision ?: MainActivity.computeClipFingerprint(description, maybeText, matchedLink)
            if (handledRevision == revision) {
                Log.i(TAG, "[Clipboard] content revision already handled (revision=$revision) -> return null")
                callback.success(null)
                return
            }
            // linkedMapOf keeps the key order revision, link, text, host; blank text falls back to
            // the link.
            val payload = linkedMapOf<String, String>(
                "revision" to revision,
                "link" to matchedLink,
                "text" to (maybeText?.trim()?.takeIf(String::isNotEmpty) ?: matchedLink)
            )
            // "host" is present only when the link parses to a non-blank host.
            Uri.parse(matchedLink).host?.takeIf { it.isNotBlank() }?.let { h -> payload["host"] = h }
            Log.i(TAG, "[Clipboard] SUCCESS payload revision=$revision link=$matchedLink host=${payload["host"]}")
            callback.success(payload)
        } catch (e: SecurityException) {
            Log.e(TAG, "[Clipboard] SecurityException reading clipboard", e)
            callback.success(null)
        } catch (e: Exception) {
            Log.e(TAG, "[Clipboard] Exception reading clipboard", e)
            callback.success(null)
        }
    }
}
