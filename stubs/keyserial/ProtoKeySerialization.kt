// Stand-in for Tink's internal ProtoKeySerialization: a key as type URL, proto bytes, material and prefix type.
package keyserial

import com.google.crypto.tink.proto.OutputPrefixType
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.proto.KeyData.KeyMaterialType

class ProtoKeySerialization private constructor(
    val typeUrl: String,
    val value: ByteString,
    val keyMaterialType: KeyMaterialType,
    val outputPrefixType: OutputPrefixType,
    val idRequirement: Int?,
) : Serialization {
    companion object {
        @JvmStatic
        fun create(typeUrl: String, value: ByteString, keyMaterialType: KeyMaterialType,
                   outputPrefixType: OutputPrefixType, idRequirement: Int?) =
            ProtoKeySerialization(typeUrl, value, keyMaterialType, outputPrefixType, idRequirement)
    }
}
