package com.lorvono.landroids.acts.support;

/** libGDX's TextureData: the image data of a texture, prepared before it is uploaded. */
public interface TextureSource {
    /** TextureData.TextureDataType. */
    enum Type {
        PIXMAP
    }

    Type getType();

    PixmapData.Format getFormat();

    int getWidth();

    int getHeight();

    // Whether the pixmap is disposed of once uploaded (disposePixmap).
    boolean isDirect();

    // Whether the data can be loaded again after a context loss (isManaged).
    boolean isRetainable();

    boolean isPrepared();

    void prepare();

    // Hands over the prepared pixmap (consumePixmap).
    PixmapData takePixmap();

    // Whether mipmaps are made (useMipMaps).
    boolean isCacheable();

    // Uploads custom data (consumeCustomData).
    void setSampleSize(int sampleSize);
}
