/*
 * Defers work behind a single Runnable whose integer method picks one of three jobs: forwarding an
 * error to an event sink, initializing a named FirebaseApp and reporting the result through a
 * TaskCompletionSource, or relaying one of four WebViewClient callbacks to Dart over a pigeon
 * BasicMessageChannel. The four Any? fields are untyped slots that each branch casts for itself.
 * The caller must therefore put values of the right type in the right slot for the chosen method,
 * or run fails with ClassCastException. MainThreadDispatcher posts instances with methods 0 and 3
 * to the main looper.
 */
package app.dispatch2

import android.net.http.SslError
import android.os.Looper
import android.os.Message
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import callbacks.NoOpReply
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import errors.FlutterErrors
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.EventChannel
import firebase.bridge.FirebaseAppInitializer
import firebase.bridge.FirebaseOptionsData
import firebase.bridge.PluginResultData
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import io.flutter.plugins.firebase.core.InitTask
import util.ArgsUtil
import webview.ReplyCallback
import webview.WebViewClientHolder

/** Runs one of several deferred callbacks; [method] selects which one and how the arguments are read. */
class CallbackRunnable(val target: Any?, val first: Any?, val second: Any?, val third: Any?, val method: Int) : Runnable {

    /**
     * Maps appName to first and options to second, which is the slot order method 2 reads, so the
     * parameter order differs from the stored order.
     */
    constructor(target: FirebaseAppInitializer?, options: FirebaseOptionsData, appName: String, source: TaskCompletionSource<PluginResultData>) : this(target, appName, options, source, 2)

