// Stand-in for Guava's ImmutableList; unlike Guava's, it takes null elements, which its callers may pass.
package collect

abstract class ImmutableSequence : AbstractList<Any?>() {
    companion object {
        @JvmStatic
        val EMPTY: ImmutableSequence get() = RegularImmutableSequence.EMPTY

        @JvmStatic
        fun of(element: Any?): ImmutableSequence = RegularImmutableSequence(arrayOf(element))

        @JvmStatic
        fun copyOf(elements: Collection<*>): ImmutableSequence =
            if (elements.isEmpty()) EMPTY else RegularImmutableSequence(elements.toTypedArray())
    }
}
