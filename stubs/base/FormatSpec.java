// Stand-in for the media library's Format: SessionBridge only names it in a constructor.
package base;

public class FormatSpec {
}
