// Stand-in for the media library's ListenerSet.Event (not generic here).
package mediautil

interface ListenerEvent {
    fun invoke(target: Any?)
}
