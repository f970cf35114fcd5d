package app.core

import androidx.window.core.SpecificationComputer

/** A value that failed a check: it keeps the value and message, gives no value, and stays failed. */
class FailedValueHolder<T : Any>(
    val value: T,
    val message: String?,
    val logger: Logger,
    val verificationMode: Int
) : SpecificationComputer<T>() {

    override fun compute(): T? = null

    override fun require(message: String?, predicate: (T) -> Boolean): SpecificationComputer<T> = this
}