    /**
     * For methods 0, 1 and 3, first is the error code, second the nullable message and third the
     * details.
     */
    override fun run() {
        // A slot of the wrong type shows up only here, when run executes, never at construction.
        when (method) {
            // Reaches the wrapped sink through owner rather than calling the dispatcher's own
            // error, which would only post another CallbackRunnable instead of delivering the
            // error.
            0 ->
                (target as MainThreadDispatcher).owner.error(first as String, second as String?, third)

            // Here target is the sink itself, so the error is delivered on whatever thread runs
            // this Runnable.
            1 ->
                (target as EventChannel.EventSink).error(first as String, second as String?, third)

            // These casts sit outside the try, so a slot of the wrong type throws from run and
            // leaves source uncompleted.
            2 -> {
                val initializer = target as FirebaseAppInitializer
                val options = second as FirebaseOptionsData
                val appName = first as String
                val source = third as TaskCompletionSource<PluginResultData>
                val cache = FirebaseAppInitializer.cache 
                // Every failure inside this try, including the precondition checks, ends as
                // source.setException, so once the casts pass, source is always completed exactly
                // once.
                try {
                    val apiKey = options.apiKey
                    // Throws IllegalArgumentException when the key is null or empty, and the catch
                    // below turns that into a failed source.
                    Preconditions.checkNotEmpty(apiKey, "ApiKey must be set.")

                    val appId = options.applicationId
                    Preconditions.checkNotEmpty(appId, "ApplicationId must be set.")

                    val appOptions = FirebaseOptions(
                        appId,
                        apiKey,
                        options.databaseUrl,
                        options.trackingId,
                        options.gcmSenderId,
                        options.storageBucket,
                        options.projectId
                    )
                    try {
                        Looper.prepare()
                    } catch (e: Exception) {
                        // The thread may already have a looper.
                    }

                    // The cached value is stored under appName before initialization and only when
                    // present, so a null leaves any earlier entry for that name in place.
                    val cachedValue = options.cachedValue
                    if (cachedValue != null) {
                        cache.put(appName, cachedValue)
                    }
                    
                    // initializeApp throws IllegalStateException when an app with this name
                    // already exists, and that failure also reaches source.
                    val firebaseApp = FirebaseApp.initializeApp(initializer.context, appOptions, appName)
                    
                    // A separate source lets InitTask complete on the plugin's thread pool while
                    // this thread waits for it.
                    val localSource = TaskCompletionSource<PluginResultData>()
                    FlutterFirebasePlugin.cachedThreadPool.execute(InitTask(initializer, firebaseApp, localSource))
                    // Tasks.await blocks until localSource completes and rethrows a failure
                    // wrapped in ExecutionException, which the catch passes on. It throws
                    // IllegalStateException on the main thread, so this branch must run off it.
                    source.setResult(Tasks.await(localSource.task))
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
            // Same delivery as method 0. MainThreadDispatcher chooses 0 or 3 from its mode, and
            // both end in owner.error.
            3 ->
                (target as MainThreadDispatcher).owner.error(first as String, second as String?, third)

            // Relays onFormResubmission, sending the holder, the WebView and both Message objects
            // in that order.
            4 -> {
                val holder = target as WebViewClientHolder
                val webView = first as WebView
                val dontResend = second as Message
                val resend = third as Message

                val flutterApi = holder.flutterApi
                val callback = NoOpReply(12)
                
                val context = flutterApi.apiContext
                // When the holder is not registered, nothing is sent and the failure goes to
                // FlutterErrors.error with a message naming the callback. Branches 5, 6 and the
                // last one run the same check.
                if (!context.instanceManager.containsInstance(holder)) {
                    FlutterErrors.error("missing-instance-error", "Callback to `WebViewClient.onFormResubmission` failed because native instance was not in the instance manager.", "")
                } else {
                    BasicMessageChannel(context.binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onFormResubmission", context.messageCodec(), null).send(ArgsUtil.wrap(arrayOf(holder, webView, dontResend, resend)), ReplyCallback(callback, 25))
                }
            }

            // Relays onReceivedSslError, passing the SslErrorHandler and SslError after the holder
            // and WebView.
            5 -> {
                val holder = target as WebViewClientHolder
                val webView = first as WebView
                val handler = second as SslErrorHandler
                val error = third as SslError
                val flutterApi = holder.flutterApi
                val callback = NoOpReply(12)
                
                val context = flutterApi.apiContext
                if (!context.instanceManager.containsInstance(holder)) {
                    FlutterErrors.error("missing-instance-error", "Callback to `WebViewClient.onReceivedSslError` failed because native instance was not in the instance manager.", "")
                } else {
                    BasicMessageChannel(context.binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError", context.messageCodec(), null).send(ArgsUtil.wrap(arrayOf(holder, webView, handler, error)), ReplyCallback(callback, 26))
                }
            }

            // Relays onReceivedRequestError, passing the request and its WebResourceError.
            6 -> {
                val holder = target as WebViewClientHolder
                val webView = first as WebView
                val request = second as WebResourceRequest
                val error = third as WebResourceError
                val flutterApi = holder.flutterApi
                val callback = NoOpReply(12)
                
                val context = flutterApi.apiContext
                if (!context.instanceManager.containsInstance(holder)) {
                    FlutterErrors.error("missing-instance-error", "Callback to `WebViewClient.onReceivedRequestError` failed because native instance was not in the instance manager.", "")
                } else {
                    BasicMessageChannel(context.binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError", context.messageCodec(), null).send(ArgsUtil.wrap(arrayOf(holder, webView, request, error)), ReplyCallback(callback, 22))
                }
            }

            else -> {
                // Every method value not matched above, not only 7, lands here. An unknown number
                // therefore treats its slots as an HTTP error callback and casts them that way.
                val holder = target as WebViewClientHolder
                val webView = first as WebView
                val request = second as WebResourceRequest
                val response = third as WebResourceResponse
                val flutterApi = holder.flutterApi
                val callback = NoOpReply(12)
                
                val context = flutterApi.apiContext
                if (!context.instanceManager.containsInstance(holder)) {
                    FlutterErrors.error("missing-instance-error", "Callback to `WebViewClient.onReceivedHttpError` failed because native instance was not in the instance manager.", "")
                } else {
                    BasicMessageChannel(context.binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError", context.messageCodec(), null).send(ArgsUtil.wrap(arrayOf(holder, webView, request, response)), ReplyCallback(callback, 15))
                }
            }
        }
    }
}
