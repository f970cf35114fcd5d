// Stand-in for Guava's builder capacity growth (ImmutableCollection.Builder.expandedCapacity).
package collect;

public final class CapacityMath {
    private CapacityMath() {
    }

    /** Grows by half plus one, or to the next power of two when that is still short of minCapacity. */
    public static int expand(int oldCapacity, int minCapacity) {
        if (minCapacity < 0) throw new AssertionError("cannot store more than MAX_VALUE elements");
        int capacity = oldCapacity + (oldCapacity >> 1) + 1;
        if (capacity < minCapacity) capacity = Integer.highestOneBit(minCapacity - 1) << 1;
        return capacity < 0 ? Integer.MAX_VALUE : capacity;
    }
}
