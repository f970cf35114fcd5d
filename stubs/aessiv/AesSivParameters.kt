// Stand-in for Tink's AesSivParameters (key size and prefix variant), with its builder.
package aessiv

import java.security.GeneralSecurityException
import primitives.KeyParameters

data class AesSivParameters(val keySizeBytes: Int, val variant: Variant) : KeyParameters {
    enum class Variant { TINK, CRUNCHY, NO_PREFIX }

    class Builder {
        private var keySizeBytes: Int? = null
        /**
         * A public property here; Tink's AesSivParameters builder sets the variant through
         * setVariant instead.
         */
        var variant: Variant? = null

        /** Sets the key size: 32, 48 or 64 bytes. */
        fun setKeySizeBytes(keySizeBytes: Int): Builder {
            if (keySizeBytes != 32 && keySizeBytes != 48 && keySizeBytes != 64) {
                throw GeneralSecurityException("Invalid key size $keySizeBytes; only 32-byte, 48-byte and 64-byte AES-SIV keys are supported")
            }
            this.keySizeBytes = keySizeBytes
            return this
        }

        fun build() = AesSivParameters(
            keySizeBytes ?: throw GeneralSecurityException("Key size is not set"),
            variant ?: throw GeneralSecurityException("Variant is not set"))
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
