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
        val current = value
        // A passing check keeps this holder, and a failing one wraps the same value with the
        // message.
        return if (predicate(current))
            this
        else
            FailedValueHolder(current, message, logger, verificationMode)
    }
}
