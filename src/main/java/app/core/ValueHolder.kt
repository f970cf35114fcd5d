package app.core

import rd.h_2

class ValueHolder<T : Any>(
    val value: T,
    val verificationMode: Int,
    val logger: Logger
) : h_2<T>() {

    override fun q(): T = value

    override fun K(
        message: String?,
        predicate: (T) -> Boolean
    ): h_2<T> {
        val current = value
        // A passing check keeps this holder, and a failing one wraps the same value with the
        // message.
        return if (predicate(current))
            this
        else
            FailedValueHolder(current, message, logger, verificationMode)
    }
}
