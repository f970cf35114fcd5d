// Stand-in for the app's renamed protobuf ByteString factory: copyFrom with the arguments reordered.
package com.google.crypto.tink.shaded.protobuf;

public final class i_2 {
    public static ByteString d(int offset, int size, byte[] bytes) {
        return ByteString.copyFrom(bytes, offset, size);
    }
}
