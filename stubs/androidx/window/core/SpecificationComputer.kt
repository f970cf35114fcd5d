// Stand-in for androidx.window's SpecificationComputer: a value checked against conditions.
package androidx.window.core

abstract class SpecificationComputer<T : Any> {
    abstract fun compute(): T?

    abstract fun require(message: String?, predicate: (T) -> Boolean): SpecificationComputer<T>
}
