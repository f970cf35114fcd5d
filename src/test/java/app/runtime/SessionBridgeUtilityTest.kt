package app.runtime

import android.util.SparseArray
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import text.MatchResultHolder
import token.AuthToken
import worker.Task

class SessionBridgeUtilityTest {
    private val lines = SessionBridge(MatchResultHolder(Pattern.compile("\r?\n")))

    @Test fun pool() {
        val p = SessionBridge(2, 14); val a = Any(); val b = Any()
        assertNull(p.acquire())
        assertTrue(p.release(a)); assertTrue(p.release(b)); assertFalse(p.release(Any()))
        assertSame(b, p.acquire()); assertSame(a, p.acquire()); assertNull(p.acquire())
    }

    @Test fun mapBuilder() {
        val m = SessionBridge(1, 0)
        m.put("a", 1); m.put("b", 2); m.putAll(mapOf("c" to 3).entries)
        assertEquals(listOf("a" to 1, "b" to 2, "c" to 3), m.buildResult(true).toList())
        val d = SessionBridge(1, 0); d.put("k", 1); d.put("k", 2)
        assertEquals(mapOf("k" to 2), d.buildResult(false))
    }

    @Test fun splitting() = assertEquals(listOf("a", "b", "", "c"), lines.splitLines("a\nb\r\n\nc"))

    @Test fun authToken() {
        val t = SessionBridge(0).apply { data = "tok"; attachment = 3600L; number = 1 }
        assertEquals(AuthToken("tok", 3600L, 1), t.buildInfo())
    }

    @Test fun misuseIsRefused() {
        val p = SessionBridge(1, 14); val a = Any(); p.release(a)
        assertEquals("Already in the pool!", assertThrows(IllegalStateException::class.java) { p.release(a) }.message)
        assertThrows(IllegalArgumentException::class.java) { SessionBridge(0, 14) }
        val d = SessionBridge(1, 0); d.put("k", 1); d.put("k", 2); d.buildResult(false)
        assertEquals("Multiple entries with same key: k=1 and k=2",
            assertThrows(IllegalArgumentException::class.java) { d.buildResult(true) }.message)
        assertThrows(NullPointerException::class.java) { d.put(null, 1) }
        assertThrows(UnsupportedOperationException::class.java) { (lines.splitLines("a") as MutableList).add("x") }
    }
}

@RunWith(RobolectricTestRunner::class)
class SessionBridgeThreadUtilityTest {
    @Test fun workerRunsTasksInOrderOnSqflite() {
        val w = SessionBridge(10, 9); w.start()
        val ran = mutableListOf<String>(); val done = CountDownLatch(2)
        for (i in 1..2) w.post(Task { synchronized(ran) { ran += "${Thread.currentThread().name}$i" }; done.countDown() })
        assertTrue(done.await(5, TimeUnit.SECONDS))
        assertEquals(listOf("Sqflite1", "Sqflite2"), ran)
        val t = w.data as Thread
        w.stop(); w.stop()
        t.join(5000); assertFalse(t.isAlive)
    }

    @Test fun rangeLookupKeepsCursor() {
        val b = SessionBridge(0).apply { number = -1
            data = SparseArray<Any>().apply { put(0, "A"); put(10, "B"); put(20, "C") } }
        assertEquals("B", b.findValueAt(15)); assertEquals(1, b.number)
        assertEquals(listOf("C", "A", "B", "A"), listOf(25, -5, 10, 9).map(b::findValueAt))
    }
}
