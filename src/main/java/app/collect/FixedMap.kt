package app.collect

import app.runtime.SessionBridge
import collect.DuplicateKeys
import java.util.Collections

/** Immutable insertion-ordered map: the result of a map builder (SessionBridge) or a literal (DispatchRunnable). */
class FixedMap<K, V> private constructor(private val map: Map<K, V>) : AbstractMap<K, V>() {
    override val entries: Set<Map.Entry<K, V>> get() = map.entries
    override fun get(key: K): V? = map[key]
    override fun containsKey(key: K): Boolean = map.containsKey(key)

    companion object {
        /** The first n pairs of kv (key at 2i, value at 2i+1); a repeated key keeps its last value and is recorded in a SessionBridge builder. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <K, V> create(n: Int, kv: Array<Any?>?, builder: Any?): FixedMap<K, V> {
            val map = LinkedHashMap<K, V>()
            for (i in 0 until n) {
                val key = kv!![2 * i] as K
                val value = kv[2 * i + 1] as V
                if (map.containsKey(key) && builder is SessionBridge) builder.attachment = DuplicateKeys(key, map[key], value)
                map[key] = value
            }
            return FixedMap(Collections.unmodifiableMap(map))
        }
    }
}
