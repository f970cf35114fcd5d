// Stand-in for Guava's ImmutableSet of a map's keys: read-only, in insertion order.
package collect

class ImmutableKeySet<E>(keys: Collection<E>) : AbstractSet<E>() {
    private val items = java.util.Collections.unmodifiableList(ArrayList(keys))

    override val size: Int get() = items.size

    override fun iterator(): Iterator<E> = readOnlyIterator()

    fun readOnlyIterator(): Iterator<E> = items.iterator()
}
