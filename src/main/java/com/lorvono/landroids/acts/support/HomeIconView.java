/*
 * Builds the icon as a circle of radius 30 centred in a 72 by 72 design box. Both paths are then
 * scaled uniformly to fit the view and centred in it.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.util.AttributeSet;

/** The home tab's icon: a plain circle in a 72x72 viewport (placeholder art). */
public final class HomeIconView extends BaseIconView {

    public HomeIconView(Context context, AttributeSet attrs, int defStyleAttr, int mask) {
        // When bit 4 of mask is set, defStyleAttr is replaced with 0. attrs is not passed on; null
        // goes to the superclass instead.
        super(context, null, (mask & 4) != 0 ? 0 : defStyleAttr);
        Preconditions.checkNotNull(context, StringDecryptor.decrypt(""));
    }

    @Override
    public void buildPaths(Path firstPath, Path secondPath, int width, int height) {
        firstPath.reset();
        firstPath.addCircle(36.0F, 36.0F, 30.0F, Path.Direction.CW);
        secondPath.reset();
        secondPath.addPath(firstPath);
        Matrix matrix = new Matrix();
        // For a 144 by 100 view, scale is min(2, 1.39) = 1.39. The box becomes 100 wide, halfSize
        // is 50, and the paths shift 22 right and 0 down.
        float scale = Math.min((float) width / 72.0F, (float) height / 72.0F);
        matrix.setScale(scale, scale);
        float halfSize = scale * 72.0F / 2.0F;
        matrix.postTranslate((float) width / 2.0F - halfSize, (float) height / 2.0F - halfSize);
        firstPath.transform(matrix);
        secondPath.transform(matrix);
    }
}
