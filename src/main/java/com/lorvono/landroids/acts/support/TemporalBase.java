package com.lorvono.landroids.acts.support;

import java.time.temporal.Temporal;
import java.time.temporal.TemporalUnit;

/** ThreeTen's DefaultInterfaceTemporal: java.time's Temporal gives the defaults; plusChecked is its minus. */
public abstract class TemporalBase implements Temporal {
    public Temporal plusChecked(long amount, TemporalUnit unit) {
        return minus(amount, unit);
    }
}
