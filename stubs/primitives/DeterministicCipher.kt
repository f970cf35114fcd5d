// Stand-in for Tink's DeterministicAead primitive.
package primitives

import java.security.GeneralSecurityException

interface DeterministicCipher {
    fun encryptDeterministically(plaintext: ByteArray, associatedData: ByteArray): ByteArray

    fun decryptDeterministically(ciphertext: ByteArray, associatedData: ByteArray): ByteArray

    companion object {
        /** The ciphertext without [prefix]; throws when it does not start with it. */
        fun stripPrefix(prefix: ByteArray, ciphertext: ByteArray): ByteArray {
            if (ciphertext.size < prefix.size || !prefix.contentEquals(ciphertext.copyOf(prefix.size))) {
                throw GeneralSecurityException("Decryption failed (OutputPrefix mismatch).")
            }
            return ciphertext.copyOfRange(prefix.size, ciphertext.size)
        }
    }
}
