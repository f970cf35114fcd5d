// Stand-in for a library key builder; role 19 (the only one used) is Tink's AesSivKey.Builder.
package runtime

import aessiv.AesSivKey
import aessiv.AesSivParameters
import bytes.ImmutableBytes
import java.security.GeneralSecurityException
import keys.Key
import keyserial.OutputPrefixes
import secrets.SecretValue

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
        if ((keyBytes.value as ImmutableBytes).size() != parameters.keySizeBytes) {
            throw GeneralSecurityException("Key size mismatch")
        }
        val noPrefix = parameters.variant == AesSivParameters.Variant.NO_PREFIX
        if (noPrefix != (idRequirement == null)) {
            throw GeneralSecurityException(
                if (noPrefix) "Cannot create key with ID requirement with parameters without ID requirement"
                else "Cannot create key without ID requirement with parameters with ID requirement")
        }
        val prefix = when (parameters.variant) {
            AesSivParameters.Variant.TINK -> OutputPrefixes.tinkPrefix(idRequirement)
            AesSivParameters.Variant.CRUNCHY -> OutputPrefixes.legacyPrefix(idRequirement)
            AesSivParameters.Variant.NO_PREFIX -> OutputPrefixes.EMPTY
        }
        return AesSivKey(parameters, keyBytes, idRequirement, prefix)
    }
}
