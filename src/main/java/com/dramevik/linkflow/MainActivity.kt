/*
 * Hosts the Flutter UI, wires platform channels and a map view, and answers clipboard probes with
 * the first https link on the clipboard plus a fingerprint of its contents. Lifecycle callbacks
 * set resume and focus flags on the shared coordinator and ask it to dispatch after each change.
 * Pause clears both flags, and stop cancels any request still held. The probe reads every clip
 * item, logs a metadata snapshot, hashes the clip, then scans text, URIs and HTML for a link and
 * hands both results to the coordinator's finish.
 */
package com.dramevik.linkflow

import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.util.Base64
import android.util.Log

import app.map.ChannelHandler
import app.map.MapViewFactory
import app.map.PlaybackCoordinator

import callbacks.NoOpReply

import firebase.bridge.FirebaseAppInitializer

import io.flutter.embedding.android.FlutterActivity
import io.flutter.plugin.common.MethodChannel

import linkflow.clipboard.ClipboardLinkReader

import java.security.MessageDigest

class MainActivity : FlutterActivity() {

    /**
     * Tracks lifecycle resume and window focus, and holds a pending clipboard
     * request until it can be served.
     */
    val coordinator =
        PlaybackCoordinator(
            ClipboardLinkReader(1, this, MainActivity::class.java, "detectClipboardLink", "detectClipboardLink(Lio/flutter/plugin/common/MethodChannel\$Result;)V", NO_FLAGS, 4),
            NoOpReply(7)
        )

