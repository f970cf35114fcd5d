// Stand-in for Guava's Lists.transform: a view of a list mapped element by element.
package collect

import functional.Transformer

object Sequences {
    @JvmStatic
    fun transform(source: List<*>, function: Transformer): List<Any?> = object : AbstractList<Any?>() {
        override val size get() = source.size

        override fun get(index: Int) = function.apply(source[index])
    }
}
