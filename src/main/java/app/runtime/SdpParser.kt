/*
 * Splits an SDP body on LF or CRLF, matches each non-empty line as a one-letter type and a value,
 * and files it into the current section: the session until the first m= line, then the most recent
 * media section. Attribute lines become name/value pairs; any other type is stored by its letter,
 * so a repeated field keeps its last value. Any line that fails to match aborts the whole parse
 * with ParseFailure.
 */
package app.runtime

import app.common.ParseFailure
import java.util.regex.Pattern

/** An SDP (RFC 4566) parser: session fields and attributes, then media sections with their own. */
object SdpParser {
    class Section {
        val fields = LinkedHashMap<Char, String>()
        val attributes = LinkedHashMap<String, String>()
    }

    class Description(val session: Section, val media: List<Pair<String, Section>>)

    private val LINE = Pattern.compile("([a-z])=\\s?(.*)")
    private val MEDIA = Pattern.compile("(\\S+) (\\d+)(?:/\\d+)? (\\S+) (.+)")

    fun parse(body: String): Description {
        val session = Section()
        val media = ArrayList<Pair<String, Section>>()
        for (line in body.split(Regex("\r?\n"))) {
            if (line.isEmpty()) continue
            val m = LINE.matcher(line)
            if (!m.matches()) throw ParseFailure.malformed("Malformed SDP line: $line", null)
            val type = m.group(1)!![0]
            val value = m.group(2)!!
            // v= comes first, and only once.
            if ((type == 'v') == session.fields.isNotEmpty()) throw ParseFailure.malformed("SDP must start with v=: $line", null)
            val section = media.lastOrNull()?.second ?: session
            when (type) {
                'm' -> {
                    if (!MEDIA.matcher(value).matches()) throw ParseFailure.malformed("Malformed SDP media: $line", null)
                    // The m= value (media, port, optional /count, protocol, formats) keys the new
                    // section.
                    media.add(value to Section())
                }
                'a' -> {
                    val colon = value.indexOf(':')
                    // An attribute without a colon, such as a=recvonly, is stored with an empty
                    // value.
                    section.attributes[if (colon < 0) value else value.substring(0, colon)] =
                        if (colon < 0) "" else value.substring(colon + 1)
                }
                else -> section.fields[type] = value
            }
        }
        /**
         * An empty or blank body never stores v= and is rejected here.
         */
        if (session.fields.isEmpty()) throw ParseFailure.malformed("Empty SDP", null)
        return Description(session, media)
    }
}
