// Stand-in for the media library's BinarySearchSeeker.TimestampSeeker.
package extractor;

public interface TimestampSeeker {
    SeekResult seekToTime(ExtractorInput input, long timeUs);

    /** Called when a seek has finished. */
    void flush();
}
