package coroutines

import bc.d_2
import bc.i_2

import dc.c_2

/**
 * A coroutine that runs when started. It requires a [completion] coroutine that it invokes
 * with its result.
 */
internal class ContextBlockCoroutine(
  completion: d_2<*>,
  context: i_2,
  val block: (Any?, Any?) -> Any?,
  val receiver: d_2<*>,
) :  c_2(completion, context) {
  /**
   * Same three-step counter as BlockCoroutine. Note that here block comes before receiver in the
   * constructor.
   */
  var label = 0

  override fun invokeSuspend(result: Any?): Any? {
    // The block runs under the given context. A second resume passes its result on, and a third
    // throws.
    return when (label) {
      0 -> {
        label = 1
        s.d_2.I(result)
        block.invoke(receiver, this)
      }
      1 -> {
        label = 2
        s.d_2.I(result)
        result
      }
      else -> throw IllegalStateException("This coroutine had already completed")
    }
  }
}
