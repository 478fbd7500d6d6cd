package com.lorvono.landroids.acts.support;

/** Keeps the last loaded asset for those that read it later. */
public final class AssetRegistry {
    public static volatile AssetReader reader;

    private AssetRegistry() {}

    public static void register(AssetReader assetReader) {
        reader = assetReader;
    }
}
