// Stand-in for Tink's key manager registry; the global one holds the AES-SIV key manager from the start.
package keyserial

import aessiv.AesSivSupport
import com.google.crypto.tink.internal.OutputPrefixUtil
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import java.security.GeneralSecurityException
import com.google.crypto.tink.DeterministicAead
import siv.AesSiv
import tinkproto.AesSivKeyProto

/**
 * A type URL whose manager serves a different primitive gives this same "no key manager" error
 * here, while Tink reports that the primitive is not supported by that key type's manager.
 */
class KeyManagerRegistry private constructor(private val managers: Map<Pair<Class<*>, String>, KeyManager>) {
    fun getKeyManager(primitiveClass: Class<*>, typeUrl: String): KeyManager =
        managers[primitiveClass to typeUrl]
            ?: throw GeneralSecurityException("No key manager found for key type $typeUrl and primitive ${primitiveClass.name}")

    companion object {
        /** Parses an AesSivKey proto into a cipher without prefix (the caller adds it). */
        private val AES_SIV = KeyManager { serializedKey ->
            val key = try {
                AesSivKeyProto.parseFrom(serializedKey, ExtensionRegistryLite.getEmptyRegistry())
            } catch (e: InvalidProtocolBufferException) {
                throw GeneralSecurityException("Failures parsing proto of type AesSivKey", e)
            }
            if (key.version != 0) throw GeneralSecurityException("Only version 0 keys are accepted")
            AesSivSupport.checkKeySize(key.keyValue.size())
            AesSiv(key.keyValue.toByteArray(), OutputPrefixUtil.EMPTY_PREFIX)
        }

        // In Tink the global registry starts empty and gains managers only when a config registers
        // them. Here AES-SIV is present for DeterministicAead with no registration step.
        @JvmField
        val GLOBAL = KeyManagerRegistry(mapOf(
            (DeterministicAead::class.java to "type.googleapis.com/google.crypto.tink.AesSivKey") to AES_SIV))
    }
}
