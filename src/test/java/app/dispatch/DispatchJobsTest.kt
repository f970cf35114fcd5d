/*
 * Runs DispatchRunnable opcodes one at a time against small targets. run builds a runnable from an
 * opcode, a target and an argument, and runs it on the calling thread. idle drains the main looper
 * so that posted work happens. done passes a fresh TaskCompletionSource as the argument and
 * returns its task. Each test groups the opcodes by the kind of target they serve.
 */
package app.dispatch

import android.content.Intent
import android.os.*
import android.os.Looper.getMainLooper
import androidx.lifecycle.Lifecycle.Event
import app.cache.ConfigStore
import app.component.*
import app.controller.CredentialController
import app.credential.*
import app.engine.StateUpdate
import app.errors.CredentialError
import app.event.EventSink
import app.host.HostActivity
import app.provider.ValueProvider
import app.source.SourceHost
import app.state.StateHolder
import app.tasks.*
import app.track.TrackMessage
import app.util.*
import com.google.android.gms.tasks.TaskCompletionSource
import java.io.*
import java.nio.file.Files
import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DispatchJobsTest {
    private fun run(op: Int, t: Any?, a: Any?) = DispatchRunnable(op, t, a).run()
    private fun idle() = shadowOf(getMainLooper()).idle()
    private fun done(op: Int, t: Any) = TaskCompletionSource<Any?>().also { run(op, t, it) }.task

    // The activity's back dispatcher is wired at ON_CREATE (replayed), posted from a worker; fallback = default back.
    @Test fun backDispatcherWiredAtCreate() {
        val c = buildActivity(HostActivity::class.java)
        val a = c.get()
        val d = a.backDispatcher
        // Reading backDispatcher before create leaves it without an invoker.
        assertNull(d.invoker)
        c.create()
        // create wires it to the activity's own OnBackInvokedDispatcher.
        assertSame(a.onBackInvokedDispatcher, d.invoker)
        val b = buildActivity(HostActivity::class.java).create().get()
        var off: BackDispatcher? = null
        thread { off = b.backDispatcher }.join()
        // The worker's instance stays unwired until the main looper runs the posted wiring.
        assertNull(off!!.invoker)
        idle()
        assertSame(b.onBackInvokedDispatcher, off!!.invoker)
        // Finishing the activity shows the fallback ran.
        d.fallback!!.run()
        assertTrue(a.isFinishing)
        // A null first argument is never touched, so ON_START returns before doing any work.
        BackCallbackRegistrar(null, a).onStateChanged(a, Event.ON_START) // only ON_CREATE acts
    }

    // The activity's other lazy parts (opcodes 1-3), each built once.
    @Test fun lazyParts() {
        val a = buildActivity(HostActivity::class.java, Intent().putExtra("k", 1)).create().get()
        // The report is posted, so the shadow flag only flips after idle.
        a.drawnReporter.fullyDrawnReported()
        assertFalse(shadowOf(a).reportFullyDrawn)
        idle()
        assertTrue(shadowOf(a).reportFullyDrawn)
        assertSame(a.reportEntry, a.reportEntry)
        // The single entry is registered as the only listener of the registry.
        assertEquals(listOf(a.reportEntry), a.registryOwner().registry().listeners.entries)
        val f = a.viewModelDefaults
        // Defaults take the application, the activity as owner, and the launch intent's extras as
        // default arguments.
        assertEquals(listOf(a.application, a, 1), listOf(f.application, f.owner, f.defaultArgs.getInt("k")))
    }

    // Credential callbacks: one call each.
    @Test fun credentialCallbacks() {
        val got = mutableListOf<Any?>()
        val cb = object : CredentialCallback {
            override fun onResult(r: CredentialResult?) { got += "r" to r }
            override fun onError(e: Any?) { got += "e" to e }
        }
        val ctl = CredentialController(cb)
        // Opcodes 8, 9, 13, 18 and 20 end in onError, while 14 and 19 end in onResult; the
        // ObjectRef cases pass its element.
        val (ex, res, err) = Triple(Exception(), CredentialResult(), CredentialError())
        run(8, cb, ex)
        run(9, cb, Ref.ObjectRef<Any?>().apply { element = "r9" })
        run(13, cb, "e13")
        run(14, cb, res)
        run(18, ctl, err)
        run(19, ctl, null)
        run(20, ctl, Ref.ObjectRef<Any?>().apply { element = "r20" })
        // got follows the run order with seven entries, so each opcode produced exactly one
        // callback.
        assertEquals(listOf("e" to ex, "e" to "r9", "e" to "e13", "r" to res, "e" to err, "r" to null, "e" to "r20"), got)
    }

    // Providers: 15 sets once, handing the delegate to the waiting handler; 16 queues, then resolves.
    @Test fun providers() {
        val v = ValueProvider { "x" }
        // With no handler waiting, providing once does not throw.
        run(15, DeferredProvider(), v)
        val p = DeferredProvider()
        var handed: ValueProvider? = null
        p.pendingHandler = DeferredHandler { handed = it }
        run(15, p, v)
        // A waiting handler receives the delegate and pendingHandler is cleared.
        assertEquals(listOf(v, v, null), listOf(p.delegate, handed, p.pendingHandler))
        assertEquals("provide() can be called only once.",
            assertThrows(IllegalStateException::class.java) { run(15, p, v) }.message)
        val s = ProviderSet()
        // While values is null, 16 queues the provider in pending.
        run(16, s, v)
        assertEquals(setOf(v), s.pending)
        s.values = mutableSetOf()
        run(16, s, ValueProvider { "y" })
        // Once values exists, 16 stores the provider's result instead.
        assertEquals(setOf("y"), s.values)
    }

    // Tasks: 4 completes with the value or exception; 17 clears store, then cache, then completes.
    @Test fun tasksFromWork() {
        // 4 runs the supplier and completes the task with its result or with the exception it
        // threw.
        assertEquals(42, done(4, ResultSupplier { 42 }).result)
        val e = IOException()
        assertSame(e, done(4, ResultSupplier { throw e }).exception)
        val f = File.createTempFile("cfg", null)
        // A non-empty directory makes the delete step fail.
        val dir = Files.createTempDirectory("cfg").toFile().also { File(it, "c").createNewFile() }
        ConfigStore.cache["k"] = ConfigStore(f)
        // On success the file is gone, the cache is empty and the task succeeded.
        assertTrue(done(17, ConfigStore(f)).isSuccessful && !f.exists() && ConfigStore.cache.isEmpty())
        ConfigStore.cache["k"] = ConfigStore(dir)
        // On failure the task carries the IOException and the cache entry survives, because the
        // store step fails first.
        assertTrue(done(17, ConfigStore(dir)).exception is IOException && ConfigStore.cache.size == 1)
    }

    // Forwarders: 3, 5, 6, 11 forward (11 drops only ISE); 21 posts only while the thread lives; 12 copies.
    @Test fun forwardersStateAndCopy() {
        val got = mutableListOf<Any?>()
        val (i, m) = Intent("i") to TrackMessage()
        run(3, IntentHandler { got += it }, i)
        run(5, ValueConsumer { got += it }, 5)
        run(6, SourceHost { got += it }, m)
        run(11, EventSink { got += it }, "ev")
        // The swallowed IllegalStateException means "lost" never reaches got.
        run(11, EventSink { throw IllegalStateException() }, "lost")
        // Any other exception escapes run.
        assertThrows(IllegalArgumentException::class.java) { run(11, EventSink { throw IllegalArgumentException() }, 0) }
        val h = StateHolder("a", HandlerWrapper(Handler(getMainLooper()))) { got += it }
        // 21 applies the update at once (a becomes ab) but posts delivery to onState, so got lacks
        // ab until idle.
        run(21, h, StateUpdate { "${it}b" })
        assertEquals(listOf("ab", listOf(i, 5, m, "ev")), listOf(h.state, got.toList()))
        idle()
        assertEquals("ab", got.last())
        // The looper's thread has quit and been joined, so the handler is dead.
        val l = HandlerThread("h").run { start(); looper.also { quit(); join() } }
        var sent = 0
        // Counts send attempts; zero shows 21 skips posting to a dead thread but still updates
        // state.
        val dead = StateHolder("a", HandlerWrapper(object : Handler(l) {
            override fun sendMessageAtTime(msg: Message, at: Long): Boolean { sent++; return false }
        })) {}
        run(21, dead, StateUpdate { "${it}c" })
        assertEquals("ac" to 0, dead.state to sent)
        val out = ByteArrayOutputStream()
        // 12 copies the whole input stream into the output stream.
        run(12, ByteArrayInputStream("abc".toByteArray()), out)
        assertEquals("abc", out.toString())
    }
}
