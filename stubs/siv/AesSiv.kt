// Stand-in for Tink's AesSiv with an output prefix; the RFC 5297 cipher is tink-android's subtle.AesSiv.
package siv

import com.google.crypto.tink.DeterministicAead
import com.google.crypto.tink.util.Bytes
import java.security.GeneralSecurityException

class AesSiv(key: ByteArray, outputPrefix: Bytes) : DeterministicAead {
    private val cipher = com.google.crypto.tink.subtle.AesSiv(key)
    private val prefix = outputPrefix.toByteArray()

    override fun encryptDeterministically(plaintext: ByteArray, associatedData: ByteArray) =
        prefix + cipher.encryptDeterministically(plaintext, associatedData)

    override fun decryptDeterministically(ciphertext: ByteArray, associatedData: ByteArray): ByteArray =
        cipher.decryptDeterministically(stripPrefix(prefix, ciphertext), associatedData)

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
