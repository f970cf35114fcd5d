// Stand-in for Guava's CharMatcher as the splitter's trimmer.
package split;

import java.util.function.IntPredicate;

public final class Trimmer {
    /** Matches no character: nothing is trimmed. */
    public static final Trimmer NONE = new Trimmer(c -> false);

    private final IntPredicate predicate;

    public Trimmer(IntPredicate predicate) {
        this.predicate = predicate;
    }

    public boolean matches(char c) {
        return predicate.test(c);
    }
}
