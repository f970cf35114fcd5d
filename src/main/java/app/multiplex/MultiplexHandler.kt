/*
 * One class acts as many single-method callbacks at once, choosing its behaviour from the integer
 * kind fixed at construction. It covers Tink AES-SIV key and parameter conversion, primitive
 * construction, media extractor lists, a Guava function, audio sink event handlers, and Flutter
 * message-channel handlers and replies. The parse and serialize methods form inverse pairs that
 * map between protobuf messages under the AesSivKey type URL and AesSivKey or AesSivParameters
 * objects, with the variant going through AesSivProtoConverter both ways. Methods that switch on
 * kind send every unlisted value to their else branch; methods without a switch act the same for
 * every kind.
 */
package app.multiplex

import aessiv.AesSivKey
import aessiv.AesSivParameters
import aessiv.AesSivSupport
import aessivproto.AesSivProtoConverter
import aessivproto.LegacyDeterministicCipher
import amr.AmrExtractor
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Message
import android.os.SystemClock
import android.util.Base64
import android.util.Log
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import audio.AudioRenderer
import audio.AudioSink
import audio.BufferInfo
import audio.DispatchRunnable
import audio.SinkCallback
import audio.StreamEventCallback
import audio.TrackEvent
import com.google.crypto.tink.util.Bytes
import channels.ChannelErrors
import collect.ImmutableSequence
import collect.RegularImmutableSequence
import com.google.common.base.Function
import com.google.common.collect.Lists
import com.google.crypto.tink.proto.OutputPrefixType
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import extractor.Extractor
import extractor.ExtractorsFactory
import flac.FlacExtractor
import io.flutter.plugin.common.BasicMessageChannel
import java.security.GeneralSecurityException
import java.security.cert.Certificate
import java.security.cert.CertificateEncodingException
import javax.crypto.Cipher
import keys.Key
import keyserial.KeyManagerRegistry
import keyserial.KeyParser
import keyserial.KeySerializer
import keyserial.LegacyProtoKey
import com.google.crypto.tink.internal.OutputPrefixUtil
import keyserial.ParametersParser
import keyserial.ParametersSerializer
import keyserial.PrimitiveConstructor
import keyserial.ProtoKeySerialization
import keyserial.ProtoParametersSerialization
import keyserial.Serialization
import mapping.MappingFunction
import media.ItemList
import mediautil.ListenerEvent
import mediautil.MediaUtil
import mediautil.TimestampAdjuster
import persistence.StoreFunction
import player.PlayerController
import com.google.crypto.tink.DeterministicAead
import primitives.KeyParameters
import runtime.CompositeBuilder
import runtime.TransportContexts
import scheduling.PriorityMapping
import secrets.SecretValue
import siv.AesSiv
import subtitle.SubtitleParsers
import tinkproto.AesSivKeyFormatProto
import tinkproto.AesSivKeyProto
import com.google.crypto.tink.proto.KeyData.KeyMaterialType
import tinkproto.KeyTemplateProto
import ts.Ac3Extractor
import ts.Ac4Extractor
import ts.AdtsExtractor
import ts.DefaultTsPayloadReaderFactory
import ts.PsExtractor
import ts.TsExtractor
import wav.WavExtractor
import webview.ChannelError

/**
 * kind is the only state and never changes after construction. apply, createExtractors, onMessage,
 * constructPrimitive, invoke and reply all switch on it, and each has an else branch, so an
 * unlisted kind quietly gets the default behaviour rather than failing.
 */
