/*
 * Packs several unrelated helpers into one class whose three untyped fields are reinterpreted by
 * whichever constructor and methods use them. Depending on setup it acts as a lock-guarded object
 * pool, a growable flat key/value array that becomes a FixedMap, a registry that replays Android
 * lifecycle callbacks by tag, a HandlerThread task queue, an RTSP request builder and sender
 * tracking CSeq numbers, a transport-stream seeker, a permission result forwarder to a Flutter
 * MethodChannel, and a view content-sensitivity accessor. Each method casts the fields to the
 * types its mode expects, so calling it on an instance built for another mode fails at the cast.
 * Some modes need an order: start before post, sendRequest before resendRequest, and
 * dispatchCreate before later callbacks get posted.
 */
package app.runtime

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.SparseArray
import android.view.View

import app.util.MediaUtil

import base.FormatSpec
import app.common.ParseFailure

import io.flutter.plugin.common.MethodChannel

import collect.CapacityMath
import collect.Checks
import com.google.common.collect.Iterables
import app.collect.FixedMap
import collect.DuplicateKeys
import collect.ImmutableKeySet

import com.google.android.gms.common.api.internal.LifecycleCallback
import com.google.android.gms.common.api.internal.LifecycleCallbackRunnable
import com.google.android.gms.internal.common.zzg
import com.google.common.base.Preconditions

import common.TextUtil

import androidx.collection.ArrayMap

import app.failure.StreamException

import extractor.ExtractorInput
import extractor.SeekResult
import extractor.TimestampSeeker

import media.ByteArrays
import media.PacketBuffer
import media.TimeMapper

import app.header.HeaderBuilder

import permissions.PermissionCallback

import plugin.PermissionPlugin

import pools.Pool

import split.SplitIterator
import com.google.common.base.CharMatcher

import status.PermissionStatus
import status.PermissionStatusChecker

import strings.Concat

import text.MatchResultHolder

import token.AuthToken

import ts.TsReader

import worker.Task
import worker.TaskQueue

import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap

/**
 * Multi-purpose holder: what [data], [number] and [attachment] hold depends on the
 * constructor that created the instance.
 */
class SessionBridge : PermissionCallback, TaskQueue, TimestampSeeker, Pool<Any> {
    @JvmField
    var attachment: Any? = null
    /**
     * Depending on the mode, number is the pool count, entry count, CSeq counter, SparseArray
     * cursor, thread priority, view id or request code.
     */
    @JvmField
    var number: Int = 0
    @JvmField
    var data: Any? = null

    /**
     * The synchronized map holds LifecycleCallbacks by tag. While number is 0, no create has been
     * dispatched yet.
     */
    constructor() {
          this.data = Collections.synchronizedMap(ArrayMap<Any?, Any?>(0))
        this.number = 0
       }

    constructor(separator: MatchResultHolder?) {
          this.attachment = separator
          this.data = CharMatcher.none()
          // number is set to Int.MAX_VALUE and data to CharMatcher.none(); splitLines later builds
          // its SplitIterator from attachment and this.
          this.number = Int.MAX_VALUE
       }

    constructor(capacity: Int, mode: Int) {
      when(mode)
      {
            // Mode 9 only records capacity in number and leaves data null.
            9 -> {
                number = capacity
            }
            // Pool mode: the array holds capacity instances, and attachment is a plain lock object
            // for acquire and release.
            14 -> {
                if (capacity <= 0) {
                    throw IllegalArgumentException("The max pool size must be > 0")
                }
                data = arrayOfNulls<Any?>(capacity)
                attachment = Any()
            }
            else -> {
                // Any other mode preallocates room for capacity key/value pairs, two slots per
                // pair, for put and putAll.
                data = arrayOfNulls<Any?>(capacity * 2)
                number = 0
            }
      }
    }

    constructor( format: FormatSpec?, number: Int, attachment : String?) {
        this.data = format
        this.number = number
        this.attachment = attachment
    }

    constructor(kind: Int) {

    }

    /**
     * Pops the most recently released instance, so the pool is last-in first-out: with A then B
     * released, number is 2, acquire returns B and leaves number at 1. An empty pool returns null.
     */
    override fun acquire(): Any? {
        synchronized(attachment!!) {
          val buffer = data as Array<Any?>
          val poolSize = number
          var instance : Any? = null
          if (poolSize > 0) {
            val lastIndex = number - 1
           instance = buffer[lastIndex] as Any
              buffer[lastIndex] = null
              number--
           }
          return instance
        }
       }

    /**
     * Needs start to have run first, since the Handler sits in attachment only from start until
     * stop.
     */
    override fun post(task: Task) {
          (attachment as Handler).post(task.runnable)
       }

