/*
 * Wraps one UpdateListener, fixed at construction and exposed read-only.
 */
package app.player

class PlayerSession(val updateListener: UpdateListener)
