/*
 * Declares no members, state or constructor parameters of its own.
 */
package app.errors

class CredentialError
