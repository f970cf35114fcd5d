// Stand-in for Tink's internal PrimitiveConstructor (not generic here).
package keyserial

import keys.Key

interface PrimitiveConstructor {
    fun constructPrimitive(key: Key): Any?
}
