/*
 * Reads a Reader to its end into one String, 8192 chars at a time.
 */
package com.lorvono.landroids.acts.support;

import java.io.IOException;
import java.io.Reader;

/** Holder of the LineSplitter bag: kotlin.io Reader.readText. */
public final class ReaderHelpers {
    private ReaderHelpers() {}

    public static final class LineSplitter {
        private LineSplitter() {}

        public static String readText(Reader reader) throws IOException {
            StringBuilder sb = new StringBuilder();
            char[] buffer = new char[8192];
            int read;
            // read returns -1 only at end of input; the reader stays open for the caller to close.
            while ((read = reader.read(buffer)) >= 0) {
                sb.append(buffer, 0, read);
            }
            return sb.toString();
        }
    }
}
