package app.collect

/** An immutable list. */
abstract class FixedList<out E> : AbstractList<E>() {
    companion object {
        /** The argument itself if it already is a FixedList, otherwise an immutable copy. */
        @JvmStatic
        fun <E> copyOf(elements: Collection<E>): FixedList<E> =
            elements as? FixedList<E> ?: ArrayFixedList(elements.toList())
    }
}
