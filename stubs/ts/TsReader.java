// Stand-in for the media library's TS utility that reads a packet's PCR.
package ts;

import media.PacketBuffer;

public final class TsReader {
    private TsReader() {
    }

    /** The 33-bit PCR base of the 188-byte packet at packetStart on pcrPid, or C.TIME_UNSET. */
    public static long readPcr(PacketBuffer packet, int packetStart, int pcrPid) {
        byte[] d = packet.getData();
        int p = packetStart;
        boolean transportError = (d[p + 1] & 0x80) != 0;
        int pid = (d[p + 1] & 0x1F) << 8 | d[p + 2] & 0xFF;
        boolean adaptationField = (d[p + 3] & 0x20) != 0;
        if (transportError || pid != pcrPid || !adaptationField || (d[p + 4] & 0xFF) < 7 || (d[p + 5] & 0x10) == 0) {
            return -9223372036854775807L;
        }
        return (d[p + 6] & 0xFFL) << 25 | (d[p + 7] & 0xFFL) << 17 | (d[p + 8] & 0xFFL) << 9
                | (d[p + 9] & 0xFFL) << 1 | (d[p + 10] & 0xFFL) >> 7;
    }
}
