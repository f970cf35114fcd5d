package app.core

import rd.h_2

/** A value that failed a check: it keeps the value and message, gives no value, and stays failed. */
class FailedValueHolder<T : Any>(
    val value: T,
    val message: String?,
    val logger: Logger,
    val verificationMode: Int
) : h_2<T>() {

    override fun q(): T? = null

    override fun K(message: String?, predicate: (T) -> Boolean): h_2<T> = this
}
