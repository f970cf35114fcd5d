/*
 * A single-method callback that takes no arguments and returns nothing.
 */
package app.util

fun interface AudioInitListener {
    fun onInitialized()
}