    /**
     * Only the occupied slots are scanned, by reference, so equal but distinct objects are both
     * accepted. A full pool returns false and does not store the instance.
     */
    override fun release(instance: Any): Boolean {
      synchronized(attachment!!) {
        val buffer = data as Array<Any?>
        val poolSize = number
        for ( i in 0 until poolSize) {
          if (buffer[i] === instance) {
            throw IllegalStateException("Already in the pool!")
          }
        }
        var success = false
        if (number < buffer.size) {
          buffer[number++] = instance
          success = true
        }
        return success
      }
    }

    // Scans transport stream packets (188 bytes, sync byte 71) for the timestamp nearest to timeUs.
    override fun seekToTime(reader: ExtractorInput, timeUs: Long): SeekResult {
        val startPosition = reader.position
        // At most 112800 bytes, which is 600 packets of 188 bytes, or whatever remains of the
        // input, are peeked into the packet buffer.
        val bytesToRead = minOf(112800L, reader.length - startPosition).toInt()
        val buffer = attachment as PacketBuffer
        buffer.reset(bytesToRead)
        reader.peek(0,bytesToRead, buffer.data)
        val endOffset = buffer.limit
        var backwardTimestamp = MediaUtil.TIME_UNSET
        var scannedEndOffset = -1L
        var backwardPosition = -1L
        while (buffer.bytesLeft() >= 188) {
            val array = buffer.data
            val startOffset = buffer.position
            var syncByteOffset = startOffset
            // Bytes before the next sync byte are skipped; if no full packet fits after it,
            // scanning stops.
            while (syncByteOffset < endOffset && array[syncByteOffset].toInt() != 71) {
                syncByteOffset += 1
            }
            val packetEndOffset = syncByteOffset + 188
            if (packetEndOffset > endOffset) {
                break
            }
            // number is passed through to TsReader.readPcr with the packet's sync offset; packets
            // without a timestamp only advance the scan.
            val foundTimestamp = TsReader.readPcr(buffer, syncByteOffset, number)
            if (foundTimestamp != MediaUtil.TIME_UNSET) {
                val foundPositionUs = (data as TimeMapper).toPositionUs(foundTimestamp)
                // A timestamp past the target ends the scan, pointing at the earlier packet if one
                // was seen. One below the target but within 100000 of it is taken directly: for
                // timeUs 1000000, a packet at 950000 and offset 188 returns startPosition + 188,
                // while an earlier 700000 is only remembered as the backward candidate.
                if (foundPositionUs > timeUs) {
                    return if (backwardTimestamp == MediaUtil.TIME_UNSET) {
                        SeekResult(-1, foundPositionUs, startPosition)
                    } else {
                        SeekResult(0, MediaUtil.TIME_UNSET, startPosition + backwardPosition)
                    }
                } else if (foundPositionUs + 100000L > timeUs) {
                    return SeekResult(0, MediaUtil.TIME_UNSET, startPosition + syncByteOffset)
                }
                backwardTimestamp = foundPositionUs
                backwardPosition = syncByteOffset.toLong()
            }
            buffer.setPosition(packetEndOffset)
            scannedEndOffset = packetEndOffset.toLong()
        }
        // Reaching the end with only earlier timestamps returns the last one and the absolute end
        // of the scanned packets; with no timestamp at all the result is NOT_FOUND.
        return if (backwardTimestamp != MediaUtil.TIME_UNSET) {
            SeekResult(-2, backwardTimestamp, scannedEndOffset + startPosition)
        } else {
            SeekResult.NOT_FOUND
        }
    }

  /**
   * Both permission callbacks answer the Flutter result with the status that the plugin's checker
   * reports for the request code kept in number, not from the lists passed in.
   */
  override fun onPermissionsGranted(needPermissions: List<*>) {
        val callback = data as MethodChannel.Result
        val holder = (attachment as PermissionPlugin).holder
        val requestCode = number
        val statusChecker = holder.statusChecker as PermissionStatusChecker
        val application = holder.application as Application?
        callback.success(statusChecker.checkStatus(application!!, requestCode).value)
  }

  /**
   * Gives the same answer as onPermissionsGranted; holder.application must be non-null or the !!
   * throws.
   */
  override fun onPermissionsResult(deniedPermissions: List<*>,
      grantedPermissions: List<*>, needPermissions: List<*>) {
        val holder = (attachment as PermissionPlugin).holder
        val requestCode = number
        val statusChecker = holder.statusChecker as PermissionStatusChecker
        val application = holder.application as Application?
        val status : PermissionStatus = statusChecker.checkStatus(application!!, requestCode)
        (data as MethodChannel.Result).success(status.value);

       }

