/*
 * Storage source backed by an Android AssetManager: it makes the base path end with a fixed suffix
 * and hands out read-mode asset resources.
 */
package com.lorvono.landroids.acts.support;

import android.content.res.AssetManager;
import android.os.Environment;

public class AssetStorage implements StorageSource {
    private final AssetManager assetManager;
    private final String basePath;
    /**
     * Computed once per instance from the external storage directory plus the suffix the base path
     * must end with.
     */
    private final String externalRootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + Strings.decrypt("Tg==");
    AssetCache cache = null;

    public AssetStorage(AssetManager assetManager, String basePath) {
        this.assetManager = assetManager;
        if (!basePath.endsWith(Strings.decrypt("Tg=="))) {
            basePath = DoneParamBuilder.appendAndBuild("Tg==", DoneParamBuilder.sanitize(basePath));
        }
        this.basePath = basePath;
    }

    @Override public String getBasePath() { return basePath; }

    @Override
    public ImageResource getResource(String path) {
        // Builds a new read-mode resource on every call.
        return new AssetImageResource(assetManager, path, StorageSource.AccessMode.READ);
    }

    @Override
    public String getExternalRootPath() {
        return externalRootPath;
    }
}
