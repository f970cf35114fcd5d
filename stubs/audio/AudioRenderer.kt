// Stand-in for the media library's MediaCodecAudioRenderer: what the audio sink's callbacks reach.
package audio

class AudioRenderer(val eventDispatcher: EventDispatcher, val wakeupListener: WakeupListener?) {
    val lock = Any()
    var rendererListener: RendererListener? = null
}
