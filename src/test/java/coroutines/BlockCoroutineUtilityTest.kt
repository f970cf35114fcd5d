/*
 * Runs the same checks on a BlockCoroutine and a ContextBlockCoroutine that share one recording
 * completion. A successful first resume runs the block once with the completion and the coroutine
 * itself, and the block's value reaches the completion. A second resume passes its value straight
 * through, and a third is refused. A failed first resume forwards its exception without running
 * the block.
 */
package coroutines

import continuations.RestrictedContinuationImpl
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.Assert.*
import org.junit.Test

class BlockCoroutineUtilityTest {
    private val got = mutableListOf<Any?>()
    private val completion = object : Continuation<Any?> {
        override val context = EmptyCoroutineContext
        // getOrElse { it } records a failure's exception itself, so the refusal message and the
        // forwarded exception can be inspected in got.
        override fun resumeWith(result: Result<Any?>) { got += result.getOrElse { it } }
    }
    private val ctx = object : AbstractCoroutineContextElement(object : CoroutineContext.Key<CoroutineContext.Element> {}) {}
    private fun both(block: (Any?, Any?) -> Any?) = listOf<RestrictedContinuationImpl>(BlockCoroutine(completion, completion, block),
        ContextBlockCoroutine(completion, ctx, block, completion))

    @Test fun blockRunsOnceThenResultPassesThenRefused() {
        for (co in both { r, c -> listOf(r, c) }) {
            got.clear()
            co.resumeWith(Result.success(Unit)); co.resumeWith(Result.success("x")); co.resumeWith(Result.success("y"))
            assertEquals(listOf(listOf(completion, co), "x"), got.take(2))
            assertEquals("This coroutine had already completed", (got[2] as IllegalStateException).message)
        }
        assertSame(ctx, both { _, _ -> 0 }[1].context)
    }

    @Test fun failureOnFirstResumeSkipsBlock() {
        val e = RuntimeException()
        for (co in both { _, _ -> fail() }) {
            got.clear(); co.resumeWith(Result.failure(e))
            assertSame(e, got.single())
        }
    }
}
