package com.lorvono.landroids.acts.support;

/**
 * Where the space clean keeps the size its last scan found.
 */
public final class StorageKeys {
    public static final String storeName = "space_clean";
    public static final String scannedSizeKey = "scanned_size";

    private StorageKeys() {
    }
}
