package executors

import da.u_2
import java.util.concurrent.Executor
import k9.q_2
import org.junit.Assert.*
import org.junit.Test
import sc.v0_2

class ExecutorFactoryUtilityTest {
    private fun container(m: Map<q_2<*>, Any>) = object : u_2 {
        @Suppress("UNCHECKED_CAST") override fun <T> f(key: q_2<T>) = m[key] as T
    }

    @Test fun factoriesWrapQualifiedExecutor() {
        val quals = listOf(g9.a_2::class, g9.c_2::class, g9.b_2::class, g9.d_2::class).map { it.java }
        val ex = quals.map { q -> Executor { q.hashCode() } }
        val c = container(quals.zip(ex).associate { (q, e) -> q_2(q, Executor::class.java) to e })
        with(ExecutorComponentFactory) {
            assertEquals(ex, listOf(defaultExecutor, backgroundExecutor, blockingExecutor, lightweightExecutor)
                .map { (it.i(c) as v0_2).executor })
        }
        assertThrows(NullPointerException::class.java) { ExecutorComponentFactory.defaultExecutor.i(container(emptyMap())) }
    }
}
