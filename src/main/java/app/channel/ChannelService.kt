package app.channel

/** The player service behind [CallDispatcher]: keeps the settings Dart sends; [channel] is the player. */
class ChannelService(val channel: Any?) : ServiceHolder {
    private val settings = LinkedHashMap<String, Any>()

    fun setRange(begin: Long, end: Long) {
        settings["begin"] = begin
        settings["end"] = end
    }

    fun setEnabled(flag: Boolean) { settings["enabled"] = flag }

    fun setVolume(volume: Double) { settings["volume"] = volume }

    fun setRate(ratio: Double) { settings["rate"] = ratio }

    /** The settings received so far, by name. */
    fun status(): Any? = LinkedHashMap(settings)
}
