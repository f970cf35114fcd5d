// Stand-in for protobuf-lite's GeneratedMessageLite.Builder: copy-on-write over the message being built.
package tinkproto

class MessageBuilder(
    @JvmField var instance: Any,
    private val copy: (Any) -> Any,
) {
    private var built = false

    /** A message handed out by build() is copied before it is changed. */
    fun copyOnWrite() {
        if (built) {
            instance = copy(instance)
            built = false
        }
    }

    /** Hands out the message. */
    fun build(): Any {
        built = true
        return instance
    }
}
