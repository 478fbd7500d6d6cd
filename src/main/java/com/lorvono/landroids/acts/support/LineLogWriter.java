/*
 * A Writer that collects characters into a StringBuilder one line at a time. write appends each
 * character except a newline. A newline, flush or close ends the current line by emptying the
 * buffer. Newlines are never stored, and an empty buffer is left untouched.
 */
package com.lorvono.landroids.acts.support;

import java.io.Writer;

public final class LineLogWriter extends Writer {
    public final String tag;
    /**
     * Starts with room for 128 chars and grows as needed; it holds only the part of the current
     * line written so far.
     */
    public StringBuilder buffer = new StringBuilder(128);

    public LineLogWriter(String tag) {
        this.tag = tag;
    }

        @Override
        public void close() {
            flushLine();
        }

        @Override
        public void flush() {
            flushLine();
        }

        /**
         * off and len are not bounds-checked, so a range past the array end throws partway
         * through, after earlier characters were already buffered.
         */
        @Override
        public void write(char[] cbuf, int off, int len) {
            int mLen = len;
            for (int i = 0; i < mLen; i++) {
                char c = cbuf[off + i];
                if (c == '\n') {
                    this.flushLine();
                } else {
                    this.buffer.append(c);
                }
            }
        }

        public final void flushLine() {
            if (this.buffer.length() > 0) {
                this.buffer.toString();
                this.buffer.delete(0, this.buffer.length());
            }
        }
}
