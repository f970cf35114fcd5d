// Stand-in for the event posted when an audio track is released.
package audio

class TrackEvent
