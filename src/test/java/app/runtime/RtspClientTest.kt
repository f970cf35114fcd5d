package app.runtime

import android.net.Uri
import android.os.Looper.getMainLooper
import android.util.Pair
import app.collect.FixedList
import app.dispatch.DispatchRunnable
import java.io.ByteArrayOutputStream
import java.time.Duration
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rtsp.RtspDescribeResponse
import rtsp.RtspMessageListener

// The RTSP client, with messages posted as its caller posts them.
@RunWith(RobolectricTestRunner::class)
class RtspClientTest {
    private val out = ByteArrayOutputStream()
    private val ended = ArrayList<String>()
    private val described = ArrayList<RtspDescribeResponse>()
    private val started = ArrayList<Any>()
    private var setups = 0
    private lateinit var client: StreamClient
    private val cam = "rtsp://cam.local/live"
    private val udp = "RTP/AVP;unicast;client_port=5000-5001"

    // A client with credentials whose OPTIONS went out as CSeq 5.
    private fun open() {
        client = StreamClient(Uri.parse("rtsp://admin:secret@cam.local/live"), "UA/1", StreamClient.MessageChannel(out),
            object : StreamClient.SessionListener {
                override fun onSessionTerminated(message: String, cause: Throwable?) {
                    ended += "${cause?.javaClass?.simpleName} ${cause?.cause?.message ?: message}"
                }
                override fun onDescribed(response: RtspDescribeResponse) { described += response }
                override fun onSetupCompleted() { setups++ }
            }) { us, t -> started.addAll(listOf(us, t)) }
        client.sender.number = 5
        client.start()
        assertEquals(msg("OPTIONS $cam RTSP/1.0", "CSeq: 5"), sent())
    }

    private fun post(vararg lines: String) =
        DispatchRunnable(2, RtspMessageListener(client), FixedList.copyOf(lines.toList())).run()
    private fun ok(cseq: Int, vararg h: String) = post("RTSP/1.0 200 OK", "CSeq: $cseq", *h, "")
    private fun status(code: String, cseq: Int, vararg h: String) = post("RTSP/1.0 $code", "CSeq: $cseq", *h, "")
    private fun setup(transport: String) { client.setupQueue.add(Pair(Uri.parse("$cam/track1"), transport)); client.continueSetup(); sent() }
    private fun msg(first: String, vararg h: String) = listOf(first, "User-Agent: UA/1", *h, "", "").joinToString("\r\n")
    private fun idle(ms: Long) = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun sent() = out.toString().also { out.reset() }

    @Test
    fun responsesRunTheSessionToPlaying() {
        open()
        ok(5, "Public: OPTIONS, DESCRIBE, SETUP, PLAY")
        assertEquals(msg("DESCRIBE $cam RTSP/1.0", "CSeq: 6", "Accept: application/sdp"), sent())
        post("RTSP/1.0 200 OK", "CSeq: 6", "", "v=0", "o=- 0 0 IN IP4 127.0.0.1", "s=Cam", "t=0 0",
            "m=video 0 RTP/AVP 96", "a=rtpmap:96 H264/90000", "a=control:track1")
        val sdp = described.single().sessionDescription as SdpParser.Description
        assertEquals("track1", sdp.media.single().second.attributes["control"])
        setup(udp)
        ok(7, "Session: 47112344;timeout=30", "Transport: $udp;server_port=6000-6001")
        assertEquals(listOf(1, "47112344", 30000L, 1), listOf(client.state, client.sessionId, client.timeoutMs, setups))
        client.startPlayback(0)
        sent()
        ok(8, "Session: 47112344", "Range: npt=12.5-", "RTP-Info: url=$cam/track1;seq=9810;rtptime=3450012")
        assertEquals(2, client.state)
        assertEquals(listOf(12_500_000L, listOf(TrackTiming(3450012, 9810, Uri.parse("$cam/track1")))), started)
        idle(14999)
        assertEquals("", sent())
        idle(1)
        assertEquals(msg("OPTIONS $cam RTSP/1.0", "CSeq: 9", "Session: 47112344"), sent())
        ok(9, "Public: OPTIONS")
        assertEquals("", sent())
        client.pendingSeekPositionUs = 3_000_000 // PAUSE 200 while seeking: ready, then PLAY from there
        client.sender.sendRequest(client.sender.buildRequest(5, "47112344", emptyMap(), client.uri))
        sent()
        ok(10)
        assertEquals(1, client.state)
        assertEquals(msg("PLAY $cam RTSP/1.0", "CSeq: 11", "Session: 47112344", "Range: npt=3.000-"), sent())
        assertTrue(ended.isEmpty())
    }

