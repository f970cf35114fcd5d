// Stand-in for Tink's internal KeyParser (not generic here).
package keyserial

import keys.Key

interface KeyParser {
    fun parseKey(serialization: Serialization): Key
}
