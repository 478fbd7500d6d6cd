/*
 * Reads a file handle's content from the app's assets: read opens the path given to the superclass
 * through the AssetManager, and closing the returned stream is left to the caller.
 */
package com.lorvono.landroids.acts.support;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/** libGDX's AndroidFileHandle for an asset: read from the app's assets. */
public class AssetImageResource extends ImageResource {
    public final AssetManager assetManager;

    public AssetImageResource(AssetManager assetManager, String path, StorageSource.AccessMode mode) {
        super(path, mode);
        this.assetManager = assetManager;
    }

    @Override
    public InputStream read() throws IOException {
        return assetManager.open(path);
    }
}
