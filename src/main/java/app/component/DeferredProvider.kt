package app.component

import app.provider.ValueProvider

/** A provider that is set once (opcode 15); the pending handler receives it then. */
class DeferredProvider {
    var delegate: ValueProvider? = EMPTY
    var pendingHandler: DeferredHandler? = DeferredHandler {}

    companion object {
        /** No provider set yet; compared by identity. */
        val EMPTY = ValueProvider { null }
    }
}

fun interface DeferredHandler {
    fun handle(provider: ValueProvider?)
}
