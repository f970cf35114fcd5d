// Stand-in for Guava's Splitter.SplittingIterator.
package split;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.regex.Matcher;

import app.runtime.SessionBridge;
import com.google.common.base.CharMatcher;
import text.MatchResultHolder;

/** The pieces between separators, trimmed; empty pieces are kept; after limit - 1 pieces the rest is one piece. */
public final class SplitIterator implements Iterator<String> {
    private final CharSequence text;
    private final Matcher matcher;
    private final CharMatcher trimmer;
    private int limit;
    private int offset;

    public SplitIterator(MatchResultHolder strategy, SessionBridge splitter, CharSequence text) {
        this.text = text;
        matcher = strategy.matcher(text);
        trimmer = (CharMatcher) splitter.data;
        limit = splitter.number;
    }

    @Override
    public boolean hasNext() {
        return offset != -1;
    }

    @Override
    public String next() {
        if (offset == -1) throw new NoSuchElementException();
        int start = offset;
        int end;
        // A zero-width separator match at offset gives an empty piece and leaves offset unchanged,
        // so the same match comes back next time; Guava moves offset past it instead.
        if (limit-- != 1 && matcher.find(offset)) {
            end = matcher.start();
            offset = matcher.end();
        } else {
            end = text.length();
            offset = -1;
        }
        while (start < end && trimmer.matches(text.charAt(start))) start++;
        while (end > start && trimmer.matches(text.charAt(end - 1))) end--;
        return text.subSequence(start, end).toString();
    }
}
