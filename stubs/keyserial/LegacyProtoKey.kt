// Stand-in for Tink's internal LegacyProtoKey: a key known only by its proto serialization.
package keyserial

import com.google.crypto.tink.proto.OutputPrefixType
import java.security.GeneralSecurityException
import keys.Key

class LegacyProtoKey(val serialization: ProtoKeySerialization) : Key {
    companion object {
        /** A RAW key has no id requirement; every other prefix type needs one. */
        @JvmStatic
        fun checkSerialization(serialization: ProtoKeySerialization) {
            val raw = serialization.outputPrefixType == OutputPrefixType.RAW
            if (raw != (serialization.idRequirement == null)) {
                throw GeneralSecurityException("id requirement does not match output prefix type " + serialization.outputPrefixType)
            }
        }
    }
}
