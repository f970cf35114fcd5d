// Stand-in for Tink's KeyManager: builds a primitive from a serialized key proto.
package keyserial

import com.google.crypto.tink.shaded.protobuf.ByteString

fun interface KeyManager {
    fun getPrimitive(serializedKey: ByteString): Any
}
