/*
 * Wraps a fixed value as a SpecificationComputer: compute returns it, and require returns this
 * holder when the predicate passes, else a FailedValueHolder carrying the message, logger and
 * mode.
 */
package app.core

import androidx.window.core.SpecificationComputer

class ValueHolder<T : Any>(
    val value: T,
    val verificationMode: Int,
    val logger: Logger
) : SpecificationComputer<T>() {

    override fun compute(): T = value

    override fun require(
        message: String?,
        predicate: (T) -> Boolean
    ): SpecificationComputer<T> {
        return if (predicate(value))
            this
        else
            FailedValueHolder(value, message, logger, verificationMode)
    }
}
