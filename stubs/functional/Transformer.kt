// Stand-in for Guava's Function (not generic here).
package functional

interface Transformer {
    fun apply(input: Any?): Any?
}
