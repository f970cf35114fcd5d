/*
 * Has no members; CredentialCallback.onResult receives one as a request's outcome.
 */
package app.credential

class CredentialResult
