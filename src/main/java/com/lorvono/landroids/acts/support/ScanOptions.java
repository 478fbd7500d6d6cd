package com.lorvono.landroids.acts.support;

/** Options of the service-side scanners, made from a ScanConfigBuilder: a scanner runs only when enabled. */
public final class ScanOptions {
    public final boolean enabled;

    public ScanOptions(ScanConfigBuilder builder) {
        Preconditions.checkNotNull(builder, StringDecryptor.decrypt(""));
        this.enabled = builder.enabled;
    }
}
