// Stand-in for a library's auth-token result value (AutoValue-style).
package token

data class AuthToken(val token: String?, val expiry: Long?, val code: Int)
