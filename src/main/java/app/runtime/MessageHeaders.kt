package app.runtime

import app.header.HeaderBuilder
import collect.ImmutableKeySet

/** The headers of one RTSP message, a snapshot of a builder. */
class MessageHeaders(builder: HeaderBuilder) {
    val multimap = Multimap(LinkedHashMap<String, List<String>>().apply { builder.values.forEach { (k, v) -> put(k, v.toList()) } })

    /** The last value of the header, or null. */
    fun value(name: String): String? = multimap.get(normalize(name)).lastOrNull()

    /** Header name to its values, in arrival order. */
    class Multimap(map: Map<String, List<String>>) {
        val backingMap: Map<String, List<String>> = object : AbstractMap<String, List<String>>() {
            override val entries = map.entries
            override val keys = ImmutableKeySet(map.keys)
        }

        fun get(name: String): List<String> = backingMap[name] ?: emptyList()
    }

    companion object {
        private val NAMES = listOf(
            "Accept", "Allow", "Authorization", "Bandwidth", "Blocksize", "Cache-Control", "Connection",
            "Content-Base", "Content-Encoding", "Content-Language", "Content-Length", "Content-Location",
            "Content-Type", "CSeq", "Date", "Expires", "Location", "Proxy-Authenticate", "Proxy-Require",
            "Public", "Range", "RTP-Info", "RTCP-Interval", "Scale", "Session", "Speed", "Supported",
            "Timestamp", "Transport", "User-Agent", "Via", "WWW-Authenticate",
        )

        /** The standard spelling of a known header name; other names unchanged. */
        @JvmStatic
        fun normalize(name: String): String = NAMES.firstOrNull { it.equals(name, ignoreCase = true) } ?: name
    }
}
