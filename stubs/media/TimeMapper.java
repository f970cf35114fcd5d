// Stand-in for the media library's TimestampAdjuster role: 90 kHz stream time to microseconds.
package media;

public interface TimeMapper {
    long toPositionUs(long timestamp);
}
