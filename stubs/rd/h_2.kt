// Stand-in for a window library's SpecificationComputer: a value checked against conditions.
package rd

abstract class h_2<T : Any> {
    abstract fun q(): T?

    abstract fun K(message: String?, predicate: (T) -> Boolean): h_2<T>
}
