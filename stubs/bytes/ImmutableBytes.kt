// Stand-in for Tink's util.Bytes: an immutable byte sequence compared by content.
package bytes

class ImmutableBytes private constructor(private val data: ByteArray) {
    fun toByteArray(): ByteArray = data.clone()

    fun size() = data.size

    override fun equals(other: Any?) = other is ImmutableBytes && data.contentEquals(other.data)

    override fun hashCode() = data.contentHashCode()

    companion object {
        @JvmStatic
        fun copyFrom(data: ByteArray) = ImmutableBytes(data.clone())
    }
}
