/*
 * Robolectric tests of MultiplexHandler's kinds and the dispatch classes. They cover event-sink
 * calls moved to the main thread, WebView client callbacks sent to Dart through a pigeon
 * registrar, host API handlers answering a RecordingReply, AES-SIV key and parameter
 * serialization, AES-SIV primitives, and the per-thread AES-GCM-SIV cipher. The test class is
 * itself the EventSink, so every forwarded call lands in got. The helpers ser, err and enc build
 * key serializations, turn failures into comparable text, and encrypt a fixed message.
 */
package app.multiplex

import aessiv.AesSivParameters
import android.net.http.*
import android.os.*
import android.os.Looper.getMainLooper
import android.webkit.*
import android.webkit.GeolocationPermissions.Callback
import android.webkit.WebChromeClient.CustomViewCallback
import app.dispatch2.*
import com.google.crypto.tink.proto.OutputPrefixType
import com.google.crypto.tink.proto.OutputPrefixType.*
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.subtle.Hex
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.EventChannel
import java.lang.reflect.Proxy
import java.security.*
import java.security.cert.Certificate
import java.security.cert.CertificateEncodingException
import javax.crypto.Cipher
import javax.crypto.spec.*
import kotlin.concurrent.thread
import keyserial.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import com.google.crypto.tink.DeterministicAead
import testing.RecordingReply
import com.google.crypto.tink.proto.KeyData.KeyMaterialType.SYMMETRIC
import tinkproto.KeyTemplateProto
import webview.*

@RunWith(RobolectricTestRunner::class)
class ChannelAndKeyJobsTest : EventChannel.EventSink {
    // Sink calls in arrival order; each test compares the whole list, so order and count both
    // matter.
    val got = mutableListOf<Any?>()
    val p = "dev.flutter.pigeon.webview_flutter_android.WebViewClient."
    val url = "type.googleapis.com/google.crypto.tink.AesSivKey"
    // Hex of the 64 bytes 0, 1, …, 63 (128 hex digits), the key material every ser call embeds by
    // default.
    val k64 = Hex.encode(ByteArray(64) { it.toByte() })
    val h = MultiplexHandler(0)
    val ct = "4c796974c0dfa6582b0961c08ee00b524803219221" // Tink's AES-SIV of "hello"
    val badUrl = "IllegalArgumentException: Wrong type URL in call to AesSivParameters.parseParameters"
    val gse = "GeneralSecurityException: "
    // Expected error text for ser("08011240$k64") in aesSivKeyRoundTrip and for the "08401001"
    // template in aesSivParametersRoundTrip.
    val v1 = gse + "Only version 0 keys are accepted"
    val no = byteArrayOf()
    // Records "off" instead of the value when called away from the main looper, so a dispatcher
    // that skips the thread hop fails the equality check.
    fun add(e: Any?) { got += if (getMainLooper().isCurrentThread) e else "off" }
    override fun success(v: Any?) = add(v)
    override fun endOfStream() = add("end")
    // Stored as [details, code, message]; the expected lists below follow this order.
    override fun error(c: String, m: String?, d: Any?) = add(listOf(d, c, m))
    // The defaults give a TINK key with id 0x11223344; RAW cases pass id = null.
    fun ser(v: String = "1240$k64", t: OutputPrefixType = TINK, id: Int? = 0x11223344, u: String = url) =
        ProtoKeySerialization.create(u, bs(v), SYMMETRIC, t, id)
    // Yields f's result as text, or "SimpleName: message" with the cause's simple name appended
    // with no separator.
    fun err(f: () -> Any?) = try { "${f()}" } catch (e: Exception) { "${e.javaClass.simpleName}: ${e.message}${e.cause?.javaClass?.simpleName ?: ""}" }
    fun bs(hex: String) = ByteString.copyFrom(Hex.decode(hex))
    // Encrypts "hello" with empty associated data and returns hex, so outputs compare as strings.
    fun enc(c: Any?) = Hex.encode((c as DeterministicAead).encryptDeterministically("hello".toByteArray(), no))
    // getEncoded returns der or throws when der is null; this drives both outcomes of
    // MultiplexHandler(25).
    class Cert(val der: ByteArray?) : Certificate("X.509") {
        override fun getEncoded() = der ?: throw CertificateEncodingException()
        override fun verify(k: PublicKey) {}
        override fun verify(k: PublicKey, p: String) {}
        override fun toString() = ""
        override fun getPublicKey() = null
    }

