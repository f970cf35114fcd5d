// Stand-in for Tink's AesSivKey; built by runtime.CompositeBuilder(19).
package aessiv

import com.google.crypto.tink.util.Bytes
import keys.Key
import secrets.SecretValue

data class AesSivKey(
    val parameters: AesSivParameters,
    val keyBytes: SecretValue,
    val idRequirement: Int?,
    val outputPrefix: Bytes,
) : Key
