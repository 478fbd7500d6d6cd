/*
 * Makes the host's fragment manager run its queued fragment transactions immediately whenever
 * refresh is called.
 */
package com.lorvono.landroids.acts.support;

public class AdRefresher {
    public final HostBase<?> host;

    public AdRefresher(HostBase<?> host) {
        this.host = host;
    }

    public void refresh() {
        host.fragmentManager.executePendingTransactions();
    }
}
