// Stand-in for the media library's ExtractorInput (a readable stream with peeking).
package extractor;

public interface ExtractorInput {
    long getPosition();

    /** The stream length, or -1 when unknown. */
    long getLength();

    /** Copies length bytes from the read position into target[offset...] without advancing. */
    void peek(int offset, int length, byte[] target);
}
