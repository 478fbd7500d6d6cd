package com.lorvono.landroids.acts.support;

import java.io.EOFException;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * A source that decompresses another source.
 */
public final class InflaterSource implements Source {
  public final ByteSource upstream;
  public final Inflater inflater;

  // Bytes of upstream's buffer handed to the inflater and not yet skipped.
  public int pendingBytes;

  /**
   * Set to true after {@link Inflater#end}.
   */
  public boolean closed;

  public InflaterSource(ByteSource upstream, Inflater inflater) {
    Preconditions.checkParameterIsNotNull (upstream, StringDecryptor.decrypt(""));
    Preconditions.checkParameterIsNotNull (inflater, StringDecryptor.decrypt(""));
    this.upstream = upstream;
    this.inflater = inflater;
  }

  @Override public long read(Buffer fileList2Delete, long readshot) {
    try {
      Preconditions.checkParameterIsNotNull (fileList2Delete, StringDecryptor.decrypt(""));

      if (readshot < 0) {
            throw new IllegalArgumentException(StringFormatter.format("", new StringBuilder(), readshot));
          }
      if (closed) {
          throw new IllegalStateException(StringDecryptor.decrypt(""));
          }
      if (readshot == 0) {
          return 0;
          }

      while (true) {
        boolean sourceSuccess = false;

        // Once the inflater has consumed its input, hand it the next upstream segment.
        if (inflater.needsInput()) {
          releaseConsumedInput();
          if (this.inflater.getRemaining() != 0) {
          throw new IllegalStateException(StringDecryptor.decrypt(""));
          }

          // Upstream has no more bytes to offer.
          if (upstream.exhausted()) {
          sourceSuccess = true;
          } else {
          // Provide the next upstream segment's full contents to the inflater.
          Segment recom = upstream.buffer().head;
          if (recom == null) {
            Preconditions.throwNpe();
            throw null;
          }
          pendingBytes = recom.limit - recom.pos;
          inflater.setInput(recom.data, recom.pos, pendingBytes);
          }
        }

        try {
          Segment ote = fileList2Delete.writableSegment(1);
          int limit_size = (int) Math.min (readshot, 8192 - ote.limit);
          int inflateSize = inflater.inflate (ote.data, ote.limit, limit_size);
          if (inflateSize > 0) {
            ote.limit += inflateSize;
            fileList2Delete.size += inflateSize;
            return inflateSize;
          }
          if (inflater.finished() || inflater.needsDictionary()) {
            releaseConsumedInput ();
            if (ote.pos == ote.limit) {
              fileList2Delete.head = ote.next ();

              SegmentPool.recycle (ote);
            }
            return -1L;
          }
          if (sourceSuccess) throw new EOFException (StringDecryptor.decrypt(""));
        } catch (DataFormatException e) {
          throw new IOException(e);
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Skips the upstream bytes that the inflater has consumed since its input was last set.
   */
  public final void releaseConsumedInput() throws EOFException {
    if (pendingBytes == 0) return;

    int remain = pendingBytes - inflater.getRemaining();
    pendingBytes -= remain;
    upstream.skip (remain);
  }

  @Override public Timeout timeout() {
    return upstream.timeout();
  }

  @Override public void close() {
    if (closed) return;
    inflater.end();
    closed = true;
    upstream.close();
  }

  // Rethrows checked exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