class MultiplexHandler(
    @JvmField val kind: Int
): ListenerEvent, Function<Any?, Any?>, ExtractorsFactory, KeyParser, KeySerializer, ParametersParser, ParametersSerializer, PrimitiveConstructor, StoreFunction, BasicMessageChannel.MessageHandler, BasicMessageChannel.Reply {

    constructor(source: Any?, kind: Int) : this(kind)

    override fun parseKey(serialization: Serialization): Key {
        // The cast means any Serialization other than ProtoKeySerialization fails with
        // ClassCastException before the type URL is checked.
        val protoSerialization = serialization as ProtoKeySerialization
        if (!protoSerialization.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesSivKey")) {
            throw IllegalArgumentException("Wrong type URL in call to AesSivParameters.parseParameters")
        }
        return try {
            // Bytes that are not a valid AesSivKeyProto raise InvalidProtocolBufferException,
            // which is turned into the GeneralSecurityException below.
            val keyProto = AesSivKeyProto.parseFrom(protoSerialization.value, ExtensionRegistryLite.getEmptyRegistry())
            // Any nonzero version is rejected. That GeneralSecurityException is not caught by the
            // catch below, so it reaches the caller unchanged.
            when (keyProto.version) {
                0 -> {}
                else -> throw GeneralSecurityException("Only version 0 keys are accepted")
            }
            val parametersBuilder = AesSivParameters.builder()
            // The key size comes from the length of the stored key bytes, not a separate field, so
            // a 64-byte keyValue yields parameters with keySizeBytes 64 and the two always agree.
            parametersBuilder.setKeySizeBytes(keyProto.keyValue.size())
            parametersBuilder.variant = AesSivProtoConverter.toVariant(protoSerialization.outputPrefixType)
            val params = parametersBuilder.build()
            val keyBuilder = CompositeBuilder(19)
            // Both fields are cleared before they are filled, so the built key holds only values
            // taken from this serialization.
            keyBuilder.keyBytes = null
            keyBuilder.idRequirement = null
            keyBuilder.parameters = params
            val keyValueBytes = keyProto.keyValue.toByteArray()
            // Bytes.copyFrom copies the array, so later writes to keyValueBytes do not reach the
            // key.
            keyBuilder.keyBytes = SecretValue(Bytes.copyFrom(keyValueBytes), 6)
            keyBuilder.idRequirement = protoSerialization.idRequirement
            keyBuilder.build()
        } catch (e: InvalidProtocolBufferException) {
            throw GeneralSecurityException("Parsing AesSivKey failed")
        }
    }

    override fun apply(input: Any?): Any? {
        return when (kind) {
            // Kind 6 wraps the ItemList's items in an ImmutableSequence.
            6 -> {
                ImmutableSequence.of((input as ItemList).items)
            }

            20 -> {
                val player = input as PlayerController
                // verifyThread runs before playbackInfo is read.
                player.verifyThread()
                // Lists.transform returns a lazy view that applies MappingFunction(15) to each
                // track on access. That view is handed straight to ImmutableSequence.copyOf.
                ImmutableSequence.copyOf(Lists.transform(player.playbackInfo.tracks, MappingFunction(15)))
            }
            else -> {
                val db = input as SQLiteDatabase
                // DISTINCT plus the join with events returns each transport context once, and only
                // contexts referenced by at least one event. Columns are read by index 1 to 3
                // below, so the SELECT order must not change.
                val query = "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id"
                // The query has no placeholders, so an empty argument array is passed.
                val cursor: Cursor = db.rawQuery(query, emptyArray<String>())
                val result = ArrayList<Any?>()
                try {
                    while (cursor.moveToNext()) {
                        val transportContextBuilder = TransportContexts.builder()
                        transportContextBuilder.setBackendName(cursor.getString(1))
                        // The stored integer priority is converted back through
                        // PriorityMapping.valueOf.
                        transportContextBuilder.priority = PriorityMapping.valueOf(cursor.getInt(2))
                        val encodedExtras = cursor.getString(3)
                        // A SQL NULL in extras gives null and leaves extras null. Otherwise the
                        // text is Base64-decoded with DEFAULT flags, and malformed Base64 throws
                        // IllegalArgumentException.
                        transportContextBuilder.extras =
                            encodedExtras?.let { Base64.decode(encodedExtras, Base64.DEFAULT) }
                        result.add(transportContextBuilder.build())
                    }
                    result
                } finally {
                    cursor.close()
                }
            }
        }
    }

    /**
     * This is the inverse of parseKey. The version field is never set, so it keeps the protobuf
     * default of 0, which parseKey accepts.
     */
    override fun serializeKey(key: Key): ProtoKeySerialization {
        val aesSivKey = key as AesSivKey
        val keyProtoBuilder = AesSivKeyProto.newBuilder()
        val keyValueBytes = (aesSivKey.keyBytes.value as Bytes).toByteArray()
        val keyValue = ByteString.copyFrom(keyValueBytes, 0, keyValueBytes.size)
        // copyOnWrite must come before writing through builder.instance, so the builder owns a
        // private copy of the message and never changes one already built.
        keyProtoBuilder.copyOnWrite()
        AesSivKeyProto.setKeyValue(keyProtoBuilder.instance as AesSivKeyProto, keyValue)
        val serializedKey = (keyProtoBuilder.build() as AesSivKeyProto).toByteString()
        // The output prefix type is derived from the key's variant, and idRequirement passes
        // through unchanged, so parseKey can rebuild the same variant and id.
        return ProtoKeySerialization.create(
            "type.googleapis.com/google.crypto.tink.AesSivKey",
            serializedKey,
            KeyMaterialType.SYMMETRIC,
            AesSivProtoConverter.toOutputPrefixType(aesSivKey.parameters.variant),
            aesSivKey.idRequirement)
    }

    override fun createExtractors(): Array<Extractor> {
        // Each kind returns a one-element array holding a newly created extractor. The else branch
        // gives WAV.
        return when(kind){
            7 -> arrayOf<Extractor>(
                AmrExtractor()
            )
            8 -> arrayOf<Extractor>(
                FlacExtractor()
            )
            11 -> arrayOf<Extractor>(
                Ac3Extractor()
            )
            12 -> arrayOf<Extractor>(
                Ac4Extractor()
            )
            13 -> arrayOf<Extractor>(
                AdtsExtractor(0)
            )
            14 -> arrayOf<Extractor>(
                PsExtractor()
            )
            15 -> {
                // Kind 15 builds a new TimestampAdjuster and payload reader factory on every call,
                // so separate extractor arrays share no timestamp state.
                val timestampAdjuster = TimestampAdjuster(0L)
                val payloadReaderFactory = DefaultTsPayloadReaderFactory(0, RegularImmutableSequence.EMPTY)
                arrayOf<Extractor>(
                    TsExtractor(
                        1,
                        1,
                        SubtitleParsers.DEFAULT,
                        timestampAdjuster,
                        payloadReaderFactory
                    )
                )
            }
            else -> arrayOf<Extractor>(
                WavExtractor()
            )
        }
    }

    override fun onMessage(input: Any?, reply: BasicMessageChannel.Reply) {
        // Each branch unpacks positional arguments, makes one call on an Android object, and
        // replies once. The reply is [null] on success or [code, message, details] on failure. The
        // casts on input and its elements sit outside the try, so a wrongly shaped message throws
        // out of onMessage and no reply is sent.
        when (kind) {
            24 -> {
                val args = input as List<*>
                val targetMessage = args[0] as Message
                var wrapped: List<Any?>
                try {
                    // Kind 24 dispatches the Android Message to its target Handler.
                    targetMessage.sendToTarget()
                    wrapped = listOf(null)
                } catch (exception: Throwable) {
                    // Errors go back to the caller as [code, message, details].
                    wrapped = if (exception is ChannelError) {
                        // A ChannelError keeps its own code, message and details.
                        listOf(exception.code, exception.errorMessage, exception.details)
                    } else {
                        // Any other throwable uses its simple class name as the code. Details hold
                        // the cause and the full stack trace.
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
                        )
                    }
                }
                reply.reply(wrapped)
            }
            25 -> {
                val args = input as List<*>
                val certificate = args[0] as Certificate
                var wrapped: List<Any?>
                try {
                    // CertificateEncodingException is wrapped in RuntimeException, which the outer
                    // catch then reports. The error code sent back is therefore
                    // "RuntimeException", not the encoding exception's name.
                    val encoded = try {
                        certificate.encoded
                    } catch (e: CertificateEncodingException) {
                        throw RuntimeException(e)
                    }
                    // On success the reply holds the certificate's encoded form as a byte array.
                    wrapped = listOf(encoded)
                } catch (exception: Throwable) {
                    wrapped = if (exception is ChannelError) {
                        listOf(exception.code, exception.errorMessage, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
                        )
                    }
                }
                reply.reply(wrapped)
            }
            26 -> {
                val args = input as List<*>
                val callback = args[0] as WebChromeClient.CustomViewCallback
                var wrapped: List<Any?>
                try {
                    // Kind 26 tells the WebView the custom view was hidden.
                    callback.onCustomViewHidden()
                    wrapped = listOf(null)
                } catch (exception: Throwable) {
                    wrapped = if (exception is ChannelError) {
                        listOf(exception.code, exception.errorMessage, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
                        )
                    }
                }
                reply.reply(wrapped)
            }
            else -> {
                // The else branch expects [callback, origin, allow, retain] in that order. A null
                // in the Boolean positions fails the cast before the try.
                val args = input as List<*>
                val callback = args[0] as GeolocationPermissions.Callback
                val origin = args[1] as String
                val allow = args[2] as Boolean
                val retain = args[3] as Boolean
                var wrapped: List<Any?>
                try {
                    // This forwards the geolocation decision for origin; retain is passed as the
                    // third argument of Callback.invoke.
                    callback.invoke(origin, allow, retain)
                    wrapped = listOf(null)
                } catch (exception: Throwable) {
                    wrapped = if (exception is ChannelError) {
                        listOf(exception.code, exception.errorMessage, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
                        )
                    }
                }
                reply.reply(wrapped)
            }
        }
    }

    /**
     * This mirrors parseKey, but the key size comes from the format's keySize field, because a
     * template has no key bytes. Unlike parseKey, the parse failure is kept as the cause.
     */
    override fun parseParameters(serialization: ProtoParametersSerialization): KeyParameters {
        val proto: KeyTemplateProto = serialization.keyTemplate
        if (!proto.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesSivKey")) {
            throw IllegalArgumentException("Wrong type URL in call to AesSivParameters.parseParameters: " + proto.typeUrl)
        } else {
            val keyFormat = try {
                // An empty extension registry is used, so only the plain message fields are
                // parsed.
                val format = AesSivKeyFormatProto.parseFrom(proto.value, ExtensionRegistryLite.getEmptyRegistry())
                // As in parseKey, only version 0 is accepted.
                when (format.version) {
                    0 -> {}
                    else -> throw GeneralSecurityException("Only version 0 keys are accepted")
                }
                format
            } catch (e: InvalidProtocolBufferException) {
                throw GeneralSecurityException("Parsing AesSivParameters failed: ", e)
            }
            val parametersBuilder = AesSivParameters.builder()
            parametersBuilder.setKeySizeBytes(keyFormat.keySize)
            // The template's output prefix type decides the variant, just as the key's does in
            // parseKey.
            parametersBuilder.variant = AesSivProtoConverter.toVariant(proto.outputPrefixType)
            return parametersBuilder.build()
        }
    }

    override fun constructPrimitive(key: Key): Any? {
        // Kind 9 builds AesSiv directly from an AesSivKey. Every other kind wraps a
        // registry-provided DeterministicAead from a LegacyProtoKey.
        return when(kind) {
            9 -> {
                val aesSivKey: AesSivKey = key as AesSivKey
                // The parameters are checked before any key bytes are read or a cipher is built.
                AesSivSupport.checkParameters(aesSivKey.parameters)
                AesSiv(
                    (aesSivKey.keyBytes.value as Bytes).toByteArray(),
                    aesSivKey.outputPrefix
                )
            }
            else -> {
                // The serialization is checked before the global registry is asked for a
                // DeterministicAead key manager matching its type URL.
                val serialization = (key as LegacyProtoKey).serialization
                LegacyProtoKey.checkSerialization(serialization)
                val idRequirement = serialization.idRequirement
                val primitive = KeyManagerRegistry.GLOBAL
                    .getKeyManager(DeterministicAead::class.java, serialization.typeUrl)
                    .getPrimitive(serialization.value) as DeterministicAead
                val outputPrefixType = serialization.outputPrefixType
                // TINK takes the Tink prefix, LEGACY and CRUNCHY both take the legacy prefix built
                // from idRequirement, RAW takes no prefix, and any other type, UNKNOWN_PREFIX
                // included, throws GeneralSecurityException.
                val prefix: ByteArray = when (outputPrefixType) {
                    // TINK, LEGACY and CRUNCHY dereference idRequirement with !!, so a null id
                    // makes them throw NullPointerException. RAW never reads it.
                    OutputPrefixType.TINK -> OutputPrefixUtil.getTinkOutputPrefix(idRequirement!!).toByteArray()
                    OutputPrefixType.LEGACY -> OutputPrefixUtil.getLegacyOutputPrefix(idRequirement!!).toByteArray()
                    OutputPrefixType.RAW -> OutputPrefixUtil.EMPTY_PREFIX.toByteArray()
                    OutputPrefixType.CRUNCHY -> OutputPrefixUtil.getLegacyOutputPrefix(idRequirement!!).toByteArray()
                    else -> throw GeneralSecurityException("unknown output prefix type " + outputPrefixType.number)
                }
                // The wrapper receives both the prefix type and the computed prefix bytes.
                LegacyDeterministicCipher(primitive, outputPrefixType, prefix)
            }
        }
    }

    /**
     * This is the inverse of parseParameters. The format's version is left at the protobuf default
     * of 0.
     */
    override fun serializeParameters(parameters: KeyParameters): ProtoParametersSerialization {
        val aesSivParameters = parameters as AesSivParameters
        val templateBuilder = KeyTemplateProto.newBuilder()
        templateBuilder.setTypeUrl("type.googleapis.com/google.crypto.tink.AesSivKey")
        val formatBuilder = AesSivKeyFormatProto.newBuilder()
        // As in serializeKey, copyOnWrite precedes the direct write through instance.
        formatBuilder.copyOnWrite()
        AesSivKeyFormatProto.setKeySize(
            formatBuilder.instance as AesSivKeyFormatProto,
            aesSivParameters.keySizeBytes
        )
        templateBuilder.setValue((formatBuilder.build() as AesSivKeyFormatProto).toByteString())
        // The variant is written back as the template's output prefix type, which parseParameters
        // reads to restore it.
        templateBuilder.setOutputPrefixType(AesSivProtoConverter.toOutputPrefixType(aesSivParameters.variant))
        return ProtoParametersSerialization.create(templateBuilder.build() as KeyTemplateProto)
    }

    override fun invoke(target: Any?) {
        // Kinds 1 to 4 receive a StreamEventCallback; the else branch receives a SinkCallback.
        when(kind) {
            1 -> {
                val callback = target as StreamEventCallback
                // The shared static counter is decremented atomically first, whether or not a
                // listener exists.
                AudioSink.pendingReleaseCount.getAndDecrement()
                val listener = callback.sink.listener
                if (listener != null) {
                    val event = TrackEvent()
                    val dispatcher = (listener.renderer as AudioRenderer).eventDispatcher
                    val handler = dispatcher.handler
                    // With no handler on the dispatcher, the event is dropped without error.
                    if (handler != null) {
                        handler.post(
                            DispatchRunnable(
                                dispatcher,
                                event,
                                0
                            )
                        )
                    }
                }
            }
            2 -> {
                val callback = target as StreamEventCallback
                val sink = callback.sink
                // Kinds 2 to 4 ignore callbacks other than the sink's current one, so events from
                // a replaced stream never reach the renderer.
                if (callback == sink.currentCallback && sink.listener != null) {
                    val configuration = sink.configuration
                    val bytesPerFrame = configuration.bytesPerFrame
                    val bufferSizeUs: Long
                    if (bytesPerFrame != -1) {
                        // Integer division truncates. For example, sizeBytes 19202 with
                        // bytesPerFrame 4 gives 4800 frames, which framesToDurationUs turns into a
                        // duration using the track's sample rate.
                        val frames = ((configuration.bufferInfo as BufferInfo).sizeBytes / bytesPerFrame).toLong()
                        bufferSizeUs = MediaUtil.framesToDurationUs(sink.trackHolder.audioTrack.sampleRate, frames)
                    } else {
                        // This is one above Long.MIN_VALUE and marks an unknown duration when
                        // bytesPerFrame is -1, so the division above never runs with -1.
                        bufferSizeUs = MediaUtil.TIME_UNSET
                    }
                    // The elapsed time is measured on the elapsedRealtime clock against the sink's
                    // last recorded feed time.
                    val elapsedSinceLastFeedMs = SystemClock.elapsedRealtime() - sink.lastFeedElapsedRealtimeMs
                    val listener = sink.listener
                    val bufferSize = (sink.configuration.bufferInfo as BufferInfo).sizeBytes
                    val bufferSizeMs = MediaUtil.usToMs(bufferSizeUs)
                    // The post carries three values: the buffer size in bytes, its duration in
                    // milliseconds, and the time since the last feed.
                    val dispatcher = (listener.renderer as AudioRenderer).eventDispatcher
                    val handler = dispatcher.handler
                    if (handler != null) {
                        handler.post(
                            DispatchRunnable(
                                dispatcher,
                                bufferSize,
                                bufferSizeMs,
                                elapsedSinceLastFeedMs
                            )
                        )
                    }
                }
            }
            3 -> {
                val callback = target as StreamEventCallback
                val sink = callback.sink
                if (callback == sink.currentCallback) {
                    val listener = sink.listener
                    // A wakeup is delivered only when a listener exists, the sink requested one,
                    // and the renderer has a wakeupListener.
                    if (listener != null && sink.wakeupRequested) {
                        val wakeupListener = (listener.renderer as AudioRenderer).wakeupListener
                        if (wakeupListener != null) {
                            wakeupListener.onWakeup()
                        }
                    }
                }
            }
            4 -> {
                val callback = target as StreamEventCallback
                val sink = callback.sink
                if (callback == sink.currentCallback) {
                    // Kind 4 only sets the flag; nothing is dispatched.
                    sink.dataRequested = true
                }
            }
            else -> {
                val listener = (target as SinkCallback).sink.listener
                if (listener != null) {
                    val renderer = listener.renderer as AudioRenderer
                    // The renderer lock is held only long enough to read rendererListener. It is
                    // released before the listener's own lock is taken, so the two locks are never
                    // held together.
                    val rendererListener = synchronized(renderer.lock) {
                        renderer.rendererListener
                    }
                    if (rendererListener != null) {
                        synchronized(rendererListener.lock) {
                            // The !! throws NullPointerException if target is null.
                            rendererListener.target!!
                        }
                    }
                }
            }
        }
    }

    override fun reply(result: Any?) {
        // The two branches differ only in the channel name in the connection error. A list of more
        // than one element is read as [code, message, details], so an error reply must carry three
        // elements.
        when(kind) {
            27 -> {
                if (result is List<*>) {
                    if (result.size > 1) {
                        Result.failure<Unit>(ChannelError(result[0] as String, result[1] as String, result[2] as String?))
                    }
                } else {
                    ChannelErrors.connectionError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.DownloadListener.onDownloadStart'.", "")
                }
            }
            else -> {
                // A reply that is not a list, null included, goes to the connection-error path.
                if (result is List<*>) {
                    if (result.size > 1) {
                        Result.failure<Unit>(ChannelError(result[0] as String, result[1] as String, result[2] as String?))
                    }
                } else {
                    ChannelErrors.connectionError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage'.", "")
                }
            }
        }
    }

    companion object {
        @JvmStatic
        @Throws(GeneralSecurityException::class)
        public fun getCipher(): Cipher {
            try {
                return SivCipherProvider.CIPHER.get()
                    ?: throw GeneralSecurityException("AES GCM SIV cipher is invalid.")
            } catch (e: IllegalStateException) {
                throw GeneralSecurityException("AES GCM SIV cipher is not available or is invalid.", e)
            }
        }
    }
}
