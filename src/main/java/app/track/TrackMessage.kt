/*
 * A class with no members, so its instances differ only by identity.
 */
package app.track

class TrackMessage
