package app.relay

import results.ErrorSink

/** Hands a value on to its receiver (DispatchRunnable opcode 7); the receiver's receive is its success. */
interface ValueRelay {
    val receiver: ErrorSink
}
