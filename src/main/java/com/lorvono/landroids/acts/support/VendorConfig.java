package com.lorvono.landroids.acts.support;

import java.util.Map;

/** Settings of one ad vendor (its id and the values its adapter reads), handed to the adapter's factory. */
public final class VendorConfig {
    public final String vendor;
    public final Map<String, ?> params;

    public VendorConfig(String vendor, Map<String, ?> params) {
        this.vendor = vendor;
        this.params = params;
    }

    @Override
    public String toString() {
        return vendor + params;
    }
}
