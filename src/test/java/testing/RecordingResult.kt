package testing

import eb.i_2

/** A method-call result as Dart receives it: each answer in order, an error as [code, message, details]. */
class RecordingResult : i_2 {
    val answers = mutableListOf<Any?>()

    override fun a(result: Any?) { answers += result }

    override fun b() { answers += NOT_IMPLEMENTED }

    override fun c(details: Any?, errorCode: String, errorMessage: String?) {
        answers.add(listOf(errorCode, errorMessage, details))
    }

    companion object {
        const val NOT_IMPLEMENTED = "notImplemented"
    }
}
