// Stand-in for a library key builder; role 19 (the only one used) is Tink's AesSivKey.Builder.
package runtime

import aessiv.AesSivKey
import aessiv.AesSivParameters
import com.google.crypto.tink.util.Bytes
import java.security.GeneralSecurityException
import keys.Key
import com.google.crypto.tink.internal.OutputPrefixUtil
import secrets.SecretValue

/**
 * The kind passed to the constructor is never read by build(); Tink's AesSivKey.Builder takes no
 * such value.
 */
class CompositeBuilder(val kind: Int) {
    var keyBytes: SecretValue? = null
    var idRequirement: Int? = null
    var parameters: AesSivParameters? = null

    fun build(): Key {
        val parameters = parameters
        val keyBytes = keyBytes
        if (parameters == null || keyBytes == null) {
            throw GeneralSecurityException("Cannot build without parameters and/or key material")
        }
        if ((keyBytes.value as Bytes).size() != parameters.keySizeBytes) {
            throw GeneralSecurityException("Key size mismatch")
        }
        val noPrefix = parameters.variant == AesSivParameters.Variant.NO_PREFIX
        if (noPrefix != (idRequirement == null)) {
            throw GeneralSecurityException(
                if (noPrefix) "Cannot create key with ID requirement with parameters without ID requirement"
                else "Cannot create key without ID requirement with parameters with ID requirement")
        }
        val prefix = when (parameters.variant) {
            AesSivParameters.Variant.TINK -> OutputPrefixUtil.getTinkOutputPrefix(idRequirement!!)
            AesSivParameters.Variant.CRUNCHY -> OutputPrefixUtil.getLegacyOutputPrefix(idRequirement!!)
            AesSivParameters.Variant.NO_PREFIX -> OutputPrefixUtil.EMPTY_PREFIX
        }
        return AesSivKey(parameters, keyBytes, idRequirement, prefix)
    }
}
