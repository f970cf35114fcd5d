// Stand-in for a media player's clock source (used as a type only).
package timing;

public interface TimeSource {
}
