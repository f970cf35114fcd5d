// Stand-in for a library function chosen by kind; kind 15 (the only one used) keeps each track as it is.
package mapping

import com.google.common.base.Function

class MappingFunction(val kind: Int) : Function<Any?, Any?> {
    override fun apply(input: Any?) = input
}
