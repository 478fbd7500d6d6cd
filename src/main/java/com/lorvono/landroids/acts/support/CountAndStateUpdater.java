/*
 * Receives a count and a pause flag, writes the count as text into the host's countText view, and
 * passes the flag to CounterHost.setState.
 */
package com.lorvono.landroids.acts.support;

public final class CountAndStateUpdater extends Lambda implements Function2<Integer, Boolean, Unit> {
    public final CounterHost host;

    public CountAndStateUpdater(CounterHost counterHost) {
        super(2);
        this.host = counterHost;
    }

    @Override
    public Unit invoke(Integer count, Boolean isPause) {
        int intValue = count.intValue();
        boolean booleanValue = isPause.booleanValue();
        this.host.binding.countText.setText(String.valueOf(intValue));
        CounterHost.setState(this.host, booleanValue);
        return Unit.INSTANCE;
    }
}
