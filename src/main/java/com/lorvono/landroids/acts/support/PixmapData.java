/*
 * Wraps a native Gdx2DPixmap image and maps its integer format codes to the Format enum. An image
 * is loaded either by decoding a file's stream or, in readCompressed, by inflating a header of
 * width, height and format and then copying the raw pixel bytes into a new pixmap's buffer.
 */
package com.lorvono.landroids.acts.support;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.zip.InflaterInputStream;

/** libGDX's Pixmap: an image in memory, held by a native Gdx2DPixmap. */
public class PixmapData {
    /** Pixmap.Format: the pixel formats, in Gdx2DPixmap's order. */
    public enum Format {
        Alpha, LuminanceAlpha, RGB888, RGBA8888, RGB565, RGBA4444;

        public static Format fromGdx2DPixmapFormat(int format) {
            // Codes start at 1, so code 3 gives values()[2], which is RGB888; a code outside 1 to
            // 6 throws ArrayIndexOutOfBoundsException.
            return values()[format - 1];
        }

        public int toGdx2DPixmapFormat() {
            // The inverse of fromGdx2DPixmapFormat; for example RGBA8888, ordinal 3, gives 4.
            return ordinal() + 1;
        }
    }

    public final Gdx2DPixmap pixmap;

    public PixmapData(Gdx2DPixmap pixmap) {
        this.pixmap = pixmap;
    }

    public PixmapData(ImageResource file) {
        // The stream is closed after decoding, and a read failure becomes a GdxRuntimeException
        // naming the file.
        try (InputStream in = file.read()) {
            this.pixmap = new Gdx2DPixmap(in, 0);
        } catch (IOException e) {
            throw new GdxRuntimeException("Couldn't load file: " + file.path, e);
        }
    }

    public Format defaultFormat() {
        return Format.fromGdx2DPixmapFormat(pixmap.getFormat());
    }

    // PixmapIO.readCIM: a deflated image of width, height and format followed by its pixels.
    public static PixmapData readCompressed(ImageResource file) {
        try (DataInputStream in = new DataInputStream(new InflaterInputStream(file.read()))) {
            int width = in.readInt();
            int height = in.readInt();
            Format format = Format.fromGdx2DPixmapFormat(in.readInt());
            PixmapData data = new PixmapData(new Gdx2DPixmap(width, height, format.toGdx2DPixmapFormat()));
            ByteBuffer pixels = data.pixmap.getPixels();
            // Filling starts at the buffer's beginning; bytes past the buffer's size are dropped,
            // and a short stream leaves the rest unfilled.
            pixels.position(0);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0 && pixels.hasRemaining()) {
                pixels.put(buffer, 0, Math.min(count, pixels.remaining()));
            }
            // Rewound so that readers of the pixels start at the first byte.
            pixels.position(0);
            return data;
        } catch (IOException e) {
            throw new GdxRuntimeException("Couldn't read Pixmap from file '" + file.path + "'", e);
        }
    }
}
