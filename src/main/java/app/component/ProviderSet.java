package app.component;

import app.provider.ValueProvider;
import java.util.HashSet;
import java.util.Set;

/** A lazy set: providers wait in pending until values exists, then their values go in (opcode 16). */
public final class ProviderSet {
    public Set<Object> values;
    public final Set<ValueProvider> pending = new HashSet<>();
}
