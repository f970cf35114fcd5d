/*
 * Drives the Firebase core bridge as Dart would: tests send pigeon messages on the launched
 * activity's messenger and check the reply list, or run FirebaseMessagingTask directly, mostly on
 * a worker thread. reset runs before and after every test and clears the app registry, the
 * initializer's cache, the background flag and the plugin registry, so apps and plugins never leak
 * between tests. A successful reply is a one-element list, and an error reply has three entries
 * with the message second.
 */
package firebase.bridge

import android.content.ContextWrapper
import android.os.Looper.getMainLooper
import com.dramevik.linkflow.StartApp
import com.google.android.gms.common.api.internal.BackgroundDetector
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin
import java.util.function.Consumer
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.RecordingReply

@RunWith(RobolectricTestRunner::class)
class FirebasePluginTest {
    /**
     * Lazy, so only tests that send messages launch the activity, and they launch it after reset
     * has run.
     */
    private val act by lazy { StartApp.launch() }
    private val ctx get() = RuntimeEnvironment.getApplication()
    /**
     * The options expected from the shipped string resources, as optionsFromResource and the
     * consented default app report them.
     */
    private val shipped = FirebaseOptionsData().apply {
        applicationId = "1:000000000000:android:0000000000000000"; apiKey = "placeholder-api-key"
        gcmSenderId = "000000000000"; projectId = "linkflow-placeholder"; trackingId = "UA-00000000-0"
        storageBucket = "linkflow-placeholder.appspot.com"; databaseUrl = "https://linkflow-placeholder.firebaseio.com"
    }

