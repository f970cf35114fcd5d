// Stand-in for Tink's internal KeySerializer (not generic here).
package keyserial

import keys.Key

interface KeySerializer {
    fun serializeKey(key: Key): Serialization
}