    fun putAll(entries: Set<Map.Entry<*, *>>?) {
        if (entries != null) {
            val count = number
            // Pre-sizes once for all incoming pairs: with 3 stored and 4 new entries, 14 slots are
            // needed, and the array grows only if it holds fewer.
            val requiredSize = (entries.size + count) * 2
            val buffer = data as Array<Any?>
            if (requiredSize > buffer.size) {
                data = Arrays.copyOf(buffer, CapacityMath.expand(buffer.size, requiredSize))
            }
        }
        for (entry in entries!!) {
            put(entry.key, entry.value)
        }
           }

    // Moves the cached index to the entry whose key range contains position.
    fun findValueAt(position: Int): Any? {
        val buffer = data as SparseArray<Any>
        // -1 is treated as an unset cursor and restarts from index 0; otherwise the cursor from
        // the previous call is reused, so nearby lookups move only a few steps.
        if ( number==-1) {
            number = 0
        }
        // Walks the cursor kept in number to the greatest key not above position. With keys 0,
        // 10, 20 and position 15, it settles on index 1. A position below the first key yields index
        // 0.
        while (number > 0 && position < buffer.keyAt(number)) {
            number--
        }
        while (number < buffer.size() - 1 && position >= buffer.keyAt(number+1)) {
            number++
        }
        return buffer.valueAt(number)
    }

    fun buildRequest(method: Int, sessionId: String?, map: Map<String, String?>, uri: Uri): RtspRequest {
        val client = (attachment as StreamClient)
        // number serves as the CSeq counter, and each built request takes the next value.
        val headerBuilder = HeaderBuilder(client.userAgent, sessionId, number++)
        // If building the Authorization value throws ParseFailure, the error goes to the client
        // and the request is still built without that header.
        if (client.authHeader != null) {
            val credentials = client.credentials!!
            try {
                headerBuilder.add("Authorization", client.authHeader!!.getAuthorization(credentials, uri, method))
            } catch (e: ParseFailure) {
               StreamClient.dispatchError(client, StreamException(e))
            }
        }
        // Caller headers are added after the generated ones, and the body is always empty.
        for (entry in map.entries) {
            headerBuilder.add(entry.key, entry.value)
        }
        val headers = MessageHeaders(headerBuilder)
        return RtspRequest(uri, method, headers, "");

    }

    fun put(key: Any?, value: Any?) {
        val newCount = number + 1
        val buffer = data as Array<Any?>
        // Pairs are stored flat, key at 2*i and value at 2*i+1: with number 2 the new key lands at
        // index 4 and its value at 5.
        if (newCount * 2 > buffer.size) {
            data = Arrays.copyOf(buffer, CapacityMath.expand(buffer.size, newCount * 2))
        }
        Checks.checkEntry(key, value)
        val entries = data as Array<Any?>
        val keyIndex = number*2
        entries[keyIndex] = key
        entries[keyIndex + 1] = value
        number += 1
    }

    fun dispatchCreate(savedInstanceState: Bundle?) {
        // Setting number to 1 marks creation as done, so callbacks added later are posted from
        // addCallback.
        number = 1
        // The saved state is kept in attachment; each callback gets its own sub-bundle by tag, or
        // null when there is no saved state.
        attachment = savedInstanceState
        for ((key, value) in data as Map<String, LifecycleCallback>) {
            value.onCreate(if (savedInstanceState != null) savedInstanceState.getBundle(key) else null)
        }
    }

    fun dispatchSaveInstanceState(outState: Bundle?) {
        // Each callback writes into a fresh Bundle stored under its tag, the same key
        // dispatchCreate reads back with getBundle. A null outState saves nothing.
        if (outState != null) {
            for ((key, value) in data as Map<String, LifecycleCallback>) {
                val bundle = Bundle()
                value.onSaveInstanceState(bundle)
                outState.putBundle(key, bundle)
            }
        }
     }

    fun addCallback( tag: String,  callback: LifecycleCallback) {
        val callbacks = data as MutableMap<String, LifecycleCallback>
        if (callbacks.containsKey(tag)) {
            // 59 is the length of the two fixed message parts, 27 and 32 characters, so the
            // builder is sized for the whole message.
            val capacity = tag.length + 59
            throw IllegalArgumentException(Concat.build(StringBuilder(capacity), "LifecycleCallback with tag ", tag,
                    " already added to this fragment."))
        }
        callbacks[tag] = callback
        // Before dispatchCreate, number is 0 and the callback only waits in the map to be created
        // there.
        if (number>0) {
            zzg(Looper.getMainLooper()).post(LifecycleCallbackRunnable(2, this, callback, tag))
        }
    }

    override fun start() {
        // number is passed as the thread priority.
        val handlerThread = HandlerThread("Sqflite", number)
        data = handlerThread
        handlerThread.start()
        attachment = Handler(handlerThread.looper)
       }

