/*
 * Stores bytes in pooled segments linked into a ring, with head as the oldest segment and
 * head.prev as the tail where writes append; size counts the unread bytes across all of them.
 * Writes fill the tail and take new segments from SegmentPool, while reads consume from head and
 * return emptied segments to the pool. The class is both Source and Sink, so buffers move bytes
 * between each other through read and write.
 */
package com.lorvono.landroids.acts.support;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Okio's Buffer: bytes held in a circular list of {@link Segment}s.
 */
public final class Buffer implements Source, Sink {
    public Segment head;
    public long size;

    /** Returns a tail segment with room for at least {@code minimumCapacity} bytes, adding one if needed. */
    public Segment writableSegment(int minimumCapacity) {
        // A request larger than one segment could never fit in a single tail, so it is rejected.
        if (minimumCapacity < 1 || minimumCapacity > Segment.SIZE) {
            throw new IllegalArgumentException();
        }
        if (head == null) {
            head = SegmentPool.take();
            head.next = head;
            head.prev = head;
            return head;
        }
        Segment tail = head.prev;
        // limit marks where the next byte goes; if fewer than minimumCapacity bytes remain after
        // it, a new segment is pushed after the tail.
        if (tail.limit + minimumCapacity > Segment.SIZE) {
            tail = tail.push(SegmentPool.take());
        }
        return tail;
    }

    public Buffer write(byte[] source, int offset, int byteCount) {
        int limit = offset + byteCount;
        while (offset < limit) {
            Segment tail = writableSegment(1);
            // Copies at most the room left in the tail, so a long array spreads over several
            // segments.
            int toCopy = Math.min(limit - offset, Segment.SIZE - tail.limit);
            System.arraycopy(source, offset, tail.data, tail.limit, toCopy);
            offset += toCopy;
            tail.limit += toCopy;
        }
        size += byteCount;
        return this;
    }

    /** Reads up to {@code byteCount} bytes from {@code in}; returns the count read, or -1 at its end. */
    public long readFrom(InputStream in, long byteCount) throws IOException {
        Segment tail = writableSegment(1);
        int maxToCopy = (int) Math.min(byteCount, Segment.SIZE - tail.limit);
        // Reads at most what fits in the current tail, so one call may return fewer bytes than
        // asked for.
        int read = in.read(tail.data, tail.limit, maxToCopy);
        if (read == -1) {
            // A tail that received nothing is given back to the pool.
            if (tail.pos == tail.limit) {
                head = tail.next();
                SegmentPool.recycle(tail);
            }
            return -1;
        }
        tail.limit += read;
        size += read;
        return read;
    }

    /** Moves {@code byteCount} bytes of this buffer to {@code out}. */
    public void writeTo(OutputStream out, long byteCount) throws IOException {
        while (byteCount > 0 && head != null) {
            Segment s = head;
            int toCopy = (int) Math.min(byteCount, s.limit - s.pos);
            out.write(s.data, s.pos, toCopy);
            s.pos += toCopy;
            size -= toCopy;
            byteCount -= toCopy;
            // Fully read segments are unlinked from the front and returned to the pool.
            if (s.pos == s.limit) {
                head = s.next();
                SegmentPool.recycle(s);
            }
        }
    }

    /** Reads everything left in {@code source} into this buffer; returns the count read. */
    public long drain(Source source) throws IOException {
        long total = 0;
        while (true) {
            // Each call appends up to one segment's worth, and the loop stops only when
            // source.read returns -1.
            long read = source.read(this, Segment.SIZE);
            if (read == -1) {
                return total;
            }
            total += read;
        }
    }

    public byte[] readByteArray() {
        byte[] result = new byte[(int) size];
        int offset = 0;
        // Drains every segment, so the buffer is empty afterwards.
        while (head != null) {
            Segment s = head;
            int count = s.limit - s.pos;
            System.arraycopy(s.data, s.pos, result, offset, count);
            offset += count;
            head = s.next();
            SegmentPool.recycle(s);
        }
        size = 0;
        return result;
    }

    public String readString(Charset charset) {
        return new String(readByteArray(), charset);
    }

    @Override
    public long read(Buffer sink, long byteCount) {
        if (size == 0) {
            return -1;
        }
        long count = Math.min(byteCount, size);
        // Moves count bytes from this buffer into sink; read returns -1 only when this buffer is
        // empty.
        sink.write(this, count);
        return count;
    }

    @Override
    public void write(Buffer source, long byteCount) {
        while (byteCount > 0 && source.head != null) {
            Segment s = source.head;
            int toCopy = (int) Math.min(byteCount, s.limit - s.pos);
            // Bytes are copied into this buffer's own segments rather than moving the source's
            // segments.
            write(s.data, s.pos, toCopy);
            s.pos += toCopy;
            source.size -= toCopy;
            byteCount -= toCopy;
            if (s.pos == s.limit) {
                source.head = s.next();
                SegmentPool.recycle(s);
            }
        }
    }

    @Override
    public void flush() {
    }

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public void close() {
    }
}
