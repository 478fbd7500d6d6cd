/*
 * Wraps one pixmap as texture image data that is handed out through a prepare-then-take cycle.
 * prepare() loads the pixmap from the image resource when none was given. takePixmap() hands the
 * pixmap over, clears it and resets the prepared flag. Width, height and a missing format are read
 * from the pixmap, so they stay 0 or null until data exists.
 */
package com.lorvono.landroids.acts.support;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;

/**
 * Image data backed by a pixmap, loaded from its source on {@link #prepare()} when not given.
 */
public class PixmapSource implements TextureSource {
    public final ImageResource source;
    public int width = 0;
    public int height = 0;
    public PixmapData.Format format;
    public PixmapData pixmap;
    public boolean cacheable;
    public boolean prepared = false;

    public PixmapSource(ImageResource source, PixmapData data, PixmapData.Format format, boolean cache) {
        this.source = source;
        this.pixmap = data;
        this.format = format;
        this.cacheable =cache;
        // Without data, the size stays 0 by 0 and the format may stay null until prepare() loads
        // the pixmap.
        if (data == null) {
            return;
        }

        Gdx2DPixmap nativePixmap = data.pixmap;
        this.width =nativePixmap.getWidth();
        this.height = nativePixmap.getHeight();


        if (format == null) {
            this.format = data.defaultFormat();
        }
    }

    @Override
    public TextureSource.Type getType() {
        return TextureSource.Type.PIXMAP;
    }

    @Override
    public PixmapData.Format getFormat() {
        return format;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public boolean isDirect() {
        return true;
    }

    @Override
    public boolean isRetainable() {
        return true;
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void prepare() {
        // Calling prepare twice without a takePixmap in between throws.
        if (prepared) throw new IteratorStateException(StringDecryptor.decrypt(""));
        if (pixmap == null) {
            String file = source.file.getName();
            // The extension is the text after the last dot, so "a.tar.gz" gives "gz" and a name
            // with no dot gives an empty string. A match with the fixed extension selects the
            // compressed reader.
            int pos = file.lastIndexOf('.');
            String ext = pos == -1 ? "" : file.substring(pos + 1);
            this.pixmap = ext.equals(StringDecryptor.decrypt(""))
                    ? PixmapData.readCompressed(source) : new PixmapData(source);
            Gdx2DPixmap nativePixmap = pixmap.pixmap;
            this.width =nativePixmap.getWidth();
            this.height = nativePixmap.getHeight();

            if (format == null) {
                this.format = pixmap.defaultFormat();
            }
        }
        prepared = true;
    }

    @Override
    public PixmapData takePixmap() {
        if (!prepared) throw new IteratorStateException(StringDecryptor.decrypt(""));
        prepared = false;
        PixmapData pixmap = this.pixmap;
        // Clearing the reference makes the next prepare() reload from the source instead of
        // reusing the taken pixmap.
        this.pixmap = null;
        return pixmap;
    }

    @Override
    public boolean isCacheable() {
        return cacheable;
    }

    @Override
    public void setSampleSize(int sampleSize) {
        // Sample sizes are not supported; this always throws.
        throw new IteratorStateException(StringDecryptor.decrypt(""));
    }

    @Override
    public String toString() {
        return source.toString();
    }
}
