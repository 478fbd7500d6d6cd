/*
 * Wraps java.io streams as Sink and Source objects. Sinks.fileSink opens a FileOutputStream and
 * hands it to outputSink, and buffered puts a BufferedSinkWrapper on top of any sink. Reads and
 * writes move bytes between a Buffer and the wrapped stream, with no timeout applied, and close
 * ignores an IOException from the underlying stream.
 */
package com.lorvono.landroids.acts.support;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Okio's stream adapters: sinks and sources over java.io streams.
 */
public final class IoStreams {

    public static final class Sinks {

        public static BufferedSinkWrapper buffered(Sink sink) {
            return new BufferedSinkWrapper(sink);
        }

        /** A sink writing to {@code file}; bit 1 of {@code mask} marks {@code append} as left at its default (false). */
        public static Sink fileSink(File file, boolean append, int mask) throws FileNotFoundException {
            // For example, fileSink(f, true, 1) opens the file for overwrite, because the mask bit
            // replaces the passed append value with false.
            if ((mask & 1) != 0) {
                append = false;
            }
            // FileOutputStream throws FileNotFoundException if the file cannot be opened; the
            // returned sink owns the stream, so closing the sink closes it.
            return outputSink(new FileOutputStream(file, append));
        }

        public static Sink outputSink(final OutputStream out) {
            return new Sink() {
                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Moving the bytes and checking their bounds are left to Buffer.writeTo.
                    source.writeTo(out, byteCount);
                }

                @Override
                public void flush() throws IOException {
                    out.flush();
                }

                @Override
                public Timeout timeout() {
                    // NONE means no deadline, so a write blocked on the stream is not cut off.
                    return Timeout.NONE;
                }

                @Override
                public void close() {
                    // An IOException on close is ignored and not passed on to the caller.
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            };
        }
    }

    public static final class Sources {

        public static Source inputSource(final InputStream in) {
            return new Source() {
                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    // A zero-byte request returns 0 without touching the stream; any other count
                    // goes to Buffer.readFrom, whose result is returned as is.
                    if (byteCount == 0) {
                        return 0;
                    }
                    return sink.readFrom(in, byteCount);
                }

                @Override
                public Timeout timeout() {
                    return Timeout.NONE;
                }

                @Override
                public void close() {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            };
        }
    }
}
