// Stand-in for Firebase components' Qualified: a type under a qualifier annotation, compared by value.
package k9;

import java.lang.annotation.Annotation;
import java.util.Objects;

public final class q_2<T> {
    public final Class<? extends Annotation> qualifier;
    public final Class<T> type;

    public q_2(Class<? extends Annotation> qualifier, Class<T> type) {
        this.qualifier = qualifier;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof q_2 && qualifier.equals(((q_2<?>) o).qualifier) && type.equals(((q_2<?>) o).type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(qualifier, type);
    }
}
