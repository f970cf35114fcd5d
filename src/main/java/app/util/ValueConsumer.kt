/*
 * A single-method callback that accepts one value of any type, null included.
 */
package app.util

fun interface ValueConsumer {
    fun accept(value: Any?)
}
