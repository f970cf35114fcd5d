package app.channel

/** The player service behind [CallDispatcher]: keeps the settings Dart sends and holds the [player]. */
class ChannelService(val player: Any?) : ServiceHolder {
    private val settings = LinkedHashMap<String, Any>()

    fun setRange(begin: Long, end: Long) {
        settings["begin"] = begin
        settings["end"] = end
    }

    fun setEnabled(enabled: Boolean) { settings["enabled"] = enabled }

    fun setVolume(volume: Double) { settings["volume"] = volume }

    fun setRate(ratio: Double) { settings["rate"] = ratio }

    /** The settings received so far, by name. */
    fun status(): Any? = LinkedHashMap(settings)
}
