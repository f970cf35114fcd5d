// Stand-in for Tink's LegacyFullDeterministicAead: a raw primitive behind the key's output prefix.
package aessivproto

import com.google.crypto.tink.DeterministicAead
import com.google.crypto.tink.proto.OutputPrefixType
import siv.AesSiv

class LegacyDeterministicCipher(
    val primitive: DeterministicAead,
    val outputPrefixType: OutputPrefixType,
    private val prefix: ByteArray,
) : DeterministicAead {
    override fun encryptDeterministically(plaintext: ByteArray, associatedData: ByteArray) =
        prefix + primitive.encryptDeterministically(plaintext, associatedData)

    override fun decryptDeterministically(ciphertext: ByteArray, associatedData: ByteArray) =
        primitive.decryptDeterministically(AesSiv.stripPrefix(prefix, ciphertext), associatedData)
}