    /** Registers the app's channels, the map view factory and the Firebase core plugin on the engine. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MethodChannel(messenger, "com.dramevik.linkflow/clipboard").setMethodCallHandler(ChannelHandler(this, 0))
        MethodChannel(messenger, "com.dramevik.linkflow/badge").setMethodCallHandler(ChannelHandler(this, 1))
        platformViews.registerViewFactory("com.dramevik.linkflow/maps", MapViewFactory(messenger, lifecycle))
        FirebaseAppInitializer().attach(applicationContext, messenger)
    }

    override fun onResume() {
        super.onResume()
        Log.i(LOG_TAG, "[Lifecycle] onResume() -> coordinator.onActivityResumed")
        // The old flag is read before being overwritten only so the log line can show whether this
        // resume changed it.
        val wasResumed = coordinator.isResumed
        coordinator.isResumed = true
        coordinator.log(
            "[Coordinator] onActivityResumed: wasResumed=$wasResumed pending=${coordinator.pendingRequest != null}" +
                " windowHasFocus=${coordinator.windowHasFocus}"
        )
        // This runs after the flag is set, so the readiness check sees the current state.
        coordinator.dispatchIfReady("activity resume")
    }

    override fun onPause() {
        Log.i(LOG_TAG, "[Lifecycle] onPause() -> coordinator.onActivityPaused")
        coordinator.log("[Coordinator] onActivityPaused: pending=${coordinator.pendingRequest != null}")
        // Both flags drop before super.onPause, so readiness has to be rebuilt by a later resume
        // and a later focus change.
        coordinator.isResumed = false
        coordinator.windowHasFocus = false
        super.onPause()
    }

    override fun onStop() {
        Log.i(LOG_TAG, "[Lifecycle] onStop() -> coordinator.cancelPending")
        val pending = coordinator.pendingRequest
        if (pending != null) {
            // The field is cleared before onCancel runs, so the cancelled request is not left
            // behind for a later dispatch.
            coordinator.pendingRequest = null
            coordinator.log("[Coordinator] cancelPending: cancelling held request")
            coordinator.onCancel(pending)
        }
        super.onStop()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        Log.i(LOG_TAG, "[Lifecycle] onWindowFocusChanged(hasFocus=$hasFocus)")
        coordinator.windowHasFocus = hasFocus
        coordinator.log(
            "[Coordinator] onWindowFocusChanged(hasFocus=$hasFocus) pending=${coordinator.pendingRequest != null}" +
                " isResumed=${coordinator.isResumed}"
        )
        coordinator.dispatchIfReady("window focus")
    }

    private fun detectClipboardLink(result: MethodChannel.Result) {
        // A missing service and a missing primary clip both leave clip null, and both are answered
        // with a null success, as is a clip with no items.
        val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager

        val clip = clipboardManager?.primaryClip
        val itemCount = clip?.itemCount ?: 0
        Log.d(LOG_TAG, "detectClipboardLink(): itemCount=$itemCount")

        if (clip == null) {
            result.success(null)
            return
        }

        if (itemCount == 0) {
            result.success(null)
            return
        }

        val description = clip.description
        val textParts = mutableListOf<String>()
        val htmlParts = mutableListOf<String>()
        val uriParts = mutableListOf<String>()

        for (index in 0 until clip.itemCount) {
            val item = clip.getItemAt(index)
            val itemPrefix = "$index:"
            item.text?.toString()?.let { textParts.add("$itemPrefix$it") }
            item.htmlText?.let { htmlParts.add("$itemPrefix$it") }
            item.uri?.let { uriParts.add("$itemPrefix$it") }
        }

        // Each part carries its item index and parts are joined with " | ", so two text items "a"
        // and "b" give "0:a | 1:b". A list with no entries becomes null, not an empty string.
        val rawTextValue = textParts.takeIf { it.isNotEmpty() }?.joinToString(separator = " | ")
        val htmlValue = htmlParts.takeIf { it.isNotEmpty() }?.joinToString(separator = " | ")
        val uriValue = uriParts.takeIf { it.isNotEmpty() }?.joinToString(separator = " | ")
        val labelValue = description.label?.toString()
        val descriptionInfo = "itemCount=${clip.itemCount}, mimeCount=${description.mimeTypeCount}"

        // The snapshot is used only for logging; null values print as the word null.
        val metaSnapshot = mapOf(
            "label" to labelValue,
            "uris" to uriValue,
            "mime" to (0 until description.mimeTypeCount).joinToString(separator = ",") { description.getMimeType(it) },
            "descInfo" to descriptionInfo,
            "html" to htmlValue,
            "text" to rawTextValue,
        )
            .entries
            .joinToString(separator = ", ") { (key, value) ->
                "$key=${value ?: "null"}"
            }
        Log.d(LOG_TAG, "detectClipboardLink(): meta=$metaSnapshot")

        // Absent HTML is passed as empty, and null text becomes empty inside the hash, so an
        // absent field and an empty field give the same fingerprint.
        val fingerprint = computeClipFingerprint(description, rawTextValue, htmlValue.orEmpty())
        Log.d(LOG_TAG, "detectClipboardLink(): newFingerprint=$fingerprint, lastFingerprint=${coordinator.lastFingerprint}")

        // Candidates are tried in the order text, URIs, HTML; the first one that yields a usable
        // https match wins.
        val httpsLink = extractHttpsLink(rawTextValue, uriValue, htmlValue)
        Log.d(LOG_TAG, "detectClipboardLink(): httpsLink=${httpsLink ?: "null"}")

        coordinator.finish(
            result,
            PlaybackCoordinator.LinkResult(
                httpsLink,
                fingerprint,
            ),
            "probe",
        )
    }

    private fun extractHttpsLink(vararg candidates: String?): String? {
        fun scanCandidate(text: String?): String? {
            if (text.isNullOrBlank()) return null
            // The first match that survives canonicalization is returned. An http match yields
            // null here, so scanning moves on to the next match.
            urlPattern.findAll(text).forEach { match ->
                canonicalizeHttpsLink(match.value)?.let { return it }
            }
            return null
        }

        for (candidate in candidates) {
            val link = scanCandidate(candidate)
            if (link != null) return link
        }
        return null
    }

    private fun canonicalizeHttpsLink(rawValue: String): String? {
        // The pattern also matches http, but only an https scheme passes here, in any letter case,
        // and the original case is kept.
        val trimmed = rawValue.trimStart()
        if (!trimmed.startsWith("https://", ignoreCase = true)) {
            return null
        }

        // Java's \S treats a non-breaking space as non-whitespace, so a match can run past one;
        // everything from the first such space onward is dropped.
        val nbspIndex = trimmed.indexOf('\u00A0')
        // Trailing brackets and sentence punctuation are stripped repeatedly, so a match ending in
        // ")." loses both characters, while the same characters inside the link are kept.
        val cleaned = (if (nbspIndex >= 0) trimmed.substring(0, nbspIndex) else trimmed)
            .trimEnd { it.isWhitespace() }
            .trimEnd { ch ->
                when (ch) {
                    ')', ']', '}', '>', ',', ';', '.' -> true
                    else -> false
                }
            }

        if (cleaned.isEmpty()) {
            return null
        }

        return cleaned
    }

    companion object {
        const val NO_FLAGS = 0

        private const val LOG_TAG = "LinkFlowClipboard"

        @JvmStatic
        fun computeClipFingerprint(description: ClipDescription, text: String?, html: String): String {
            val mimeTypes = (0 until description.mimeTypeCount)
                .joinToString(separator = "\u0000") { index -> description.getMimeType(index) }
            val label = description.label?.toString().orEmpty()

            // Mime types are joined with NUL and the four fields with U+0001, which keeps field
            // boundaries distinct. For example, label "ab" with empty text does not hash like
            // label "a" with text "b".
            val canonical = listOf(
                label,
                mimeTypes,
                text.orEmpty(),
                html,
            ).joinToString(separator = "\u0001")

            val digest = MessageDigest.getInstance("SHA-256").digest(canonical.toByteArray(Charsets.UTF_8))
            // The 32-byte SHA-256 digest encodes to a 44-character Base64 string with no line
            // breaks.
            return Base64.encodeToString(digest, Base64.NO_WRAP)
        }

    }

    /**
     * Matches http or https in any case and stops at the first ASCII whitespace, so the " | "
     * separators between clip items end a match.
     */
    val urlPattern = Regex("https?://\\S+", RegexOption.IGNORE_CASE)
}
