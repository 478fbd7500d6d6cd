package com.lorvono.landroids.acts.support;

public final class LongRangeIterator extends LongProgression {
    public final long end;
    public boolean hasMore;
    public final long step;
    public long next;

    public LongRangeIterator(long start, long endValue, long stepValue) {
        step = stepValue;
        end = endValue;
        boolean z = true;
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
}
