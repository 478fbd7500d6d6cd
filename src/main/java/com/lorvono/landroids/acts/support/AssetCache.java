package com.lorvono.landroids.acts.support;

/** libGDX's ZipResourceFile: the expansion file the assets may also come from. */
public class AssetCache {
}
