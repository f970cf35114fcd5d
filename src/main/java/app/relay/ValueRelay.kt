package app.relay

import io.flutter.plugin.common.EventChannel

/** Hands a value on to its receiver's success (DispatchRunnable opcode 7). */
interface ValueRelay {
    val receiver: EventChannel.EventSink
}
