/*
 * Declares one callback that turns an ImageItem into a Bitmap.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.Bitmap;

public interface BitmapProvider {

    Bitmap createBitmap(ImageItem item);
}
