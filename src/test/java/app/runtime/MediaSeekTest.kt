package app.runtime

import extractor.ExtractorInput
import extractor.SeekResult
import media.PacketBuffer
import mediautil.TimestampAdjuster
import org.junit.Assert.assertEquals
import org.junit.Test

class MediaSeekTest {
    private val buf = PacketBuffer()
    private val seeker = SessionBridge(0).apply { data = TimestampAdjuster(0); number = 256; attachment = buf }

    // A TS packet whose adaptation field carries a 90 kHz PCR.
    private fun packet(pid: Long, pcr: Long) = ByteArray(188).also {
        listOf(0x47, pid shr 8, pid, 0x20, 7, 0x10, pcr shr 25, pcr shr 17, pcr shr 9, pcr shr 1, pcr shl 7)
            .forEachIndexed { i, v -> it[i] = v.toByte() }
    }
    private val stream = packet(256, 0) + packet(256, 90_000) + packet(256, 180_000)
    private fun found(at: Long) = SeekResult(0, -9223372036854775807L, at)

    private fun seek(us: Long, b: ByteArray = stream, pos: Long = 0) = seeker.seekToTime(object : ExtractorInput {
        override fun getPosition() = pos
        override fun getLength() = b.size.toLong()
        override fun peek(o: Int, n: Int, t: ByteArray) = System.arraycopy(b, pos.toInt(), t, o, n)
    }, us)

    @Test
    fun seekToPcrSkippingNoise() {
        assertEquals(found(376), seek(2_050_000))
        assertEquals(found(188), seek(1_500_000))
        assertEquals(SeekResult(-2, 2_000_000, 564), seek(5_000_000))
        assertEquals(SeekResult(-1, 1_000_000, 188), seek(500_000, pos = 188))
        assertEquals(found(193), seek(1_500_000, ByteArray(5) + stream))
        assertEquals(SeekResult.NOT_FOUND, seek(0, packet(300, 0)))
    }

    @Test
    fun flushEmptiesBuffer() {
        seek(0)
        seeker.flush()
        assertEquals(0, buf.data.size + buf.limit)
    }
}
