// Stand-in for Tink's AesSivKeyFormat proto message; the wire format is tink-android's.
package tinkproto

import com.google.crypto.tink.proto.AesSivKeyFormat
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite

class AesSivKeyFormatProto private constructor(private var message: AesSivKeyFormat) {
    val version: Int get() = message.version
    val keySize: Int get() = message.keySize

    fun toByteString(): ByteString = message.toByteString()

    companion object {
        @JvmStatic
        fun parseFrom(data: ByteString, registry: ExtensionRegistryLite) =
            AesSivKeyFormatProto(AesSivKeyFormat.parseFrom(data, registry))

        @JvmStatic
        fun newBuilder() = MessageBuilder(AesSivKeyFormatProto(AesSivKeyFormat.getDefaultInstance())) {
            AesSivKeyFormatProto((it as AesSivKeyFormatProto).message)
        }

        @JvmStatic
        fun setKeySize(message: AesSivKeyFormatProto, keySize: Int) {
            // Swaps in a new message, where protobuf-lite's generated setter writes the field in
            // place.
            message.message = AesSivKeyFormat.newBuilder(message.message).setKeySize(keySize).build()
        }
    }
}
