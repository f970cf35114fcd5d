// Stand-in for the renderer's wake-up listener.
package audio

fun interface WakeupListener {
    fun onWakeup()
}
