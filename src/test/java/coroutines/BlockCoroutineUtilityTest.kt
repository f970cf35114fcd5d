package coroutines

import bc.d_2
import bc.i_2
import dc.h_2
import org.junit.Assert.*
import org.junit.Test

class BlockCoroutineUtilityTest {
    private val got = mutableListOf<Any?>()
    private val completion = object : d_2<Any?> {
        override fun getContext() = i_2.EMPTY
        override fun resumeWith(result: Any?) { got += result }
    }
    private val ctx = object : i_2 {}
    private fun both(block: (Any?, Any?) -> Any?) = listOf<h_2>(BlockCoroutine(completion, completion, block),
        ContextBlockCoroutine(completion, ctx, block, completion))

    @Test fun blockRunsOnceThenResultPassesThenRefused() {
        for (co in both { r, c -> listOf(r, c) }) {
            got.clear()
            co.resumeWith(Unit); co.resumeWith("x"); co.resumeWith("y")
            assertEquals(listOf(listOf(completion, co), "x"), got.take(2))
            assertEquals("This coroutine had already completed", (got[2] as s.d_2).exception.message)
        }
        assertSame(ctx, both { _, _ -> 0 }[1].context)
    }

    @Test fun failureOnFirstResumeSkipsBlock() {
        val e = RuntimeException()
        for (co in both { _, _ -> fail() }) {
            got.clear(); co.resumeWith(s.d_2(e))
            assertSame(e, (got.single() as s.d_2).exception)
        }
    }
}
