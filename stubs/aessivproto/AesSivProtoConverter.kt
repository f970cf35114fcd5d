// Stand-in for Tink's AES-SIV proto serialization helpers: variant <-> proto output prefix type.
package aessivproto

import aessiv.AesSivParameters.Variant
import com.google.crypto.tink.proto.OutputPrefixType
import java.security.GeneralSecurityException

object AesSivProtoConverter {
    @JvmStatic
    fun toVariant(outputPrefixType: OutputPrefixType): Variant = when (outputPrefixType) {
        OutputPrefixType.TINK -> Variant.TINK
        OutputPrefixType.CRUNCHY, OutputPrefixType.LEGACY -> Variant.CRUNCHY
        OutputPrefixType.RAW -> Variant.NO_PREFIX
        else -> throw GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.ordinal)
    }

    @JvmStatic
    fun toOutputPrefixType(variant: Variant): OutputPrefixType = when (variant) {
        Variant.TINK -> OutputPrefixType.TINK
        Variant.CRUNCHY -> OutputPrefixType.CRUNCHY
        Variant.NO_PREFIX -> OutputPrefixType.RAW
    }
}
