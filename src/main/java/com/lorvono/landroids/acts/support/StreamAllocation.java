package com.lorvono.landroids.acts.support;

import java.lang.ref.WeakReference;

/**
 * OkHttp 3's StreamAllocation: one call's claim on a pooled connection.
 */
public final class StreamAllocation {
    public final Object callStackTrace;
    public PooledConnection connection;

    public StreamAllocation(Object callStackTrace) {
        this.callStackTrace = callStackTrace;
    }

    /** Takes {@code connection} for this allocation; the caller holds the pool's lock. */
    public void acquire(PooledConnection connection) {
        if (this.connection != null) {
            throw new IllegalStateException();
        }
        this.connection = connection;
        connection.allocations.add(new AllocationReference(this, callStackTrace));
    }

    /** A weak reference to an allocation, keeping the stack trace of the call that leaked it. */
    public static final class AllocationReference extends WeakReference<StreamAllocation> {
        public final Object callStackTrace;

        public AllocationReference(StreamAllocation referent, Object callStackTrace) {
            super(referent);
            this.callStackTrace = callStackTrace;
        }
    }
}
