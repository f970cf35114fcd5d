// Stand-in for Kotlin's RestrictedContinuationImpl (internal to the stdlib): resumeWith runs invokeSuspend and resumes the completion.
package continuations

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

abstract class RestrictedContinuationImpl(completion: Continuation<*>) : Continuation<Any?> {
    @Suppress("UNCHECKED_CAST")
    private val completion = completion as Continuation<Any?>

    /** Returns the outcome, or COROUTINE_SUSPENDED when the completion is not resumed yet. */
    abstract fun invokeSuspend(result: Result<Any?>): Any?

    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    final override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            val value = invokeSuspend(result)
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (t: Throwable) {
            Result.failure(t)
        }
        completion.resumeWith(outcome)
    }
}
