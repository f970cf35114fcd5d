// Stand-in for Guava's RegularImmutableList: an immutable list over an array.
package collect

class RegularImmutableSequence(private val items: Array<Any?>) : ImmutableSequence() {
    override val size get() = items.size

    override fun get(index: Int) = items[index]

    companion object {
        @JvmField
        val EMPTY = RegularImmutableSequence(emptyArray())
    }
}
