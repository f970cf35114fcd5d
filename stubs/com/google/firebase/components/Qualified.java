// Stand-in for Firebase components' Qualified: a type under a qualifier annotation, compared by value.
package com.google.firebase.components;

import java.lang.annotation.Annotation;
import java.util.Objects;

public final class Qualified<T> {
    public final Class<? extends Annotation> qualifier;
    public final Class<T> type;

    public Qualified(Class<? extends Annotation> qualifier, Class<T> type) {
        this.qualifier = qualifier;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Qualified && qualifier.equals(((Qualified<?>) o).qualifier) && type.equals(((Qualified<?>) o).type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(qualifier, type);
    }
}
