/*
 * Runs one task chosen by an integer opcode, letting one Runnable class carry many unrelated jobs
 * posted to handlers, executors or threads. Each branch casts target and argument to the types it
 * expects, so a wrong pairing fails with ClassCastException only when run. The largest branch,
 * opcode 2, takes the lines of one received RTSP message. It matches a response to its pending
 * request by CSeq and advances the client's state, or it answers a request sent by the server with
 * 405. Some branches start more work: opcode 24 starts a thread that runs opcode 25, and
 * ActivityInitializer posts opcode 0 to the main looper.
 */
package app.dispatch

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.telephony.TelephonyManager
import android.view.ViewGroup
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import app.analytics.IndexedEvent
import app.audio.AudioServices
import app.bridge.EventBridge
import app.cache.ConfigStore
import app.collect.ArrayFixedList
import app.collect.FixedList
import app.collect.FixedListBuilder
import app.collect.FixedMap
import app.common.FormatInfo
import app.common.ParseFailure
import app.common.PlaybackUpdate
import app.component.DeferredProvider
import app.component.ProviderSet
import app.controller.CredentialController
import app.credential.CredentialCallback
import app.credential.CredentialResult
import app.engine.Marker
import app.engine.PendingEvent
import app.engine.StateUpdate
import app.engine.UpdateEvent
import app.errors.CredentialError
import app.event.EventSink
import app.failure.StreamException
import app.header.HeaderBuilder
import app.host.HostActivity
import app.player.PlayerListenerHost
import app.player.PlayerSession
import app.provider.ValueProvider
import app.relay.ValueRelay
import app.runtime.KeepAliveTask
import app.runtime.MessageHeaders
import app.runtime.SessionBridge
import app.runtime.RtspMessages
import app.runtime.SdpParser
import app.runtime.SessionTiming
import app.runtime.StreamClient
import app.runtime.TrackTiming
import app.runtime.UdpTransportException
import app.source.SourceHost
import app.state.StateHolder
import app.tasks.IntentHandler
import app.tasks.ResultSupplier
import app.text.TextJoiner
import app.track.TrackMessage
import app.util.AudioInitListener
import app.util.DisplayInfoCallback
import app.util.MediaUtil
import app.util.NetworkReceiver
import app.util.NetworkTypeObserver
import app.util.StateRunnable
import app.util.ValueConsumer
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.base.Preconditions
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import org.apache.tika.embedder.ExternalEmbedder
import player.WakeLockManager
import player.WakeLockOwner
import rtsp.RtspDescribeResponse
import rtsp.RtspMessageListener

/**
 * run picks its branch by opcode alone. Opcodes 0 to 28 have their own branches, and every other
 * value, including 29, reaches the default branch.
 */
