// Stand-in for Kotlin's ContinuationImpl (internal to the stdlib): as RestrictedContinuationImpl, with its own context.
package continuations

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

abstract class ContinuationImpl(
    completion: Continuation<*>,
    override val context: CoroutineContext,
) : RestrictedContinuationImpl(completion)
