/*
 * Icon view that draws one fixed outline sized to the view. buildPaths fills two paths with the
 * same closed outline, laid out in a 72 by 72 unit box with points between 6 and 66, then scales
 * both uniformly to fit the given width and height and centres them.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.util.AttributeSet;

import kotlin.jvm.internal.Intrinsics;

public final class ScaledPathIcon extends BaseIconView {
   public ScaledPathIcon(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask) {
      // When defaultsMask & 4 is non-zero, the style attribute passed on is 0 instead of
      // defStyleAttr.
      super(context, (AttributeSet)null, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
      Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
   }

   @Override
   public void buildPaths(Path path, Path pathCopy, int width, int height) {
      Intrinsics.checkNotNullParameter(path, StringDecryptor.decrypt(""));
      Intrinsics.checkNotNullParameter(pathCopy, StringDecryptor.decrypt(""));
      // Reset first so that repeated calls replace the outline rather than append a second copy.
      path.reset();
      path.moveTo(61.02F, 52.741F);
      path.lineTo(47.764F, 47.575F);
      path.cubicTo(47.764F, 47.575F, 45.236F, 46.593F, 44.254F, 45.628F);
      path.cubicTo(43.623F, 45.008F, 43.668F, 43.544F, 44.227F, 41.674F);
      path.cubicTo(44.785F, 39.804F, 51.581F, 32.206F, 51.581F, 25.303F);
      path.cubicTo(51.581F, 14.643F, 44.573F, 6.0F, 35.929F, 6.0F);
      path.cubicTo(27.285F, 6.0F, 20.277F, 14.643F, 20.277F, 25.304F);
      path.cubicTo(20.277F, 31.915F, 26.333F, 39.797F, 27.08F, 41.229F);
      path.cubicTo(27.828F, 42.662F, 27.646F, 44.845F, 27.055F, 45.506F);
      path.cubicTo(26.169F, 46.5F, 22.93F, 47.496F, 22.93F, 47.496F);
      path.lineTo(10.979F, 52.821F);
      path.cubicTo(8.188F, 53.825F, 6.0F, 56.458F, 6.0F, 59.428F);
      path.lineTo(6.0F, 60.838F);
      path.cubicTo(6.0F, 64.08F, 8.633F, 66.064F, 11.869F, 66.064F);
      path.lineTo(31.913F, 66.064F);
      path.lineTo(38.783F, 66.064F);
      path.lineTo(60.13F, 66.064F);
      path.cubicTo(63.367F, 66.064F, 66.0F, 64.08F, 66.0F, 60.838F);
      path.lineTo(66.0F, 59.428F);
      path.cubicTo(66.0F, 56.457F, 63.813F, 53.743F, 61.02F, 52.741F);
      path.lineTo(61.02F, 52.741F);
      path.close();
      // pathCopy gets exactly the same commands as path, so the two outlines match point for point
      // before and after scaling.
      pathCopy.reset();
      pathCopy.moveTo(61.02F, 52.741F);
      pathCopy.lineTo(47.764F, 47.575F);
      pathCopy.cubicTo(47.764F, 47.575F, 45.236F, 46.593F, 44.254F, 45.628F);
      pathCopy.cubicTo(43.623F, 45.008F, 43.668F, 43.544F, 44.227F, 41.674F);
      pathCopy.cubicTo(44.785F, 39.804F, 51.581F, 32.206F, 51.581F, 25.303F);
      pathCopy.cubicTo(51.581F, 14.643F, 44.573F, 6.0F, 35.929F, 6.0F);
      pathCopy.cubicTo(27.285F, 6.0F, 20.277F, 14.643F, 20.277F, 25.304F);
      pathCopy.cubicTo(20.277F, 31.915F, 26.333F, 39.797F, 27.08F, 41.229F);
      pathCopy.cubicTo(27.828F, 42.662F, 27.646F, 44.845F, 27.055F, 45.506F);
      pathCopy.cubicTo(26.169F, 46.5F, 22.93F, 47.496F, 22.93F, 47.496F);
      pathCopy.lineTo(10.979F, 52.821F);
      pathCopy.cubicTo(8.188F, 53.825F, 6.0F, 56.458F, 6.0F, 59.428F);
      pathCopy.lineTo(6.0F, 60.838F);
      pathCopy.cubicTo(6.0F, 64.08F, 8.633F, 66.064F, 11.869F, 66.064F);
      pathCopy.lineTo(31.913F, 66.064F);
      pathCopy.lineTo(38.783F, 66.064F);
      pathCopy.lineTo(60.13F, 66.064F);
      pathCopy.cubicTo(63.367F, 66.064F, 66.0F, 64.08F, 66.0F, 60.838F);
      pathCopy.lineTo(66.0F, 59.428F);
      pathCopy.cubicTo(66.0F, 56.457F, 63.813F, 53.743F, 61.02F, 52.741F);
      pathCopy.lineTo(61.02F, 52.741F);
      pathCopy.close();
      Matrix matrix = new Matrix();
      float widthF = (float)width;
      float heightF = (float)height;
      // The smaller ratio keeps the whole box inside the view; for a 144 by 96 view, scale is
      // min(2, 1.333) = 1.333.
      float scale = Math.min(widthF / 72.0F, heightF / 72.0F);
      matrix.setScale(scale, scale);
      // Half the scaled box size, used for centring: in that example it is 48, so the translation
      // is (72 - 48, 48 - 48) = (24, 0).
      float halfSize = 72.0F * scale / 2.0F;
      matrix.postTranslate(widthF / 2.0F - halfSize, heightF / 2.0F - halfSize);
      // Transforming after building keeps the coordinates above in box units whatever the view
      // size.
      path.transform(matrix);
      pathCopy.transform(matrix);
   }
}
