package app.multiplex

import com.google.crypto.tink.subtle.Hex
import java.security.GeneralSecurityException
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.bouncycastle.jce.provider.BouncyCastleProvider

/**
 * The per-thread AES-GCM-SIV cipher (from BouncyCastle). A cipher failing the RFC 8452 self-test is null;
 * a provider error becomes IllegalStateException.
 */
object SivCipherProvider {
    private val provider by lazy { BouncyCastleProvider() }

    @JvmField
    val CIPHER: ThreadLocal<Cipher?> = object : ThreadLocal<Cipher?>() {
        override fun initialValue(): Cipher? = try {
            val cipher = Cipher.getInstance("AES/GCM-SIV/NoPadding", provider)
            if (passesSelfTest(cipher)) cipher else null
        } catch (e: GeneralSecurityException) {
            throw IllegalStateException(e)
        }
    }

    // RFC 8452 C.1; a provider that treats GCM-SIV as GCM gives another result.
    private fun passesSelfTest(cipher: Cipher): Boolean {
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(Hex.decode("36864200e0eaf5284d884a0e77d31646"), "AES"),
            GCMParameterSpec(128, Hex.decode("bae8e37fc83441b16034566b")))
        cipher.updateAAD(Hex.decode("46bb91c3c5"))
        return cipher.doFinal(Hex.decode("7a806c")).contentEquals(Hex.decode("af60eb711bd85bc1e4d3e0a462e074eea428a8"))
    }
}
