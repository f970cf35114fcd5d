/*
 * Produces a value on demand; compute may throw any exception.
 */
package app.tasks

fun interface ResultSupplier {
    @Throws(Exception::class)
    fun compute(): Any?
}
