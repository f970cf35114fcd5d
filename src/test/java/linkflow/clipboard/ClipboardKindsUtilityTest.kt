/*
 * Runs ClipboardLinkReader with kinds 0 to 3 and 9, each call returning Unit. Kind 0 hands its
 * argument to CoroutineHelper.accepted, kinds 1 to 3 hand theirs to consumed, and kind 9 passes
 * its exception to the sink.
 */
package linkflow.clipboard

import coroutinecallbacks.CoroutineHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import coroutinecallbacks.ExceptionSink

class ClipboardKindsUtilityTest {
    @Test fun otherKindsReachHelperOrSink() {
        CoroutineHelper.accepted.clear(); CoroutineHelper.consumed.clear()
        val caught = mutableListOf<Throwable>(); val e = RuntimeException()
        val sink = ExceptionSink { caught += it }
        for (k in listOf(0, 1, 2, 3, 9))
            assertEquals(Unit, ClipboardLinkReader(1, sink, Any::class.java, "f", "f()V", 0, k).invoke(if (k > 3) e else k))
        assertEquals(listOf(0), CoroutineHelper.accepted)
        assertEquals(listOf(1, 2, 3), CoroutineHelper.consumed)
        assertEquals(listOf(e), caught)
    }
}
