// Stand-in for Tink's KeyTemplate proto message: type URL, format bytes and output prefix type.
package tinkproto

import com.google.crypto.tink.proto.OutputPrefixType
import com.google.crypto.tink.shaded.protobuf.ByteString

class KeyTemplateProto private constructor(
    val typeUrl: String,
    val value: ByteString,
    val outputPrefixType: OutputPrefixType,
) {
    class Builder {
        private var typeUrl = ""
        private var value = ByteString.EMPTY
        private var outputPrefixType = OutputPrefixType.UNKNOWN_PREFIX

        fun setTypeUrl(typeUrl: String) = apply { this.typeUrl = typeUrl }

        fun setValue(value: ByteString) = apply { this.value = value }

        fun setOutputPrefixType(type: OutputPrefixType) = apply { outputPrefixType = type }

        /**
         * Returns Any, where the generated builder's build() returns the KeyTemplate type.
         */
        fun build(): Any = KeyTemplateProto(typeUrl, value, outputPrefixType)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