    @Before @After
    fun reset() {
        synchronized(FirebaseApp.LOCK) { FirebaseApp.INSTANCES.clear() }
        FirebaseAppInitializer.cache.clear()
        BackgroundDetector.INSTANCE.inBackground.set(false)
        (FlutterFirebasePluginRegistry::class.java.getDeclaredField("plugins").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    // Sends as Dart; task listeners reply on the main looper.
    private fun send(api: String, method: String, message: Any?): List<*> {
        val r = RecordingReply()
        act.messenger.sendFromDart("dev.flutter.pigeon.firebase_core_platform_interface.Firebase${api}HostApi.$method", message, r)
        // Up to 500 rounds of 10 ms give a reply about five seconds; a message that never answers
        // fails with an AssertionError, and two answers fail single().
        repeat(500) {
            if (r.replies.isNotEmpty()) return r.replies.single() as List<*>
            shadowOf(getMainLooper()).idle()
            Thread.sleep(10)
        }
        throw AssertionError("no reply to $method")
    }
    private fun core(method: String, message: Any? = null) = send("Core", method, message)
    private fun app(method: String, vararg args: Any?) = send("App", method, arrayListOf(*args))
    /**
     * Minimal valid options; the key and id are parameters so the errors test can blank them.
     */
    private fun opts(key: String? = "test-key", id: String? = "1:123:android:abc") = FirebaseOptionsData().apply {
        apiKey = key; applicationId = id; gcmSenderId = "123"; projectId = "demo"
    }
    private fun initApp(o: FirebaseOptionsData = opts()) = core("initializeApp", arrayListOf("app-a", o))
    /**
     * The record initializeApp and initializeCore are expected to answer, with data collection on
     * and no plugin constants unless given.
     */
    private fun result(name: String, o: FirebaseOptionsData, on: Boolean? = true, x: Map<*, *> = emptyMap<Any, Any>()) = PluginResultData().apply {
        appName = name; options = o; dataCollectionDefaultEnabled = on; pluginConstants = x
    }
    private fun assertError(reply: List<*>, message: String) {
        assertEquals(3, reply.size)
        assertTrue("$reply", (reply[1] as String).contains(message))
    }
    // Runs a messaging task on a worker, as the messaging plugin does.
    private fun worker(make: (TaskCompletionSource<Any?>) -> Runnable): Task<Any?> {
        val tcs = TaskCompletionSource<Any?>()
        // The worker is joined for at most five seconds, so the task is normally finished when
        // returned.
        thread { make(tcs).run() }.join(5000)
        return tcs.task
    }

    @Test
    fun initializeAppRegistersTheNamedApp() {
        // cachedValue is absent from the expected reply options yet is stored in the initializer's
        // cache under the app name.
        assertEquals(listOf(result("app-a", opts())), initApp(opts().apply { cachedValue = "demo.example.com" }))
        assertTrue("app-a" in FirebaseApp.INSTANCES)
        assertEquals("demo.example.com", FirebaseAppInitializer.cache["app-a"])
    }

    @Test
    fun initializeCoreReportsEveryApp() {
        // With a consent record stored, the application's onCreate creates the [DEFAULT] app from
        // the shipped options, which is why it leads the reply.
        ctx.getSharedPreferences("FlutterSharedPreferences", 0).edit().putString("flutter.privacy_consent_record",
            """{"version":"2026-10-10:domestic","acceptedAt":"2025-01-02T03:04:05.678Z"}""").commit()
        ctx.onCreate()
        initApp()
        assertEquals(listOf(listOf(result("[DEFAULT]", shipped), result("app-a", opts()))), core("initializeCore"))
        // A messaging plugin acknowledging re-initialisation on the pool: the second call waits for it.
        var ack: Task<Void>? = null
        // The plugin's constants report whether its acknowledgement task had completed, so acked
        // true in both records shows the wait; constants are keyed by the registered name m.
        FlutterFirebasePluginRegistry.registerPlugin("m", object : FlutterFirebasePlugin {
            override fun didReinitializeFirebaseCore() = TaskCompletionSource<Void>().also {
                ack = it.task
                // Kind 1 completes the given source, as reinitialisationHandOffCompletes also
                // shows.
                FlutterFirebasePlugin.cachedThreadPool.execute(FirebaseMessagingTask(1, it))
            }.task
            override fun getPluginConstantsForFirebaseApp(app: FirebaseApp) = Tasks.forResult(mapOf<String, Any>("acked" to ack!!.isComplete))
        })
        val x = mapOf("m" to mapOf("acked" to true))
        assertEquals(listOf(listOf(result("[DEFAULT]", shipped, x = x), result("app-a", opts(), x = x))), core("initializeCore"))
    }

    @Test
    fun optionsFromResourceReadsTheShippedStrings() = assertEquals(listOf(shipped), core("optionsFromResource"))

    @Test
    fun dataCollectionSettingShowsInInitializeCore() {
        initApp()
        // The setter answers a null success, and false then appears as
        // dataCollectionDefaultEnabled in the app's record.
        assertEquals(listOf(null), app("setAutomaticDataCollectionEnabled", "app-a", false))
        assertEquals(listOf(listOf(result("app-a", opts(), false))), core("initializeCore"))
    }

    @Test
    fun resourceManagementNotifiesOnlyInBackground() {
        initApp()
        val heard = mutableListOf<Boolean>()
        FirebaseApp.getInstance("app-a").backgroundStateChangeListeners += Consumer { heard += it }
        val set = { on: Boolean -> assertEquals(listOf(null), app("setAutomaticResourceManagementEnabled", "app-a", on)) }
        set(true)
        BackgroundDetector.INSTANCE.inBackground.set(true)
        set(false); set(false); set(true)
        // The true set in foreground is not heard; in background the first false is heard, the
        // repeated false adds nothing and the final true is heard, giving [false, true].
        assertEquals(listOf(false, true), heard)
    }

    @Test
    fun deleteRemovesTheApp() {
        initApp()
        assertEquals(listOf(null), app("delete", "app-a"))
        assertFalse("app-a" in FirebaseApp.INSTANCES)
    }

    @Test
    fun getTokenAnswersTheStoredToken() {
        // Built with the messaging plugin, the task answers a map holding the stored token; run on
        // the main thread it fails with IllegalStateException, hence the worker.
        val answer = worker { FirebaseMessagingTask(FlutterFirebaseMessagingPlugin(), it) }.result
        assertEquals(mapOf("token" to FirebaseMessaging.getInstance().getTokenWithoutTriggeringSync()!!), answer)
    }

    @Test
    fun deleteTokenDropsItOnTheNetworkThread() {
        fun ioThreads() = Thread.getAllStackTraces().keys.filter { it.name == "Firebase-Messaging-Network-Io" }
        worker { FirebaseMessagingTask(FlutterFirebaseMessagingPlugin(), it) }.result
        // Kind 3 deletes the stored token and answers null.
        assertNull(worker { FirebaseMessagingTask(3, it) }.result)
        assertNull(FirebaseMessaging.getInstance().getTokenWithoutTriggeringSync())
        ioThreads().forEach { it.join(5000) } // the network thread ends once its job is done
        assertEquals(listOf<Thread>(), ioThreads())
        assertNull(worker { FirebaseMessagingTask(3, it) }.result) // none stored: at once, no thread
        assertEquals(listOf<Thread>(), ioThreads())
    }

    @Test
    fun reinitialisationHandOffCompletes() {
        val ack = TaskCompletionSource<Any?>()
        // Run inline, kind 1 completes its source at once; kind 0 on a worker answers null.
        FirebaseMessagingTask(1, ack).run()
        assertTrue(ack.task.isSuccessful)
        assertNull(worker { FirebaseMessagingTask(0, it) }.result)
    }

    @Test
    fun recordsCompareByValue() {
        val a = opts()
        assertEquals(a, opts())
        assertEquals(a.hashCode(), opts().hashCode())
        // Each of these fields, cachedValue included, takes part in equality, checked in both
        // directions.
        for (f in listOf<FirebaseOptionsData.() -> Unit>({ storageBucket = "s" }, { androidClientId = "c" }, { cachedValue = "v" })) {
            val b = opts().apply(f)
            assertNotEquals(a, b)
            assertNotEquals(b, a)
        }
        assertFalse(a.equals(null) || a.equals("x"))
        val p = result("n", a)
        assertEquals(p, result("n", opts()))
        assertEquals(p.hashCode(), result("n", opts()).hashCode())
        // A null dataCollectionDefaultEnabled makes the record differ from the default true.
        assertNotEquals(p, result("n", opts(), null))
    }

    @Test
    fun errorsReplyAnErrorList() {
        // An empty API key and a null application id are both refused before any app is
        // registered.
        assertError(initApp(opts(key = "")), "ApiKey must be set.")
        assertError(initApp(opts(id = null)), "ApplicationId must be set.")
        assertTrue(FirebaseApp.INSTANCES.isEmpty())
        initApp()
        assertError(app("setAutomaticDataCollectionEnabled", "nope", true), "nope doesn't exist")
        // The NullPointerException raised by a null flag comes back inside the error reply's
        // message.
        assertError(app("setAutomaticResourceManagementEnabled", "app-a", null), "NullPointerException")
        assertError(app("delete", "nope"), "nope doesn't exist")
        // Attached with a context reporting the package name none, optionsFromResource answers the
        // load failure.
        FirebaseAppInitializer().attach(object : ContextWrapper(ctx) { override fun getPackageName() = "none" }, act.messenger)
        assertError(core("optionsFromResource"), "Failed to load FirebaseOptions from resource.")
        val onMain = TaskCompletionSource<Any?>()
        FirebaseMessagingTask(FlutterFirebaseMessagingPlugin(), onMain).run()
        assertTrue(onMain.task.exception is IllegalStateException)
    }
}
