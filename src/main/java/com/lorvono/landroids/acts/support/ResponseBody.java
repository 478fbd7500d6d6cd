/*
 * Body of a response: it holds one Source plus the declared length, reads all of it into a String,
 * and closes the Source.
 */
package com.lorvono.landroids.acts.support;

import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * OkHttp's ResponseBody: the bytes of a response, read once through {@link #source()}.
 */
public final class ResponseBody implements Closeable {
    public final Source source;
    public final long contentLength;

    public ResponseBody(Source source, long contentLength) {
        this.source = source;
        this.contentLength = contentLength;
    }

    public Source source() {
        return source;
    }

    public long contentLength() {
        return contentLength;
    }

    public String string() throws IOException {
        Buffer buffer = new Buffer();
        try {
            buffer.drain(source);
        } finally {
            // Closing in finally releases the source even when drain throws, so the body can be
            // read as a String only once.
            source.close();
        }
        // No content type is kept, so the bytes are always decoded as UTF-8.
        return buffer.readString(Charset.forName("UTF-8"));
    }

    @Override
    public void close() {
        source.close();
    }
}
