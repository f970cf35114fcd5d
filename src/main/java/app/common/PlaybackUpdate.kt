/*
 * Has no members; UpdateEvent hands one to every UpdateListener it reaches.
 */
package app.common

class PlaybackUpdate
