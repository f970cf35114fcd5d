package app.text

/** Joins parts with a separator; kind 0 is the plain join (a null part throws). */
class TextJoiner(private val separator: String, kind: Int) {
    fun join(parts: Iterable<*>): String = parts.joinToString(separator) { it!!.toString() }
}
