/*
 * Checks that ExecutorComponentFactory's default, background, blocking and lightweight factories
 * each wrap, as a coroutine dispatcher, the executor the container holds under UiThread,
 * Background, Blocking and Lightweight in that order. It also checks that creating from an empty
 * container throws NullPointerException.
 */
package executors

import com.google.firebase.annotations.concurrent.Background
import com.google.firebase.annotations.concurrent.Blocking
import com.google.firebase.annotations.concurrent.Lightweight
import com.google.firebase.annotations.concurrent.UiThread
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.Qualified
import java.util.concurrent.Executor
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import org.junit.Assert.*
import org.junit.Test

class ExecutorFactoryUtilityTest {
    private fun container(m: Map<Qualified<*>, Any>) = object : ComponentContainer {
        // An absent key gives null through the unchecked cast, which is how the empty container
        // makes create throw.
        @Suppress("UNCHECKED_CAST") override fun <T> get(key: Qualified<T>) = m[key] as T
    }

    @Test fun factoriesWrapQualifiedExecutor() {
        val quals = listOf(UiThread::class, Background::class, Blocking::class, Lightweight::class).map { it.java }
        // Each executor is a separate lambda instance, so the list comparison shows exactly which
        // qualifier each factory read.
        val ex = quals.map { q -> Executor { q.hashCode() } }
        val c = container(quals.zip(ex).associate { (q, e) -> Qualified(q, Executor::class.java) to e })
        with(ExecutorComponentFactory) {
            assertEquals(ex, listOf(defaultExecutor, backgroundExecutor, blockingExecutor, lightweightExecutor)
                .map { (it.create(c) as ExecutorCoroutineDispatcher).executor })
        }
        assertThrows(NullPointerException::class.java) { ExecutorComponentFactory.defaultExecutor.create(container(emptyMap())) }
    }
}