    @Test
    fun eventSinkCallsReachTheMainThread() {
        // Both dispatcher modes must behave alike: calls made on a worker thread arrive on the
        // main thread, in order.
        for (mode in 0..1) {
            val d = MainThreadDispatcher(this, mode)
            // join makes all three calls posted before the looper is idled.
            thread { d.success(1); d.endOfStream(); d.error("E", "m", 2) }.join()
            shadowOf(getMainLooper()).idle()
            assertEquals(listOf(1, "end", listOf(2, "E", "m")), got)
            got.clear()
        }
        // Runs on the test thread, so it records at once: code "E", null message and details 3
        // give [3, "E", null].
        CallbackRunnable(this, "E", null, 3, 1).run()
        assertEquals(listOf(listOf(3, "E", null)), got)
    }

    @Test
    fun webViewClientCallbacksReachDart() {
        val dart = DartExecutor()
        val reg = PigeonApiRegistrar(dart)
        val v = WebView(RuntimeEnvironment.getApplication())
        // Dynamic proxy: methods with no arguments return "q", and a call with arguments returns
        // whether its first argument is this proxy.
        val q = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { o, _, x -> if (x == null) "q" else o === x[0] } as WebResourceRequest
        val m = Message.obtain()
        val s = object : SslErrorHandler() {}
        val e = SslError(0, SslCertificate("a", "b", "c", "d"))
        val w = object : WebResourceError() { override fun getErrorCode() = 1; override fun getDescription() = "" }
        val r = WebResourceResponse("", "", null)
        // A client not registered with the instance manager sends nothing; a registered one sends
        // four messages.
        for (known in listOf(false, true)) {
            val c = WebViewClientHolder(WebViewClientFlutterApi(reg))
            if (known) reg.instanceManager.addHostCreatedInstance(c)
            c.onFormResubmission(v, m, m)
            c.onReceivedSslError(v, s, e)
            c.onReceivedError(v, q, w)
            c.onReceivedHttpError(v, q, r)
            shadowOf(getMainLooper()).idle()
            // Each sent message becomes its channel name without the prefix p, followed by its
            // arguments; onReceivedError with a request goes out as "onReceivedRequestError".
            assertEquals(if (known) listOf("onFormResubmission", c, v, m, m, "onReceivedSslError", c, v, s, e,
                "onReceivedRequestError", c, v, q, w, "onReceivedHttpError", c, v, q, r) else listOf(),
                dart.sentToDart.flatMap { listOf("${it[0]}".removePrefix(p)) + it[1] as List<*> })
        }
    }

    @Test
    fun hostApiHandlersReply() {
        val r = RecordingReply()
        val der = byteArrayOf(48, 0)
        // The Message goes through the main Handler, so 7 is recorded only at idle and ends up
        // after the direct calls below.
        MultiplexHandler(24).onMessage(listOf(Message.obtain(Handler(getMainLooper()) { got += it.what; true }, 7)), r)
        MultiplexHandler(25).onMessage(listOf(Cert(der)), r)
        MultiplexHandler(26).onMessage(listOf(CustomViewCallback { got += "hidden" }), r)
        // Kind 0 calls the geolocation callback with the origin and the two flags taken from the
        // message.
        h.onMessage(listOf(Callback { o, a, k -> got.add(listOf(o, a, k)) }, "o", true, false), r)
        shadowOf(getMainLooper()).idle()
        assertEquals(listOf("hidden", listOf("o", true, false), 7), got)
        // Successful replies are one-element lists: null, the DER bytes, null, null.
        assertEquals(listOf(null, der, null, null).map { listOf(it) }, r.replies)
        MultiplexHandler(25).onMessage(listOf(Cert(null)), r)
        // A ChannelError becomes reply [code, message, details]; a plain exception becomes a
        // wrapped RuntimeException description with "Cause:" and "Stacktrace:".
        MultiplexHandler(26).onMessage(listOf(CustomViewCallback { throw ChannelError("c", "m", "d") }), r)
        val bad = "java.security.cert.CertificateEncodingException"
        assertEquals(listOf("c", "m", "d"), r.replies[5])
        assertTrue("${r.replies[4]}".startsWith("[RuntimeException, java.lang.RuntimeException: $bad, Cause: $bad, Stacktrace: java.lang.RuntimeException"))
    }

