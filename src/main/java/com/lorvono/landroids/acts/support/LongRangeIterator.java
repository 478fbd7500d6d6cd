/*
 * Iterates a long arithmetic progression from start to end by step, yielding end as its last
 * value.
 */
package com.lorvono.landroids.acts.support;

import java.util.NoSuchElementException;

import kotlin.collections.LongIterator;

public final class LongRangeIterator extends LongIterator {
    public final long end;
    public boolean hasMore;
    public final long step;
    public long next;

    public LongRangeIterator(long start, long endValue, long stepValue) {
        step = stepValue;
        end = endValue;
        boolean z = true;
        // A positive step needs start <= end, and any other step needs start >= end. Otherwise the
        // iterator starts empty with next parked at end.
        if (stepValue > 0) {
            if (start > endValue) {
                z = false;
            }
        } else if (start < endValue) {
            z = false;
        }
        hasMore = z;
        next = z ? start : end;
    }

    @Override
    public boolean hasNext() {
        return hasMore;
    }

    @Override
    public long nextLong() {
        long value = next;
        // Stopping relies on hitting end exactly, so end must be reachable from start in whole
        // steps: 1 to 7 by 3 yields 1, 4, 7.
        if (value == end) {
            if (!hasMore) {
                throw new NoSuchElementException();
            }
            hasMore = false;
        } else {
            next += step;
        }
        return value;
    }
}
