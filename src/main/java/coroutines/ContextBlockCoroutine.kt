package coroutines

import continuations.ContinuationImpl

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * A coroutine that runs when started. It requires a [completion] coroutine that it invokes
 * with its result.
 */
internal class ContextBlockCoroutine(
  completion: Continuation<*>,
  context: CoroutineContext,
  val block: (Any?, Any?) -> Any?,
  val receiver: Continuation<*>,
) : ContinuationImpl(completion, context) {
  /**
   * Same three-step counter as BlockCoroutine. Note that here block comes before receiver in the
   * constructor.
   */
  var label = 0

  override fun invokeSuspend(result: Result<Any?>): Any? {
    // The block runs under the given context. A second resume passes its result on, and a third
    // throws.
    return when (label) {
      0 -> {
        label = 1
        result.getOrThrow()
        block.invoke(receiver, this)
      }
      1 -> {
        label = 2
        result.getOrThrow()
      }
      else -> throw IllegalStateException("This coroutine had already completed")
    }
  }
}
