/*
 * A single-method source whose get may return null, as DeferredProvider.EMPTY does.
 */
package app.provider

fun interface ValueProvider {
    fun get(): Any?
}
