// Stand-in for protobuf-lite's GeneratedMessageLite.Builder under the app's shrunk names (e, b, b()).
package tinkproto

class MessageBuilder(
    /** The message being built. */
    @JvmField var b: Any,
    private val copy: (Any) -> Any,
) {
    private var built = false

    /** Copy-on-write: a message handed out by b() is copied before it is changed. */
    fun e() {
        if (built) {
            b = copy(b)
            built = false
        }
    }

    /** Builds: hands out the message. */
    fun b(): Any {
        built = true
        return b
    }
}
