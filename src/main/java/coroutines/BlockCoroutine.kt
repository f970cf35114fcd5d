package coroutines

import bc.d_2

import dc.h_2

/**
 * A coroutine that runs when started.
 */
internal class BlockCoroutine(
  completion: d_2<*>,
  val receiver: d_2<*>,
  val block: (Any?, Any?) -> Any?,
) : h_2(completion) {
  /**
   * Step counter: 0 before the first resume, 1 while the block runs, and 2 once it has finished.
   */
  var label = 0

  override fun invokeSuspend(result: Any?): Any? {
    // The first resume returns what the block returns. The next resume returns the incoming
    // result. Any further resume throws.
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
