// Stand-in for Tink's LegacyFullDeterministicAead: a raw primitive behind the key's output prefix.
package aessivproto

import com.google.crypto.tink.proto.OutputPrefixType
import primitives.DeterministicCipher

class LegacyDeterministicCipher(
    val primitive: DeterministicCipher,
    val outputPrefixType: OutputPrefixType,
    private val prefix: ByteArray,
) : DeterministicCipher {
    override fun encryptDeterministically(plaintext: ByteArray, associatedData: ByteArray) =
        prefix + primitive.encryptDeterministically(plaintext, associatedData)

    override fun decryptDeterministically(ciphertext: ByteArray, associatedData: ByteArray) =
        primitive.decryptDeterministically(DeterministicCipher.stripPrefix(prefix, ciphertext), associatedData)
}
