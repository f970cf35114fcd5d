package testing

import io.flutter.plugin.common.MethodChannel

/** A method-call result as Dart receives it: each answer in order, an error as [code, message, details]. */
class RecordingResult : MethodChannel.Result {
    val answers = mutableListOf<Any?>()

    override fun success(result: Any?) { answers += result }

    override fun notImplemented() { answers += NOT_IMPLEMENTED }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
        answers.add(listOf(errorCode, errorMessage, errorDetails))
    }

    companion object {
        const val NOT_IMPLEMENTED = "notImplemented"
    }
}