class DispatchRunnable(
    val opcode: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {
    /**
     * Builds the default-branch task (opcode 29) that records a format on the player core; marker
     * is accepted but never stored.
     */
    constructor(
        host: PlayerListenerHost,
        format: FormatInfo?,
        marker: Marker?,
    ) : this(29, host, format)

    /**
     * Runs on the thread that opcode 24 starts. The flag is read again under the owner's lock
     * because it may have changed after that thread was started; the current wake lock, if any, is
     * released only while the flag is still set.
     */
    private fun releaseWakeLock() {
        val lockOwner = target as WakeLockOwner
        val flag = argument as AtomicBoolean
        synchronized(lockOwner) {
            if (flag.get()) {
                val wakeLock = lockOwner.wakeLock as PowerManager.WakeLock?
                wakeLock?.release()
            }
        }
    }

    /**
     * The update is stored on the core before event 25 is sent, so the core already holds it when
     * the event goes out.
     */
    private fun publishUpdate() {
        val host = target as PlayerListenerHost
        val update = argument as PlaybackUpdate?
        val core = host.player.core
        core.lastUpdate = update
        core.listeners.sendEvent(25, UpdateEvent(update))
    }

    private fun deliverEvent() {
        val host = target as PlayerListenerHost
        val event = argument as PendingEvent?
        EventBridge.deliver(host.player.core.eventTarget, event)
    }

    override fun run() {
        when (opcode) {
            // No thread check here: the caller must already be on the main thread, which is why
            // ActivityInitializer posts this opcode to the main looper.
            0 -> {
                val activity = target as HostActivity
                val backDispatcher = argument as BackDispatcher?
                activity.lifecycleRegistry.addObserver(BackCallbackRegistrar(backDispatcher, activity))
            }
            1 -> {
                val container = target as ViewGroup
                container.endViewTransition(null)
                throw NullPointerException()
            }
            // The message arrives as a list of lines. The first line decides whether it is a
            // response (status line) or a server request, lines up to the first empty one are
            // headers, and the rest is the body.
            2 -> {
                val listener = target as RtspMessageListener
                val lines = argument as FixedList<String>
                val client = listener.client as StreamClient
                val sender = client.sender
                val pendingRequests = client.pendingRequests
                val statusLinePattern = RtspMessages.statusLinePattern
                if (statusLinePattern.matcher(lines[0]).matches()) {
                    val matcher = statusLinePattern.matcher(lines[0])
                    Preconditions.checkArgument(matcher.matches())
                    // Group 1 of the status-line pattern holds the numeric code; this parse is
                    // outside the try below, so a failure here leaves run uncaught.
                    val statusCode = Integer.parseInt(matcher.group(1)!!)
                    // The first empty line ends the headers; a missing blank line gives -1 and
                    // fails the check.
                    val separatorIndex = lines.indexOf("")
                    Preconditions.checkArgument(separatorIndex > 0)
                    val headerLines = lines.subList(1, separatorIndex)
                    val headerBuilder = HeaderBuilder(2)
                    headerBuilder.addAll(headerLines)
                    val headers = MessageHeaders(headerBuilder)
                    // Example: lines [status, "CSeq: 3", "", "a", "b"] give separatorIndex 2,
                    // header lines ["CSeq: 3"] and body "a" + separator + "b".
                    val body = TextJoiner(RtspMessages.lineSeparator, 0).join(lines.subList(separatorIndex + 1, lines.size))
                    // CSeq is required; a missing header throws from !! before the try.
                    val cseq = Integer.parseInt(headers.value("CSeq")!!)
                    val sessionListener = client.sessionListener
                    // A response whose CSeq matches no pending request is dropped with no
                    // callback. A matched request is removed first, so a repeated response with
                    // the same CSeq is ignored.
                    val request = pendingRequests.get(cseq)
                    if (request != null) {
                        pendingRequests.remove(cseq)
                        val method = request.method
                        // Every path in the try either returns or throws, so error only gets a
                        // value from the two catch clauses; other exceptions, such as
                        // IllegalStateException from checkState, leave run uncaught.
                        val error: Exception = try {
                            if (statusCode != 200) {
                                if (statusCode != 401) {
                                    if (statusCode != 461) {
                                        // 301 and 302 redirect. Any other non-200 code except 401
                                        // and 461 ends in a generic error naming the method and
                                        // the code, for example the method name followed by "
                                        // 404".
                                        if (statusCode != 301 && statusCode != 302) {
                                            StreamClient.dispatchError(
                                                client,
                                                StreamException(RtspMessages.methodName(method) + " " + statusCode),
                                            )
                                            return
                                        }
                                        // State -1 is left alone; any other state returns to 0
                                        // before the request is sent again to the new location.
                                        if (client.state != -1) {
                                            client.state = 0
                                        }
                                        val location = headers.value("Location")
                                        if (location == null) {
                                            // A redirect without Location ends the session through
                                            // the listener instead of through dispatchError.
                                            sessionListener.onSessionTerminated("Redirection without new location.", null)
                                            return
                                        }
                                        client.uri = Uri.parse(location)
                                        // User info in the new URI replaces the stored
                                        // credentials; without it the earlier credentials are
                                        // kept.
                                        val credentials = RtspMessages.parseUserInfo(client.uri)
                                        if (credentials != null) {
                                            client.credentials = credentials
                                        }
                                        // Sends method 2 again with Accept: application/sdp to the
                                        // redirected URI, using the current session id.
                                        sender.sendRequest(
                                            sender.buildRequest(
                                                2,
                                                client.sessionId,
                                                FixedMap.create(1, arrayOf<Any?>("Accept", "application/sdp"), null),
                                                client.uri,
                                            ),
                                        )
                                        return
                                    }
                                    val message = RtspMessages.methodName(method) + " " + statusCode
                                    // The original request must have carried a Transport header,
                                    // or the !! throws.
                                    val transport = request.headers.value("Transport")!!
                                    StreamClient.dispatchError(
                                        client,
                                        if (method == 10 && !transport.contains("TCP")) {
                                            UdpTransportException(message)
                                        } else {
                                            StreamException(message)
                                        },
                                    )
                                    return
                                }
                                // A 401 is retried at most once, and only when credentials exist.
                                // receivedAuthChallenge is set after the resend, so a second 401
                                // falls through to the generic error below.
                                if (client.credentials != null && !client.receivedAuthChallenge) {
                                    val authHeaders = headers.multimap.get(MessageHeaders.normalize("WWW-Authenticate"))
                                    if (authHeaders.isEmpty()) {
                                        throw ParseFailure.malformed("Missing WWW-Authenticate header in a 401 response.", null)
                                    }
                                    // Stops at the first header whose scheme is 2.
                                    var i = 0
                                    // If no header has scheme 2, client.authHeader ends up holding
                                    // the parse of the last header.
                                    while (i < authHeaders.size) {
                                        val authHeader = RtspMessages.parseAuthHeader(authHeaders[i])
                                        client.authHeader = authHeader
                                        if (authHeader.scheme == 2) {
                                            break
                                        }
                                        i++
                                    }
                                    sender.resendRequest()
                                    client.receivedAuthChallenge = true
                                    return
                                }
                                StreamClient.dispatchError(
                                    client,
                                    StreamException(RtspMessages.methodName(method) + " " + statusCode),
                                )
                                return
                            }
                            when (method) {
                                // These methods need no action on a 200.
                                1, 3, 7, 8, 9, 11, 12 -> return
                                2 -> {
                                    listener.onDescribeResponse(RtspDescribeResponse(2, headers, SdpParser.parse(body)))
                                    return
                                }
                                4 -> {
                                    // The Public header lists the methods the server accepts. A
                                    // non-empty list without method 2 ends the session, and an
                                    // empty list lets the client go on. Once a keep-alive task
                                    // exists, this response triggers nothing.
                                    val publicMethods = FixedList.copyOf(RtspMessages.parsePublicHeader(headers.value("Public")))
                                    if (client.keepAlive != null) {
                                        return
                                    }
                                    if (!publicMethods.isEmpty() && !publicMethods.contains(2)) {
                                        sessionListener.onSessionTerminated("DESCRIBE not supported.", null)
                                        return
                                    }
                                    sender.sendRequest(
                                        sender.buildRequest(
                                            2,
                                            client.sessionId,
                                            FixedMap.create(1, arrayOf<Any?>("Accept", "application/sdp"), null),
                                            client.uri,
                                        ),
                                    )
                                    return
                                }
                                5 -> {
                                    listener.onPauseResponse()
                                    return
                                }
                                6 -> {
                                    val range = headers.value("Range")
                                    // A missing Range falls back to SessionTiming.DEFAULT. A
                                    // malformed one is not caught here and reaches the outer
                                    // ParseFailure handler.
                                    val timing = if (range == null) SessionTiming.DEFAULT else SessionTiming.parse(range)
                                    val trackTimings = try {
                                        val rtpInfo = headers.value("RTP-Info")
                                        if (rtpInfo == null) {
                                            ArrayFixedList.EMPTY
                                        } else {
                                            TrackTiming.parseList(client.uri, rtpInfo)
                                        }
                                    } catch (e: ParseFailure) {
                                        ArrayFixedList.EMPTY
                                    }
                                    val trackTimingList = FixedList.copyOf(trackTimings)
                                    val state = client.state
                                    // Only states 1 and 2 may move to 2; any other state throws
                                    // IllegalStateException out of run.
                                    Preconditions.checkState(state == 1 || state == 2)
                                    client.state = 2
                                    if (client.keepAlive == null) {
                                        // The keep-alive is created once per client and first
                                        // fires after half the session timeout, for example 30000
                                        // ms when timeoutMs is 60000.
                                        val interval = client.timeoutMs / 2L
                                        val keepAlive = KeepAliveTask(client, interval)
                                        client.keepAlive = keepAlive
                                        if (!keepAlive.started) {
                                            keepAlive.started = true
                                            keepAlive.handler.postDelayed(keepAlive, interval)
                                        }
                                    }
                                    // Any pending seek position is cleared before the listener
                                    // gets the start time, converted from milliseconds to
                                    // microseconds.
                                    client.pendingSeekPositionUs = MediaUtil.TIME_UNSET
                                    client.playbackListener.onPlaybackStarted(MediaUtil.toMicros(timing.startTimeMs), trackTimingList)
                                    return
                                }
                                10 -> {
                                    val session = headers.value("Session")
                                    val transport = headers.value("Transport")
                                    // Both Session and Transport must be present; if either is
                                    // missing, the ParseFailure becomes a StreamException through
                                    // the catch below.
                                    if (session == null || transport == null) {
                                        throw ParseFailure.malformed("Missing mandatory session or transport header", null)
                                    }
                                    val sessionHeader = RtspMessages.parseSessionHeader(session)
                                    // State -1 is never moved on from. Otherwise the client moves
                                    // to 1 and takes the server's session id and timeout before
                                    // continueSetup runs.
                                    Preconditions.checkState(client.state != -1)
                                    client.state = 1
                                    client.sessionId = sessionHeader.sessionId
                                    client.timeoutMs = sessionHeader.timeoutMs
                                    client.continueSetup()
                                    return
                                }
                                else -> throw IllegalStateException()
                            }
                        } catch (e: ParseFailure) {
                            e
                        } catch (e: IllegalArgumentException) {
                            e
                        }
                        // Wraps the caught parse or argument failure, so each such failure in a
                        // response reaches the client through dispatchError.
                        StreamClient.dispatchError(client, StreamException(error))
                    }
                } else {
                    // A request from the server: answer it with 405 Method Not Allowed.
                    val matcher = RtspMessages.requestLinePattern.matcher(lines[0])
                    Preconditions.checkArgument(matcher.matches())
                    // The method and URI are parsed only to validate the request line; their
                    // values are not kept, and the body joined below is discarded too.
                    RtspMessages.parseMethod(matcher.group(1)!!)
                    Uri.parse(matcher.group(2)!!)
                    val separatorIndex = lines.indexOf("")
                    Preconditions.checkArgument(separatorIndex > 0)
                    val headerLines = lines.subList(1, separatorIndex)
                    val headerBuilder = HeaderBuilder(2)
                    headerBuilder.addAll(headerLines)
                    val headers = MessageHeaders(headerBuilder)
                    TextJoiner(RtspMessages.lineSeparator, 0).join(lines.subList(separatorIndex + 1, lines.size))
                    var cseq = Integer.parseInt(headers.value("CSeq")!!)
                    val owner = sender.attachment as StreamClient
                    // The response headers are built from the client's user agent, the current
                    // session id and the request's CSeq.
                    val responseHeaders = MessageHeaders(HeaderBuilder(owner.userAgent, owner.sessionId, cseq))
                    // SessionBridge holds the response: number is the status code, data the
                    // headers, and attachment the body, which is empty here.
                    val response = SessionBridge(0)
                    response.number = 405
                    response.data = responseHeaders
                    response.attachment = ""
                    val responseHeaderValues = response.data as MessageHeaders
                    val statusCode = response.number
                    Preconditions.checkArgument(responseHeaderValues.value("CSeq") != null)
                    val outputLines = FixedListBuilder(4)
                    // The code here is always 405, so the status line reads RTSP/1.0 405 Method
                    // Not Allowed; a code missing from this table would throw
                    // IllegalArgumentException.
                    val reason = when (statusCode) {
                        200 -> "OK"
                        461 -> "Unsupported Transport"
                        500 -> "Internal Server Error"
                        505 -> "RTSP Version Not Supported"
                        301 -> "Move Permanently"
                        302 -> "Move Temporarily"
                        400 -> "Bad Request"
                        401 -> "Unauthorized"
                        404 -> "Not Found"
                        405 -> "Method Not Allowed"
                        454 -> "Session Not Found"
                        455 -> "Method Not Valid In This State"
                        456 -> "Header Field Not Valid"
                        457 -> "Invalid Range"
                        else -> throw IllegalArgumentException()
                    }
                    outputLines.add("RTSP/1.0 $statusCode $reason")
                    val headerMap = responseHeaderValues.multimap
                    // Writes one line per value, with names in the map's key order, so a name with
                    // two values gives two lines. Locale.US keeps the formatting independent of
                    // the device locale.
                    val iterator = headerMap.backingMap.keys.iterator()
                    while (iterator.hasNext()) {
                        val name = iterator.next()
                        val values = headerMap.get(name)
                        for (i in 0 until values.size) {
                            outputLines.add(String.format(Locale.US, "%s: %s", name, values[i]))
                        }
                    }
                    // A blank line separates the headers from the body, matching how requests are
                    // split above.
                    outputLines.add("")
                    outputLines.add(response.attachment as String?)
                    val message = outputLines.build()
                    owner.channel.send(message)
                    // Keeps the sender's counter ahead of the server's sequence. For example,
                    // server CSeq 7 with sender.number 5 leaves it at 8, while server CSeq 3
                    // leaves 5 unchanged.
                    val lastSequence = sender.number
                    cseq++
                    sender.number = Math.max(lastSequence, cseq)
                }
            }
            3 -> (target as IntentHandler).handle(argument as Intent?)
            4 -> {
                val supplier = target as ResultSupplier
                val completion = argument as TaskCompletionSource<Any?>
                // Exceptions from compute complete the task as failed instead of leaving run;
                // Errors are not caught.
                try {
                    completion.setResult(supplier.compute())
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
            5 -> (target as ValueConsumer).accept(argument)
            6 -> (target as SourceHost).handleTrack(argument as TrackMessage?)
            7 -> {
                val relay = target as ValueRelay
                relay.receiver.success(argument)
            }
            8 -> CredentialProviderPlayServicesImpl.reportClearFailure(
                target as CredentialCallback?,
                argument as Exception?,
            )
            9 -> CredentialProviderPlayServicesImpl.reportCapturedError(
                target as CredentialCallback?,
                argument as kotlin.jvm.internal.Ref.ObjectRef<*>?,
            )
            10 -> {
                val context = target as Context
                val listener = argument as AudioInitListener
                // The shared AudioServices field is set before the listener is told that setup is
                // done; if the service is unavailable the field is null.
                AudioServices.audioManager = context.getSystemService("audio") as AudioManager?
                listener.onInitialized()
            }
            11 -> {
                val sink = target as EventSink
                // An IllegalStateException from post is swallowed, so this branch then does
                // nothing; other exceptions still propagate.
                try {
                    sink.post(argument)
                } catch (e: IllegalStateException) {
                }
            }
            12 -> ExternalEmbedder.copyStream(target as InputStream?, argument as OutputStream?)
            13 -> (target as CredentialCallback).onError(argument)
            14 -> (target as CredentialCallback).onResult(argument as CredentialResult?)
            15 -> {
                val provider = target as DeferredProvider
                val delegate = argument as ValueProvider?
                if (provider.delegate !== DeferredProvider.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                val handler = synchronized(provider) {
                    val pending = provider.pendingHandler
                    provider.pendingHandler = null
                    provider.delegate = delegate
                    pending
                }
                handler!!.handle(delegate)
            }
            16 -> {
                val providerSet = target as ProviderSet
                val provider = argument as ValueProvider
                // Until values exists, providers are queued in pending. After that, each provider
                // is resolved at once with get and its value added. Both paths run under the set's
                // lock.
                synchronized(providerSet) {
                    if (providerSet.values == null) {
                        providerSet.pending.add(provider)
                    } else {
                        providerSet.values.add(provider.get())
                    }
                }
            }
            17 -> {
                val store = target as ConfigStore
                val completion = argument as TaskCompletionSource<Any?>
                // Storage is cleared before the in-memory cache. A failure in either completes the
                // task as failed, and a failure in clearStorage leaves the cache as it was.
                try {
                    store.clearStorage()
                    ConfigStore.cache.clear()
                    completion.setResult(null)
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
            18 -> {
                val controller = target as CredentialController
                val error = argument as CredentialError?
                controller.callback().onError(error)
            }
            19 -> {
                val controller = target as CredentialController
                val result = argument as CredentialResult?
                controller.callback().onResult(result)
            }
            20 -> {
                val controller = target as CredentialController
                val ref = argument as kotlin.jvm.internal.Ref.ObjectRef<*>
                controller.callback().onError(ref.element)
            }
            21 -> {
                val holder = target as StateHolder
                // The new state is stored even when the handler's thread has died; in that case
                // only the StateRunnable notification is skipped.
                val newState = (argument as StateUpdate).apply(holder.state)
                holder.state = newState
                val runnable = StateRunnable(holder, newState, 1)
                val wrapper = holder.handler
                if (wrapper.handler.looper.thread.isAlive) {
                    wrapper.post(runnable)
                }
            }
            22 -> {
                val observer = target as NetworkTypeObserver
                val context = argument as Context
                // Listens for connectivity-change broadcasts through a NetworkReceiver that
                // reports to this observer.
                val filter = IntentFilter()
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                context.registerReceiver(NetworkReceiver(observer, 0), filter)
            }
            23 -> {
                val receiver = target as NetworkReceiver
                val context = argument as Context
                val observer = receiver.owner as NetworkTypeObserver
                val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager?
                // Maps the active network to one of the observer's network type codes.
                val networkType = run classify@{
                    if (connectivityManager != null) {
                        // A SecurityException, thrown when network state may not be read, yields
                        // 0, the same result as a missing ConnectivityManager.
                        val activeNetworkInfo: NetworkInfo? = try {
                            connectivityManager.activeNetworkInfo
                        } catch (e: SecurityException) {
                            return@classify 0
                        }
                        // No active network, or one that is not connected, yields 1.
                        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) {
                            return@classify 1
                        }
                        val type = activeNetworkInfo.type
                        // The mobile types (plain, DUN and HIPRI) are classified by subtype below.
                        // Other types map directly, with 8 for any type not listed.
                        if (type != ConnectivityManager.TYPE_MOBILE) {
                            // Values for the directly mapped types: Wi-Fi 2, WiMAX 5, Ethernet 7.
                            if (type == ConnectivityManager.TYPE_WIFI) {
                                return@classify 2
                            }
                            if (type != ConnectivityManager.TYPE_MOBILE_DUN && type != ConnectivityManager.TYPE_MOBILE_HIPRI) {
                                if (type != ConnectivityManager.TYPE_WIMAX) {
                                    if (type != ConnectivityManager.TYPE_ETHERNET) {
                                        return@classify 8
                                    }
                                    return@classify 7
                                }
                                return@classify 5
                            }
                        }
                        // Mobile subtypes: GPRS and EDGE give 3, the listed UMTS, CDMA, EVDO and
                        // HSPA group gives 4, LTE 5, IWLAN 2 as for Wi-Fi, NR 9 on Android Q and
                        // later, and any other subtype 6.
                        when (activeNetworkInfo.subtype) {
                            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE -> return@classify 3
                            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_EVDO_0,
                            TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_HSDPA,
                            TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_IDEN,
                            TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP,
                            TelephonyManager.NETWORK_TYPE_TD_SCDMA -> return@classify 4
                            TelephonyManager.NETWORK_TYPE_LTE -> return@classify 5
                            TelephonyManager.NETWORK_TYPE_IWLAN -> return@classify 2
                            TelephonyManager.NETWORK_TYPE_NR -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                return@classify 9
                            }
                            else -> return@classify 6
                        }
                    }
                    0
                }
                // On Android S and later a result of 5 is refined through a display-info callback
                // run on the observer's executor, and this branch does not report 5 itself. If
                // registering fails with a RuntimeException, 5 is reported unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && networkType == 5) {
                    try {
                        val telephonyManager = context.getSystemService("phone") as TelephonyManager
                        val callback = DisplayInfoCallback(observer)
                        telephonyManager.registerTelephonyCallback(observer.executor, callback)
                        telephonyManager.unregisterTelephonyCallback(callback)
                    } catch (e: RuntimeException) {
                        observer.updateNetworkType(5)
                    }
                } else {
                    observer.updateNetworkType(networkType)
                }
            }
            24 -> {
                val manager = target as WakeLockManager
                val flag = argument as AtomicBoolean
                val lockOwner = manager.lockOwner as WakeLockOwner
                // The release runs on its own named thread rather than the caller's; nothing is
                // started while the flag is clear.
                if (flag.get()) {
                    Thread(DispatchRunnable(25, lockOwner, flag), "ExoPlayer:WakeLockManager").start()
                }
            }
            25 -> releaseWakeLock()
            26 -> {
                val bridge = target as EventBridge
                val update = argument as PlaybackUpdate?
                (bridge.owner as PlayerSession).updateListener.onUpdate(update)
            }
            27 -> deliverEvent()
            28 -> publishUpdate()
            else -> {
                // Reached for opcode 29 from the secondary constructor and for any opcode not
                // listed above. The format is stored on the core before the event is dispatched to
                // the collector with a new event time.
                val host = target as PlayerListenerHost
                val format = argument as FormatInfo?
                val core = host.player.core
                core.currentFormat = format
                val collector = core.collector
                collector.dispatch(collector.createEventTime(), 1017, IndexedEvent(15))
            }
        }
    }
}
