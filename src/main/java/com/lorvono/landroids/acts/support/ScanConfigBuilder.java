package com.lorvono.landroids.acts.support;

/** Builder of the options of the service-side scanners (StorageScanner, AppCacheScanner). */
public final class ScanConfigBuilder {
    public boolean enabled;
}
