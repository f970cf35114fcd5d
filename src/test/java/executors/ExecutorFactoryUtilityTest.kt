package executors

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.Qualified
import java.util.concurrent.Executor
import org.junit.Assert.*
import org.junit.Test
import sc.v0_2

class ExecutorFactoryUtilityTest {
    private fun container(m: Map<Qualified<*>, Any>) = object : ComponentContainer {
        @Suppress("UNCHECKED_CAST") override fun <T> get(key: Qualified<T>) = m[key] as T
    }

    @Test fun factoriesWrapQualifiedExecutor() {
        val quals = listOf(g9.a_2::class, g9.c_2::class, g9.b_2::class, g9.d_2::class).map { it.java }
        val ex = quals.map { q -> Executor { q.hashCode() } }
        val c = container(quals.zip(ex).associate { (q, e) -> Qualified(q, Executor::class.java) to e })
        with(ExecutorComponentFactory) {
            assertEquals(ex, listOf(defaultExecutor, backgroundExecutor, blockingExecutor, lightweightExecutor)
                .map { (it.create(c) as v0_2).executor })
        }
        assertThrows(NullPointerException::class.java) { ExecutorComponentFactory.defaultExecutor.create(container(emptyMap())) }
    }
}
