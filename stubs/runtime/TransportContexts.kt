// Stand-in for the transport runtime's TransportContext (backend, priority, extras) and its builder.
package runtime

import java.util.Objects
import scheduling.Priority

class TransportContexts(val backendName: String, val priority: Priority, val extras: ByteArray?) {
    override fun equals(other: Any?) = other is TransportContexts && backendName == other.backendName &&
        priority == other.priority && extras.contentEquals(other.extras)

    override fun hashCode() = Objects.hash(backendName, priority, extras.contentHashCode())

    class Builder {
        private var name: String? = null
        // Unlike the transport runtime's builder, a null priority is accepted here, and build then
        // throws.
        var priority: Priority? = null
        var extras: ByteArray? = null

        fun setBackendName(name: String?): Builder {
            this.name = name ?: throw NullPointerException("Null backendName")
            return this
        }

        fun build() = TransportContexts(
            name ?: throw IllegalStateException("Missing required properties: backendName"),
            priority ?: throw IllegalStateException("Missing required properties: priority"),
            extras)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
