package com.lorvono.landroids.acts.support;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

/**
 * Decodes {@link android.graphics.drawable.BitmapDrawable}s using a wrapped decoder
 * that decodes the data into a {@link android.graphics.Bitmap}.
 *
 * @param <DataType> The type of the data to decode the {@link android.graphics.drawable.BitmapDrawable}
 *                   from.
 */
public class BitmapDrawableDecoder<DataType> implements ResourceDecoder<DataType, BitmapDrawable> {
    public final Resources resources;
    public final ResourceDecoder<DataType, Bitmap> decoder;

    public BitmapDrawableDecoder(
            Resources resources, ResourceDecoder<DataType, Bitmap> decoder) {
        Base64Codec.LineSplitter.checkNotNull(resources);
        this.resources = resources;
        Base64Codec.LineSplitter.checkNotNull(decoder);
        this.decoder = decoder;
    }

    @Override
    public boolean handles(DataType source, Options options) throws IOException {
        return decoder.handles(source, options);
    }

    @Override
    public Resource<BitmapDrawable> decode(
            DataType source, int width, int height, Options options)
            throws IOException {
        Resource<Bitmap> bitmapResource =
                decoder.decode(source, width, height, options);

        return LazyBitmapDrawableResource.obtain(resources, bitmapResource);
    }
}
