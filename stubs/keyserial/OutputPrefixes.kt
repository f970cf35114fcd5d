// Stand-in for Tink's OutputPrefixUtil: the 5-byte prefixes that tag ciphertexts with a key id.
package keyserial

import bytes.ImmutableBytes
import java.nio.ByteBuffer

object OutputPrefixes {
    @JvmField
    val EMPTY: ImmutableBytes = ImmutableBytes.copyFrom(ByteArray(0))

    /** 0x01 then the id, big-endian. */
    @JvmStatic
    fun tinkPrefix(idRequirement: Int?) = prefix(1, idRequirement!!)

    /** 0x00 then the id, big-endian. */
    @JvmStatic
    fun legacyPrefix(idRequirement: Int?) = prefix(0, idRequirement!!)

    private fun prefix(first: Int, id: Int) =
        ImmutableBytes.copyFrom(ByteBuffer.allocate(5).put(first.toByte()).putInt(id).array())
}
