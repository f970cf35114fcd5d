package com.dramevik.linkflow

import android.app.Notification
import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.RecordingResult

private const val CLIP = "com.dramevik.linkflow/clipboard"
private const val LINK = "see https://example.com/a?b=1 now"

@RunWith(RobolectricTestRunner::class)
class AppJobsTest {
    private fun clipboard() = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)!!

    private fun clip(text: String) = clipboard().setPrimaryClip(ClipData.newPlainText("lbl", text))

    private fun call(a: MainActivity, method: String, args: Any? = null, ch: String = CLIP) =
        RecordingResult().also { a.messenger.invokeFromDart(ch, method, args, it) }.answers

    private fun payload(rev: String, text: String = LINK, link: String = "https://example.com/a?b=1", host: String = "example.com") =
        mapOf("revision" to rev, "link" to link, "text" to text, "host" to host)

    @Test
    fun consentRecordGatesTheDefaultFirebaseApp() {
        val app = RuntimeEnvironment.getApplication() as AcoroApplication
        val prefs = app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
        fun start(record: String?): Set<String> {
            prefs.edit().putString("flutter.privacy_consent_record", record).commit()
            app.onCreate()
            return FirebaseApp.INSTANCES.keys.toSet()
        }
        fun rec(at: String, version: String = "2026-10-10:domestic") = """{"version":"$version","acceptedAt":$at}"""
        try {
            FirebaseApp.INSTANCES.clear()
            assertEquals(setOf("[DEFAULT]"), start(rec("\"2024-01-02T03:04:05.123Z\"")))
            val first = FirebaseApp.getInstance()
            assertEquals("linkflow-placeholder", first.options.projectId)
            assertEquals(setOf("[DEFAULT]"), start(rec("\"2024-01-02T03:04:05.123Z\"")))
            assertSame(first, FirebaseApp.getInstance())
            FirebaseApp.INSTANCES.clear()
            assertEquals(setOf("[DEFAULT]"), start(rec("\"2024-01-02T03:04:05.123456Z\"")))
            for (bad in listOf(null, rec("1700000000"), rec("\"2024-01-02T03:04:05.123Z\"", "2025-01-01:domestic"),
                    rec("\"2024-13-02T03:04:05.123Z\""), rec("\"2024-01-02T03:04:05Z\""),
                    rec("\"2024-01-02T03:04:05.123+01:00\""))) {
                FirebaseApp.INSTANCES.clear()
                assertEquals(bad, emptySet<String>(), start(bad))
            }
        } finally {
            FirebaseApp.INSTANCES.clear()
        }
    }

    @Test
    fun detectLinkAnswersTheClipLinkOrNull() {
        val a = StartApp.launch()
        clip(LINK)
        val stamp = clipboard().primaryClipDescription!!.timestamp
        assertEquals(listOf(payload("$stamp")), call(a, "detectLink"))
        val plain = "http://plain.example.net/p"
        clip(plain)
        val desc = clipboard().primaryClipDescription!!.apply { setTimestamp(0) }
        val fp = MainActivity.computeClipFingerprint(desc, plain, plain)
        assertEquals(listOf(payload(fp, plain, plain, "plain.example.net")), call(a, "detectLink"))
        clip("no link here")
        assertEquals(listOf(null), call(a, "detectLink"))
        clipboard().clearPrimaryClip()
        assertEquals(listOf(null), call(a, "detectLink"))
    }

    @Test
    fun requestHeldUntilResumedAndFocusedNewerOrStopAnswersNull() {
        val c = Robolectric.buildActivity(MainActivity::class.java).create().start()
        clip(LINK)
        val r = List(4) { RecordingResult() }
        fun ask(i: Int) = c.get().messenger.invokeFromDart(CLIP, "detectLink", null, r[i])
        ask(0)
        c.resume().visible()
        assertEquals(emptyList<Any?>(), r[0].answers)
        c.windowFocusChanged(true)
        val served = listOf(payload("${clipboard().primaryClipDescription!!.timestamp}"))
        assertEquals(served, r[0].answers)
        c.pause()
        ask(1)
        c.windowFocusChanged(true)
        assertEquals(emptyList<Any?>(), r[1].answers)
        c.resume()
        assertEquals(served, r[1].answers)
        c.pause()
        ask(2)
        ask(3)
        assertEquals(listOf(null), r[2].answers)
        assertEquals(emptyList<Any?>(), r[3].answers)
        c.stop()
        assertEquals(listOf(served, served, listOf(null), listOf(null)), r.map { it.answers })
    }

    @Test
    fun markHandledStoresTheRevisionAndSilencesTheClip() {
        val a = StartApp.launch()
        clip(LINK)
        for (stamped in listOf(true, false)) { // the clip timestamp, then the content fingerprint
            if (!stamped) clipboard().primaryClipDescription!!.setTimestamp(0)
            val rev = (call(a, "detectLink").single() as Map<*, *>)["revision"]
            assertEquals(listOf(null), call(a, "markHandled", mapOf("revision" to rev)))
            assertEquals(rev, a.getSharedPreferences("clipboard_link_preferences", Context.MODE_PRIVATE).getString("handled_revision", null))
            assertEquals(listOf(null), call(a, "detectLink"))
        }
        assertEquals(listOf(listOf("invalid_revision", "Clipboard revision is required.", null)),
            call(a, "markHandled", mapOf("revision" to "  ")))
        assertEquals(listOf(RecordingResult.NOT_IMPLEMENTED), call(a, "foo"))
    }

    @Test
    fun setBadgeClearsNotificationsForCountZeroOrLess() {
        val a = StartApp.launch()
        val nm = a.getSystemService(NotificationManager::class.java)!!
        fun post() = nm.notify(1, Notification.Builder(a, "c").setSmallIcon(android.R.drawable.ic_dialog_info).build())
        fun badge(args: Any?, method: String = "setBadge") = call(a, method, args, "com.dramevik.linkflow/badge")
        post()
        assertEquals(listOf(null), badge(mapOf("count" to 3)))
        assertEquals(1, shadowOf(nm).allNotifications.size)
        assertEquals(listOf(null), badge(mapOf("count" to 0)))
        assertEquals(0, shadowOf(nm).allNotifications.size)
        post()
        assertEquals(listOf(null), badge(null))
        assertEquals(0, shadowOf(nm).allNotifications.size)
        assertEquals(listOf(RecordingResult.NOT_IMPLEMENTED), badge(null, "clear"))
    }
}
