/*
 * Runs a two-step resume state machine. The first resume rethrows any failure and then calls block
 * with receiver and itself as continuation. The second resume unwraps the result, and any further
 * resume throws.
 */
package coroutines

import continuations.RestrictedContinuationImpl

import kotlin.coroutines.Continuation

/**
 * A coroutine that runs when started.
 */
internal class BlockCoroutine(
  completion: Continuation<*>,
  val receiver: Continuation<*>,
  val block: (Any?, Any?) -> Any?,
) : RestrictedContinuationImpl(completion) {
  var label = 0

  override fun invokeSuspend(result: Result<Any?>): Any? {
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
