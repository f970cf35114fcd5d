package testing

import io.flutter.plugin.common.BasicMessageChannel

/** A channel message's reply as Dart receives it: each answer in order. */
class RecordingReply : BasicMessageChannel.Reply {
    val replies = mutableListOf<Any?>()

    override fun reply(reply: Any?) { replies += reply }
}