    @Test
    fun aesSivKeyRoundTrip() {
        val s = h.serializeKey(h.parseKey(ser()))
        assertEquals(listOf(url, "1240$k64", SYMMETRIC, TINK, 0x11223344),
            s.run { listOf(typeUrl, Hex.encode(value.toByteArray()), keyMaterialType, outputPrefixType, idRequirement) })
        // Failures checked: wrong type URL, a non-zero version, and an undecodable value.
        assertEquals(listOf(badUrl, v1, gse + "Parsing AesSivKey failed"),
            listOf(ser(u = "?"), ser("08011240$k64"), ser("124001")).map { err { h.parseKey(it) } })
    }

    @Test
    fun aesSivParametersRoundTrip() {
        // Variants pair with TINK, CRUNCHY and RAW in entry order; only the output prefix type
        // differs between them.
        for ((v, t) in AesSivParameters.Variant.entries.zip(listOf(TINK, CRUNCHY, RAW))) {
            val s = h.serializeParameters(AesSivParameters(64, v))
            assertEquals(listOf(url, "0840", t), s.keyTemplate.run { listOf(typeUrl, Hex.encode(value.toByteArray()), outputPrefixType) })
            assertEquals(AesSivParameters(64, v), h.parseParameters(s))
        }
        assertEquals(listOf("$badUrl: ?", v1, gse + "Parsing AesSivParameters failed: InvalidProtocolBufferException"),
            listOf("", "08401001", "08").map { err { h.parseParameters(ProtoParametersSerialization.create(KeyTemplateProto.newBuilder()
                .setTypeUrl(if (it == "") "?" else url).setValue(bs(it)).build() as KeyTemplateProto)) } })
    }

    @Test
    fun aesSivPrimitives() {
        val c = MultiplexHandler(9).constructPrimitive(h.parseKey(ser())) as DeterministicAead
        // TINK output is the prefix byte 01, then the key id 11223344, then the raw ciphertext.
        assertEquals("0111223344$ct", enc(c))
        val out = Hex.decode("0111223344$ct")
        assertEquals("hello", String(c.decryptDeterministically(out, no)))
        // Changing one ciphertext byte must make decryption fail.
        out[9]++
        assertThrows(GeneralSecurityException::class.java) { c.decryptDeterministically(out, no) }
        // k64.take(64) is 64 hex digits, that is 32 bytes, which the AES-SIV primitive rejects.
        assertEquals(gse + "invalid key size: 32. Valid keys must have 64 bytes.",
            err { MultiplexHandler(9).constructPrimitive(h.parseKey(ser("1220" + k64.take(64), RAW, null))) })
        // Prefixes by type: TINK "01", LEGACY and CRUNCHY "00", RAW none; UNKNOWN_PREFIX is
        // rejected.
        assertEquals(listOf("01", "00", "00").map { "${it}11223344$ct" } + ct + (gse + "unknown output prefix type 0"),
            listOf(TINK, LEGACY, CRUNCHY, RAW, UNKNOWN_PREFIX).map { t -> err { enc(h.constructPrimitive(LegacyProtoKey(
                ser(t = t, id = if (t == RAW) null else 0x11223344)))) } })
    }

    @Test
    fun aesGcmSivCipher() {
        val c = MultiplexHandler.getCipher()
        // Within one thread the cipher instance is reused.
        assertSame(c, MultiplexHandler.getCipher())
        c.init(Cipher.ENCRYPT_MODE, SecretKeySpec(Hex.decode("01" + "00".repeat(15)), "AES"), GCMParameterSpec(128, Hex.decode("03" + "00".repeat(11))))
        // With no plaintext, doFinal returns only the 128-bit tag, 32 hex digits.
        assertEquals("dc20e2d83f25705bb49e439eca56de25", Hex.encode(c.doFinal())) // RFC 8452 C.1
    }
}
