package app.state

import app.util.HandlerWrapper

/** A state that opcode 21 updates; each new state reaches onState on the handler's thread. */
class StateHolder(var state: Any?, val handler: HandlerWrapper, val onState: (Any?) -> Unit)
