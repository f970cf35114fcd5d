// Stand-in for Guava's separator pattern (CommonPattern) used by the splitter.
package text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MatchResultHolder {
    private final Pattern pattern;

    public MatchResultHolder(Pattern pattern) {
        // Guava makes this check in Splitter, not CommonPattern.
        if (pattern.matcher("").matches()) {
            throw new IllegalArgumentException("The pattern may not match the empty string: " + pattern);
        }
        this.pattern = pattern;
    }

    public Matcher matcher(CharSequence text) {
        return pattern.matcher(text);
    }
}
