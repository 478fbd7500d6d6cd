/*
 * Declares a byte-reading source that is both a Source and a ReadableByteChannel. It offers reads
 * of single values, lines, strings, arrays and byte sequences, buffer access, a peek view, an
 * InputStream view, and both blocking (require, skip) and non-throwing (request, exhausted)
 * availability checks.
 */
package com.lorvono.landroids.acts.support;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface ByteSource extends Source, ReadableByteChannel {

    ByteSource peek();

    byte readByte();

    int readInt();

    short readShort();

    /**
     * Unlike request, which answers with a boolean, this is declared to throw EOFException when
     * the bytes cannot be provided.
     */
    void require(long byteCount) throws EOFException;

    Buffer buffer();

    Buffer getBuffer();

    byte[] readAllBytes();

    String readUtf8Line(long newlineLimit) throws EOFException;

    InputStream inputStream();

    long readAll(ByteSequence sink);

    boolean request(long byteCount);

    ByteSequence readByteString(long byteCount);

    String readString(Charset charset);

    long bytesAvailable();

    String readUtf8Line() throws EOFException;

    /**
     * Takes a SelectOptions set and returns an int result.
     */
    int select(SelectOptions options);

    byte[] readByteArray(long byteCount);

    void skip(long byteCount) throws EOFException;

    boolean exhausted();

    ByteSequence sourceView();
}