    @Test
    fun errorStatusesRetriesAndRedirects() {
        open()
        ok(5, "Public: OPTIONS, SETUP")
        assertEquals("", sent())
        open()
        status("404 Not Found", 5)
        open()
        setup(udp)
        status("461 Unsupported Transport", 6)
        setup("RTP/AVP/TCP;interleaved=0-1")
        status("461 Unsupported Transport", 7)
        open()
        ok(5)
        sent()
        val basic = "WWW-Authenticate: Basic realm=\"cam\""
        status("401 Unauthorized", 6, "WWW-Authenticate: Digest realm=\"cam\", nonce=\"5f2a\"", basic)
        assertEquals(msg("DESCRIBE $cam RTSP/1.0", "CSeq: 7", "Authorization: Digest username=\"admin\", " +
            "realm=\"cam\", nonce=\"5f2a\", uri=\"$cam\", response=\"e328b0a25291896533c032ef40fdcb40\"", "Accept: application/sdp"), sent())
        status("401 Unauthorized", 7, basic)
        status("401 Unauthorized", 7, basic) // not pending: ignored
        open()
        status("401 Unauthorized", 5, basic)
        assertEquals(msg("OPTIONS $cam RTSP/1.0", "CSeq: 6", "Authorization: Basic YWRtaW46c2VjcmV0"), sent())
        status("302 Found", 6, "Location: rtsp://u2:p2@cam2.local/live")
        assertEquals("cam2.local", client.uri.host)
        assertEquals(msg("DESCRIBE ${client.uri} RTSP/1.0", "CSeq: 7", "Authorization: Basic dTI6cDI=",
            "Accept: application/sdp"), sent())
        assertEquals(listOf("null DESCRIBE not supported.", "StreamException OPTIONS 404", "UdpTransportException SETUP 461",
            "StreamException SETUP 461", "StreamException DESCRIBE 401"), ended)
    }

    @Test
    fun serverRequestIsAnswered405() {
        open()
        client.sessionId = "47112344"
        post("GET_PARAMETER $cam RTSP/1.0", "CSeq: 12", "Session: 47112344", "")
        assertEquals(msg("RTSP/1.0 405 Method Not Allowed", "CSeq: 12", "Session: 47112344"), sent())
        assertEquals(13, client.sender.number)
        post("GET_PARAMETER $cam RTSP/1.0", "CSeq: 3", "")
        assertEquals(13, client.sender.number)
    }

    @Test
    fun requestsAreBuiltSentAndResent() {
        open()
        val s = client.sender
        client.authHeader = RtspMessages.parseAuthHeader("Basic realm=\"cam\"")
        val req = s.buildRequest(10, "47112344", mapOf("Transport" to udp), client.uri)
        s.sendRequest(req)
        assertEquals(msg("SETUP $cam RTSP/1.0", "CSeq: 6", "Session: 47112344",
            "Authorization: Basic YWRtaW46c2VjcmV0", "Transport: $udp"), sent())
        assertSame(req, client.pendingRequests[6])
        assertThrows(IllegalStateException::class.java) { s.sendRequest(req) }
        client.sessionId = "99"
        client.authHeader = null
        s.resendRequest()
        assertEquals(msg("SETUP $cam RTSP/1.0", "CSeq: 7", "Session: 99", "Transport: $udp"), sent())
    }

    @Test
    fun checkedMistakes() {
        open()
        assertThrows(IllegalArgumentException::class.java) { post("RTSP/1.0 200 OK", "CSeq: 5") }
        assertNotNull(client.pendingRequests[5])
        status("401 Unauthorized", 5)
        client.startPlayback(0)
        assertThrows(IllegalStateException::class.java) { ok(6) }
        client.startPlayback(0)
        assertThrows(NullPointerException::class.java) { status("461 Unsupported Transport", 7) }
        setup(udp)
        ok(8, "Session: 1")
        assertEquals(0, client.state)
        setup(udp)
        ok(9, "Session: 1", "Transport: $udp")
        client.startPlayback(0)
        ok(10, "Range: clock=19961108T143720.25Z-")
        assertEquals(listOf<Any>(1, 60000L), listOf(client.state, client.timeoutMs))
        client.startPlayback(0)
        ok(11, "Range: npt=0-", "RTP-Info: url=track1;foo=1")
        assertEquals(listOf(0L, listOf<Any>()), started)
        assertThrows(IllegalArgumentException::class.java) { post("HELLO") }
        assertEquals(listOf("StreamException Missing WWW-Authenticate header in a 401 response.",
            "StreamException Missing mandatory session or transport header", "StreamException clock=19961108T143720.25Z-"), ended)
    }
}
