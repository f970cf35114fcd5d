package app.collect

/** A FixedList over a list nobody else holds. */
class ArrayFixedList<out E>(private val items: List<E>) : FixedList<E>() {
    override val size: Int get() = items.size

    override fun get(index: Int): E = items[index]

    companion object {
        @JvmField
        val EMPTY = ArrayFixedList<Nothing>(emptyList())
    }
}
