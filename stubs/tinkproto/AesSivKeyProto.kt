// Stand-in for Tink's AesSivKey proto message; the wire format is tink-android's.
package tinkproto

import com.google.crypto.tink.proto.AesSivKey
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite

class AesSivKeyProto private constructor(private var message: AesSivKey) {
    val version: Int get() = message.version
    val keyValue: ByteString get() = message.keyValue

    fun toByteString(): ByteString = message.toByteString()

    companion object {
        @JvmStatic
        fun parseFrom(data: ByteString, registry: ExtensionRegistryLite) = AesSivKeyProto(AesSivKey.parseFrom(data, registry))

        @JvmStatic
        fun newBuilder() = MessageBuilder(AesSivKeyProto(AesSivKey.getDefaultInstance())) {
            AesSivKeyProto((it as AesSivKeyProto).message)
        }

        @JvmStatic
        fun setKeyValue(message: AesSivKeyProto, value: ByteString) {
            // Builds a replacement message; protobuf-lite's generated setter assigns the field on
            // the existing one.
            message.message = AesSivKey.newBuilder(message.message).setKeyValue(value).build()
        }
    }
}
