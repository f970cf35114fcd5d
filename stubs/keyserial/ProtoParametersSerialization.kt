// Stand-in for Tink's internal ProtoParametersSerialization: parameters held as a key template.
package keyserial

import tinkproto.KeyTemplateProto

class ProtoParametersSerialization private constructor(val keyTemplate: KeyTemplateProto) {
    companion object {
        @JvmStatic
        fun create(keyTemplate: KeyTemplateProto) = ProtoParametersSerialization(keyTemplate)
    }
}
