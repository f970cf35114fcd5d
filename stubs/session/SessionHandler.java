// Stand-in for a media session handler (used as a type only).
package session;

public interface SessionHandler {
}
