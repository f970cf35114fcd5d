// Stand-in for a library function chosen by kind; kind 15 (the only one used) keeps each track as it is.
package mapping

import functional.Transformer

class MappingFunction(val kind: Int) : Transformer {
    override fun apply(input: Any?) = input
}
