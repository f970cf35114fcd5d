package app.header

import app.runtime.MessageHeaders

/** Collects RTSP headers in order, names in their canonical spelling. */
class HeaderBuilder(kind: Int) {
    internal val values = LinkedHashMap<String, MutableList<String>>()

    /** User-Agent, CSeq and, once known, Session. */
    constructor(userAgent: String, sessionId: String?, cseq: Int) : this(2) {
        add("User-Agent", userAgent)
        add("CSeq", cseq.toString())
        if (sessionId != null) add("Session", sessionId)
    }

    fun add(name: String, value: String?): HeaderBuilder {
        values.getOrPut(MessageHeaders.normalize(name.trim())) { ArrayList() }.add(value!!.trim())
        return this
    }

    /** "Name: value" lines, split at the first colon; lines without one are skipped. */
    fun addAll(lines: List<String>): HeaderBuilder {
        for (line in lines) {
            val colon = line.indexOf(':')
            if (colon >= 0) add(line.substring(0, colon), line.substring(colon + 1))
        }
        return this
    }
}
