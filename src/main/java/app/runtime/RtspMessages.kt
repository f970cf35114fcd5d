/*
 * Formats and parses RTSP/1.0 text: method codes in both directions, request serialization, user
 * info from a URI, and Public, Session and WWW-Authenticate header values. Method codes are
 * 1-based positions in METHODS, so parseMethod and methodName invert each other and 0 marks an
 * unknown name. Malformed header values surface as ParseFailure, and AuthInfo turns a parsed
 * challenge into the matching Authorization value.
 */
package app.runtime

import android.net.Uri
import android.util.Base64
import app.collect.ArrayFixedList
import app.collect.FixedList
import app.common.ParseFailure
import java.security.MessageDigest
import java.util.regex.Pattern

/** RTSP/1.0 text helpers. */
object RtspMessages {
    @JvmField
    val statusLinePattern: Pattern = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)")

    @JvmField
    val requestLinePattern: Pattern = Pattern.compile("([A-Z_]+) (.*) RTSP/1\\.0")

    const val lineSeparator = "\r\n"

    private val METHODS = listOf(
        "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE", "PLAY",
        "PLAY_NOTIFY", "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN",
    )
    /**
     * Captures a double-quoted value that contains no quote and no control character.
     */
    private const val QUOTED = "\"([^\"\\x00-\\x1F]+)\""
    /**
     * Groups: 1 realm, 2 optional domain (not read), 3 nonce, 4 optional opaque.
     */
    private val DIGEST = Pattern.compile("Digest realm=$QUOTED,\\s?(?:domain=$QUOTED,\\s?)?nonce=$QUOTED(?:,\\s?opaque=$QUOTED)?")
    private val BASIC = Pattern.compile("Basic realm=$QUOTED")
    /**
     * Group 1 is the session id, group 2 an optional timeout in seconds.
     */
    private val SESSION = Pattern.compile("([\\w$\\-_.+]+)(?:;\\s?timeout=(\\d+))?")

    /** 1 ANNOUNCE ... 12 TEARDOWN, in alphabetical order. */
    @JvmStatic
    fun methodName(method: Int): String = METHODS.getOrNull(method - 1) ?: throw IllegalStateException()

    /** The code of a method name; 0 if unknown. */
    @JvmStatic
    fun parseMethod(name: String): Int = METHODS.indexOf(name) + 1

    /** "user:pass" from the URI, or null. */
    @JvmStatic
    fun parseUserInfo(uri: Uri): UserInfo? {
        val info = uri.userInfo ?: return null
        // Splits at the first colon, so "a:b:c" gives user "a" and password "b:c"; user info
        // without a colon yields no credentials.
        val colon = info.indexOf(':')
        return if (colon < 0) null else UserInfo(info.substring(0, colon), info.substring(colon + 1))
    }

    /** The methods a Public header lists; unknown names are dropped. */
    fun parsePublicHeader(value: String?): FixedList<Int> =
        if (value == null) ArrayFixedList.EMPTY
        else FixedList.copyOf(value.split(Regex(",\\s?")).map(::parseMethod).filter { it != 0 })

    fun parseSessionHeader(value: String): SessionHeader {
        val m = SESSION.matcher(value)
        if (!m.matches()) throw ParseFailure.malformed(value, null)
        // The timeout is converted from seconds to ms, so "abc;timeout=30" gives 30000; without a
        // timeout it defaults to 60000 ms.
        return SessionHeader(m.group(1)!!, m.group(2)?.let { it.toLong() * 1000 } ?: 60000L)
    }

    /** A WWW-Authenticate challenge: Digest (scheme 2) or Basic (1). */
    fun parseAuthHeader(value: String): AuthInfo {
        val digest = DIGEST.matcher(value)
        // An absent opaque becomes "", which getAuthorization reads as "leave it out".
        if (digest.matches()) return AuthInfo(2, digest.group(1)!!, digest.group(3)!!, digest.group(4) ?: "")
        val basic = BASIC.matcher(value)
        if (basic.matches()) return AuthInfo(1, basic.group(1)!!, "", "")
        throw ParseFailure.malformed("Invalid WWW-Authenticate header $value", null)
    }

    /** Request line, one line per header value, "", body. */
    fun serializeRequest(request: RtspRequest): List<String> {
        val lines = arrayListOf("${methodName(request.method)} ${request.uri} RTSP/1.0")
        // Each value of a repeated header gets its own "Name: value" line, in the multimap's
        // order.
        for ((name, values) in request.headers.multimap.backingMap) values.forEach { lines.add("$name: $it") }
        // The empty line ends the headers; the body follows, even when it is empty.
        lines.add("")
        lines.add(request.body)
        return lines
    }

    class UserInfo(val username: String, val password: String)

    class SessionHeader(val sessionId: String, val timeoutMs: Long)

    class AuthInfo(val scheme: Int, val realm: String, val nonce: String, val opaque: String) {
        /** The Authorization value answering this challenge for a request. */
        fun getAuthorization(credentials: UserInfo, uri: Uri, method: Int): String {
            val user = credentials.username
            return when (scheme) {
                // Base64 of "user:password" without line breaks, as one header value.
                1 -> "Basic " + Base64.encodeToString("$user:${credentials.password}".toByteArray(), Base64.NO_WRAP)
                2 -> {
                    // Digest without qop: md5 of (md5 of user:realm:password, then nonce, then md5
                    // of method:uri), joined by colons.
                    val response = md5(md5("$user:$realm:${credentials.password}") + ":$nonce:" + md5(methodName(method) + ":$uri"))
                    "Digest username=\"$user\", realm=\"$realm\", nonce=\"$nonce\", uri=\"$uri\", response=\"$response\"" +
                        if (opaque.isEmpty()) "" else ", opaque=\"$opaque\""
                }
                else -> throw ParseFailure.malformed("Unknown auth scheme $scheme", null)
            }
        }

        /**
         * Lowercase hex, two digits per byte (negative bytes format unsigned), 32 characters in
         * all.
         */
        private fun md5(text: String) =
            MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
