// Stand-in for the audio sink's listener, owned by its renderer.
package audio

class SinkListener(val renderer: Any?)
