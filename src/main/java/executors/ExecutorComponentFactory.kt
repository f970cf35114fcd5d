/*
 * Supplies coroutine dispatchers to a Firebase component container by fetching the executor
 * registered under a concurrency qualifier and wrapping it with asCoroutineDispatcher. Each
 * instance picks its qualifier from position when create is called, and the companion holds one
 * shared factory per qualifier.
 */
package executors

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified

import com.google.firebase.annotations.concurrent.Background
import com.google.firebase.annotations.concurrent.Blocking
import com.google.firebase.annotations.concurrent.Lightweight
import com.google.firebase.annotations.concurrent.UiThread

import java.util.concurrent.Executor

import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * Component factories that wrap a qualified [Executor] from the container in an
 * [ExecutorCoroutineDispatcher].
 */
internal class ExecutorComponentFactory(
  val position: Int
) : ComponentFactory {
  override fun create(container: ComponentContainer): Any? =
    when (position) {
      // Positions 0, 1 and 2 select the UI-thread, background and blocking executors, while 3 and
      // any other value fall through to lightweight. The cast throws ClassCastException if the
      // container returns something that is not an Executor.
      0 -> (container.get(Qualified(UiThread::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
      1 -> (container.get(Qualified(Background::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
      2 -> (container.get(Qualified(Blocking::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
      else -> (container.get(Qualified(Lightweight::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
    }

  /**
   * The positions 0 to 3 match the branches in create.
   */
  companion object {
    val defaultExecutor = ExecutorComponentFactory(0)
    val backgroundExecutor = ExecutorComponentFactory(1)
    val blockingExecutor = ExecutorComponentFactory(2)
    val lightweightExecutor = ExecutorComponentFactory(3)
  }
}
