package app.channel

import android.util.Log

import io.flutter.plugin.common.BasicMessageChannel

import text.StackTraceFormatter

import results.ResultWrapper

import playback.BasePlayer
import playback.ChannelRecord

import util.ArgsUtil

/** Forwards one kind of channel message, chosen by [selector], to the service. */
class CallDispatcher(
    val service: ServiceHolder,
    val selector: Int
) : BasicMessageChannel.MessageHandler {

    /** Dispatches incoming method call to appropriate implementation. */
    override fun onMessage(args: Any?, reply: BasicMessageChannel.Reply) {
        // selector is fixed per instance, so each dispatcher serves one message kind; any value
        // outside 0 to 8 falls through to the service-wide status query.
        when (selector) {
            0 -> {
                // These casts run before the try, so an args list of the wrong shape or type
                // throws out of onMessage and no reply is sent.
                val begin = (args as List<*>)[0] as Long
                val end = args[1] as Long
                // Each branch replies exactly once through reply.reply, with either a wrapped value
                // or an error list.
                val response = try {
                    (service as ChannelService).setRange(begin, end)
                    // Setters reply with a wrapped null to signal success.
                    wrap(null)
                } catch (e: Throwable) { toErrorList(e) }
                reply.reply(response)
            }
            1 -> {
                val enabled = (args as List<*>)[0] as Boolean
                val response = try {
                    (service as ChannelService).setEnabled(enabled)
                    wrap(null)
                } catch (e: Throwable) { toErrorList(e) }
                reply.reply(response)
            }
            2 -> {
                val volume = (args as List<*>)[0] as Double
                val response = try {
                    (service as ChannelService).setVolume(volume)
                    wrap(null)
                } catch (e: Throwable) { toErrorList(e) }
                reply.reply(response)
            }
            3 -> {
                val ratio = (args as List<*>)[0] as Double
                val response = try {
                    (service as ChannelService).setRate(ratio)
                    wrap(null)
                } catch (e: Throwable) { toErrorList(e) }
                reply.reply(response)
            }
            4 -> {
                val response = try {
                    // The player must be both BasePlayer and ChannelRecord; since these casts are
                    // inside the try, a mismatch becomes an error reply.
                    val player = ((service as ChannelService).player as BasePlayer)
                    val record = player as ChannelRecord
                    // open runs before setOption, and selectors 4 and 5 differ only in the flag
                    // given for option 1.
                    record.open()
                    record.setOption(1, true)
                    wrap(null)
                } catch (e: Throwable) { toErrorList(e) }
                reply.reply(response)
            }
            5 -> {
                val response = try {
                    val player = ((service as ChannelService).player as BasePlayer)
                    val record = player as ChannelRecord
                    record.open()
                    record.setOption(1, false)
                    wrap(null)
                } catch (e: Throwable) { toErrorList(e) }
                reply.reply(response)
            }
            6 -> {
                val positionMs = (args as List<*>)[0] as Long
                val response = try {
                    val player = ((service as ChannelService).player as BasePlayer)
                    // The current position is read at call time and passed alongside the caller's
                    // value.
                    player.seekTo((player as ChannelRecord).position(), positionMs)
                    wrap(null)
                } catch (e: Throwable) { toErrorList(e) }
                reply.reply(response)
            }
            7 -> {
                val response = try {
                    wrap(((service as ChannelService).player as ChannelRecord).status())
                } catch (e: Throwable) { toErrorList(e) }
                reply.reply(response)
            }
            8 -> {
                val response = try {
                    wrap(((service as ChannelService).player as ChannelRecord).summary())
                } catch (e: Throwable) { toErrorList(e) }
                reply.reply(response)
            }
            else -> {
                val response = try {
                    wrap((service as ChannelService).status())
                } catch (e: Throwable) { toErrorList(e) }
                reply.reply(response)
            }
        }
    }

    private fun wrap(value: Any?): List<*> = ResultWrapper.wrap(value)

    /** Error reply: exception class name, message and cause with stack trace. */
    private fun toErrorList(e: Throwable): List<*> = ArgsUtil.toList(
        arrayOf(
            e.javaClass.simpleName,
            e.toString(),
            StackTraceFormatter.concat("Cause: ", e.cause, ", Stacktrace: ", Log.getStackTraceString(e))
        )
    )
}
