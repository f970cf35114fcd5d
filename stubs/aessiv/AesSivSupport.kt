// Stand-in for the AES-SIV key manager's key check: only 64-byte keys are accepted.
package aessiv

import java.security.GeneralSecurityException

object AesSivSupport {
    @JvmStatic
    fun checkParameters(parameters: AesSivParameters) = checkKeySize(parameters.keySizeBytes)

    @JvmStatic
    fun checkKeySize(size: Int) {
        if (size != 64) throw GeneralSecurityException("invalid key size: $size. Valid keys must have 64 bytes.")
    }
}
