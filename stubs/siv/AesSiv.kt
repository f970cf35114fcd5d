// Stand-in for Tink's AesSiv with an output prefix; the RFC 5297 cipher is tink-android's subtle.AesSiv.
package siv

import com.google.crypto.tink.util.Bytes
import primitives.DeterministicCipher

class AesSiv(key: ByteArray, outputPrefix: Bytes) : DeterministicCipher {
    private val cipher = com.google.crypto.tink.subtle.AesSiv(key)
    private val prefix = outputPrefix.toByteArray()

    override fun encryptDeterministically(plaintext: ByteArray, associatedData: ByteArray) =
        prefix + cipher.encryptDeterministically(plaintext, associatedData)

    override fun decryptDeterministically(ciphertext: ByteArray, associatedData: ByteArray): ByteArray =
        cipher.decryptDeterministically(DeterministicCipher.stripPrefix(prefix, ciphertext), associatedData)
}
