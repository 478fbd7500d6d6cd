/*
 * Keeps freed segments in a singly linked stack headed by next and guarded by the class lock. take
 * falls back to a new segment when the stack is empty, and recycle drops a segment that would push
 * the pool past MAX_SIZE.
 */
package com.lorvono.landroids.acts.support;

/**
 * Okio's SegmentPool: keeps a few unused segments to avoid allocating new ones.
 */
public final class SegmentPool {
    public static final long MAX_SIZE = 64 * 1024;

    public static Segment next;
    public static long byteCount;

    public static Segment take() {
        synchronized (SegmentPool.class) {
            if (next != null) {
                Segment result = next;
                next = result.next;
                result.next = null;
                byteCount -= Segment.SIZE;
                return result;
            }
        }
        return new Segment();
    }

    public static void recycle(Segment segment) {
        // Only a segment already unlinked from its buffer's circular list may enter the pool.
        if (segment.next != null || segment.prev != null) {
            throw new IllegalArgumentException();
        }
        synchronized (SegmentPool.class) {
            // Example: with 57344 bytes pooled, one more segment reaches 65536 and is kept; a
            // ninth segment would make 73728 and is dropped.
            if (byteCount + Segment.SIZE > MAX_SIZE) {
                return;
            }
            byteCount += Segment.SIZE;
            segment.next = next;
            segment.pos = 0;
            segment.limit = 0;
            next = segment;
        }
    }
}