    fun resendRequest() {
          // Rebuilds the last request stored by sendRequest, so one must have been sent before.
          val req = data as RtspRequest
          val multimap = req.headers.multimap
          val headers = HashMap<String, String?>()
          val headerSet = multimap.backingMap.keys as ImmutableKeySet
          val names = headerSet.readOnlyIterator()
          while (names.hasNext()) {
              val name = names.next()
              // These headers are skipped because buildRequest adds them again, with a fresh CSeq and the
              // current session.
              if (name != "CSeq" && name != "User-Agent" && name != "Session" && name != "Authorization") {
                  // Only the first value of each remaining header is carried over.
                  val values = multimap.get(name)
                  val value = Iterables.getFirst(values, null) as String?
                  headers[name] = value
              }
         }
          // buildRequest takes the next CSeq, so the resent request passes the pending check in
          // sendRequest unless that number is already pending.
          sendRequest(buildRequest(req.method, (attachment as StreamClient).sessionId, headers, req.uri))
      }

    fun sendRequest(request : RtspRequest ) {
          // A missing or non-numeric CSeq throws here, before anything is recorded.
          val cseqHeader = request.headers.value("CSeq")
          val cseq = Integer.parseInt(cseqHeader!!)
        val client  = attachment as StreamClient
          val pendingRequests = client.pendingRequests
          // Each CSeq must not already be pending. The request is kept in data so that
          // resendRequest can rebuild it.
          Preconditions.checkState(pendingRequests.get(cseq) == null)
          pendingRequests.append(cseq, request)
          val message = RtspMessages.serializeRequest(request)
          client.channel.send(message)
          // data is set only after sending, so a send that throws leaves the previous request for
          // resendRequest.
          data = request
    }

    override fun flush() {
        // Drops any buffered packet bytes by resetting the packet buffer onto the shared empty
        // array.
        val buffer = attachment as PacketBuffer
        val array = ByteArrays.EMPTY
        buffer.resetTo(array.size,array)
      }

    fun buildResult(rejectDuplicates: Boolean): FixedMap<Any?, Any?> {
          if (rejectDuplicates) {
            // Duplicates are checked both before and after create, so any recorded in attachment by
            // then raise an exception.
            val duplicates = attachment as DuplicateKeys?
            if (duplicates != null) {
              throw duplicates.toException()
             }
           }
          // The pair count and flat array built by put and putAll are handed over together with
          // this builder.
          val result = FixedMap.create<Any?, Any?>(number, data as Array<Any?>?, this)
          if (rejectDuplicates) {
            val duplicates = attachment as DuplicateKeys?
            if (duplicates != null) {
              throw duplicates.toException()
             }
           }
          return result
      }

    /**
     * Builds the token from data as the string, attachment as the Long and number as the int, in
     * that order.
     */
    fun buildInfo(): AuthToken {
        if (!"".isEmpty()) {
            throw IllegalStateException("Missing required properties:".plus(""))
        }
        return AuthToken(
            data as String?,
            attachment as Long?,
            number
        )

       }

    fun getContentSensitivity(): Int {
          // Before API level 35 this returns a fixed 2 without looking up the view.
          if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return 2
          }
          // number holds the id of the view to look up in the activity.
          val viewId = number
          val view: View = (data as Activity).findViewById<View>(viewId)
            ?: throw IllegalArgumentException(TextUtil.join("FlutterView with ID ", viewId, "not " +
                          "found"))
          return view.contentSensitivity
       }

    override fun stop() {
          // Only acts when a thread exists, so calling stop twice or before start does nothing;
          // after it, post needs a new start.
          val thread = data as HandlerThread?
          if (thread != null) {
            thread.quit()
            data = null
            attachment = null
           }
      }

    fun setContentSensitivity(sensitivity: Int) {
          val viewId = number
          if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            throw IllegalStateException("isSupported() should be called before attempting to set " +
                  "content sensitivity as it is not supported on this device.")
           }
          val view: View = (data as Activity).findViewById<View>(viewId)
                  ?: throw IllegalArgumentException(TextUtil.join("FlutterView with ID ", viewId, "not " +
                          "found"))
          // An unchanged value returns early and skips the invalidate.
          if (view.contentSensitivity == sensitivity) {
            return
           }

          view.contentSensitivity = sensitivity
          view.invalidate()
      }

    /**
     * Drains the SplitIterator built from attachment and this into a list that callers cannot
     * modify.
     */
    fun splitLines(sequence: CharSequence): List<String?> {
        val iterator = SplitIterator(attachment as MatchResultHolder, this, sequence)
        val destination = ArrayList<String?>()
        while (iterator.hasNext()) {
            destination.add(iterator.next() as String?)
        }
        return Collections.unmodifiableList(destination)
    }
}
