package app.controller

import app.credential.CredentialCallback

/** Reports a credential request's outcome to its callback. */
open class CredentialController(private val callback: CredentialCallback) {
    fun callback() = callback
}
