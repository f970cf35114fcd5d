// Stand-in for Tika's ExternalEmbedder: its stream pump, which copies one stream into another.
package org.apache.tika.embedder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ExternalEmbedder {
    /** Copies every byte of input to output; a failing stream ends the pump. */
    public static void copyStream(InputStream input, OutputStream output) {
        byte[] buffer = new byte[8192];
        try {
            for (int n; (n = input.read(buffer)) != -1; ) output.write(buffer, 0, n);
            output.flush();
        } catch (IOException ignored) {
        }
    }
}
