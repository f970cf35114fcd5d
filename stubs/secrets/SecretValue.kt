// Stand-in for Tink's SecretBytes: holds key material; kind is the app's role selector.
package secrets

data class SecretValue(val value: Any?, val kind: Int)
