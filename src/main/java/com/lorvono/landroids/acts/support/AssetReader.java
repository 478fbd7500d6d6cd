/*
 * Reads a stream to its end into one byte array in 8 KB chunks; the stream is left open for the
 * caller to close.
 */
package com.lorvono.landroids.acts.support;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** The content of an asset, read whole from its stream. */
public class AssetReader {
    public final byte[] data;

    public AssetReader(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        // read returns -1 only at the end, so a short read just loops again.
        while ((count = stream.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        this.data = out.toByteArray();
    }
}
