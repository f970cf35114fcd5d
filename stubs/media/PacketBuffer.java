// Stand-in for the media library's ParsableByteArray.
package media;

public class PacketBuffer {
    private byte[] data = ByteArrays.EMPTY;
    private int position;
    private int limit;

    public byte[] getData() {
        return data;
    }

    public int getLimit() {
        return limit;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Unlike the media library, this setter does not check that position lies between 0 and limit.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public int bytesLeft() {
        return limit - position;
    }

    /** Makes room for limit bytes and rewinds. */
    public void reset(int limit) {
        if (data.length < limit) data = new byte[limit];
        resetTo(limit, data);
    }

    public void resetTo(int limit, byte[] data) {
        this.data = data;
        this.limit = limit;
        position = 0;
    }
}
