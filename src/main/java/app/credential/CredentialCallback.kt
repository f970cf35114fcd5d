package app.credential

/** Receives the outcome of a credential request: one result or one error. */
interface CredentialCallback {
    fun onResult(result: CredentialResult?)

    fun onError(error: Any?)
}
