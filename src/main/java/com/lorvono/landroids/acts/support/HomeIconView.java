package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.util.AttributeSet;

/** The home tab's icon: a plain house shape in a 72x72 viewport (placeholder art). */
public final class HomeIconView extends BaseIconView {

    public HomeIconView(Context context, AttributeSet attrs, int defStyleAttr, int mask) {
        super(context, null, (mask & 4) != 0 ? 0 : defStyleAttr);
        Preconditions.checkNotNull(context, StringDecryptor.decrypt(""));
    }

    @Override
    public void buildPaths(Path firstPath, Path secondPath, int width, int height) {
        firstPath.reset();
        firstPath.moveTo(36.0F, 6.0F);
        firstPath.lineTo(66.0F, 32.0F);
        firstPath.lineTo(58.0F, 32.0F);
        firstPath.lineTo(58.0F, 66.0F);
        firstPath.lineTo(42.0F, 66.0F);
        firstPath.lineTo(42.0F, 46.0F);
        firstPath.lineTo(30.0F, 46.0F);
        firstPath.lineTo(30.0F, 66.0F);
        firstPath.lineTo(14.0F, 66.0F);
        firstPath.lineTo(14.0F, 32.0F);
        firstPath.lineTo(6.0F, 32.0F);
        firstPath.close();
        secondPath.reset();
        secondPath.addPath(firstPath);
        Matrix matrix = new Matrix();
        float scale = Math.min((float) width / 72.0F, (float) height / 72.0F);
        matrix.setScale(scale, scale);
        float halfSize = scale * 72.0F / 2.0F;
        matrix.postTranslate((float) width / 2.0F - halfSize, (float) height / 2.0F - halfSize);
        firstPath.transform(matrix);
        secondPath.transform(matrix);
    }
}
