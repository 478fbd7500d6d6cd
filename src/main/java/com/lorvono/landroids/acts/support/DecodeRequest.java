/*
 * Bundles everything one image decode needs into immutable fields: the source uri and cache key,
 * the target size and scale mode, the loader that opens the stream and the decode options. It
 * holds no logic of its own.
 */
package com.lorvono.landroids.acts.support;

/** What to decode and for which size (as Universal-Image-Loader's ImageDecodingInfo). */
public final class DecodeRequest {
    public final String tag;
    public final String uri;
    public final String key;
    public final TargetSize size;
    public final ViewScaleMode scaleMode;
    public final StreamLoader loader;
    public final ImageDecodeConfig options;

    public DecodeRequest(String tag, String uri, String key, TargetSize size, ViewScaleMode scaleMode,
                         StreamLoader loader, ImageDecodeConfig options) {
        this.tag = tag;
        this.uri = uri;
        this.key = key;
        this.size = size;
        this.scaleMode = scaleMode;
        this.loader = loader;
        this.options = options;
    }
}
