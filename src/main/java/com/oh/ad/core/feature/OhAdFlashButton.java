/*
 * Draws a bright band that sweeps left to right across a button, repeatedly, by blending a scaled
 * flash image onto the button inside an offscreen layer. The constructor turns the flash drawable
 * into a bitmap and parks it just left of the view. onSizeChanged scales it to the view height,
 * works out how far it must travel and builds a full-size alpha mask. startFlash runs a 450 ms
 * linear 0-to-1 animator whose updates move flashOffsetX and invalidate, while onDraw blends flash
 * and mask with SRC_IN. After each sweep the animator restarts one second later while isRunning is
 * set and repeatCount stays above zero.
 */
package com.oh.ad.core.feature;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatButton;

import com.lorvono.landroids.acts.support.DebuggableCheck;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.Preconditions;
import com.oh.ad.core.R;

public final class OhAdFlashButton extends AppCompatButton {
  public final Paint paint = new Paint();
  /**
   * Horizontal distance the flash covers in one sweep; set in onSizeChanged to the view width plus
   * twice the scaled flash width.
   */
  public float travelDistance;
  /**
   * Left edge of the flash in view coordinates, moving from minus the flash width up to that start
   * plus travelDistance.
   */
  public float flashOffsetX;
  public Bitmap flashBitmap;
  /**
   * Alpha-only bitmap the size of the view, filled with the opaque paint; null until the view
   * first gets a positive size, and onDraw draws nothing until then.
   */
  public Bitmap maskBitmap;

  /**
   * SRC_IN keeps the mask being drawn only where the flash already in the layer has alpha, so the
   * visible result takes the flash's shape.
   */
  public final PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

  public boolean isRunning;
  /**
   * Restarts left. With the default 10, startFlash drops it to 9 and each restart takes one more,
   * giving 10 sweeps in total; it is never reset, so a later startFlash continues from whatever is
   * left.
   */
  @Keep public int repeatCount = 10;

  /**
   * Maps animator progress p in [0,1] to flashOffsetX = -flashWidth + travelDistance * p and
   * redraws. For a 300-wide view and a 60-wide flash, travelDistance is 420, so p = 0.5 puts the
   * flash at -60 + 210 = 150. Returns early when there is no flash bitmap; a null animated value
   * throws.
   */
  public static final void onFlashUpdate(OhAdFlashButton button, ValueAnimator animator) {
    Preconditions.checkNotNullParameter(button, StringDecryptor.decrypt(""));
    Bitmap flashBitmap = button.flashBitmap;
    if (flashBitmap == null) {
      return;
    }
    Preconditions.checkNotNull(flashBitmap);
    float startValue = -flashBitmap.getWidth();
    float range = button.travelDistance;
    Object value = animator.getAnimatedValue();
    if (value != null) {
      float progress = (float) value;
      float current = startValue + range * progress;
      button.flashOffsetX = current;
      button.invalidate();
    } else {
      throw new NullPointerException(StringDecryptor.decrypt(""));
    }
  }

  public OhAdFlashButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    Preconditions.checkNotNullParameter(context, StringDecryptor.decrypt(""));
    paint.setAntiAlias(true);
    paint.setColor(Color.WHITE);

    Drawable drawable = context.getResources().getDrawable(R.drawable.oh_ad_button_flash);
    flashBitmap = null;
    if (drawable != null) {
      Bitmap bitmap;
      // Drawables that are not fully opaque need an alpha channel, so only opaque ones use the
      // smaller RGB_565 format.
      Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE
          ? Bitmap.Config.ARGB_8888
          : Bitmap.Config.RGB_565;
      try {
        // A BitmapDrawable's own bitmap is used directly instead of being redrawn.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
          bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
          int width = drawable.getIntrinsicWidth();
          int height = drawable.getIntrinsicHeight();
          int bytesPerPixel;
          switch (config) {
            case ALPHA_8:
              bytesPerPixel = 1;
              break;
            case RGB_565:
            case ARGB_4444:
              bytesPerPixel = 2;
              break;
            case ARGB_8888:
            default:
              bytesPerPixel = 4;
              break;
          }
          // In debuggable builds, refuses to rasterize more than 1 MiB of pixels: with ARGB_8888
          // at 4 bytes a pixel the limit is 262144 pixels, so a 600x500 drawable throws
          // OutOfMemoryError, which is not an Exception and leaves the constructor.
          int maxBytes = 1024 * 1024;
          if (DebuggableCheck.INSTANCE.isDebuggable()
              && (width * height) > (maxBytes / bytesPerPixel)) {
            throw new OutOfMemoryError(StringDecryptor.decrypt(""));
          }
          // Drawables with no intrinsic size report -1, so each side is raised to at least 1
          // before createBitmap.
          bitmap = Bitmap.createBitmap(width > 0 ? width : 1, height > 0 ? height : 1, config);
          Canvas canvas = new Canvas(bitmap);
          drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
          drawable.draw(canvas);
        }
      } catch (Exception e) {
        bitmap = null;
      }
      flashBitmap = bitmap;
    }
    if (flashBitmap != null) {
      Preconditions.checkNotNull(flashBitmap);
      // Starts the flash fully off the left edge so nothing shows before the first update.
      flashOffsetX = -flashBitmap.getWidth();
    }
  }

  /**
   * Rescales the flash to the view height keeping its aspect ratio, so a 40x100 flash in a 50-high
   * view becomes 20x50. The scaled copy replaces flashBitmap, so each size change scales the
   * previous result again.
   */
  @Override public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
    super.onSizeChanged(width, height, oldWidth, oldHeight);
    if (flashBitmap != null && width > 0 && height > 0) {
      Preconditions.checkNotNull(flashBitmap);
      float flashRate = height * 1.0F / flashBitmap.getHeight();
      Bitmap flash = flashBitmap;
      Preconditions.checkNotNull(flash);
      int targetWidth = (int) (flash.getWidth() * flashRate);
      int targetHeight = height;
      Preconditions.checkNotNullParameter(flash, StringDecryptor.decrypt(""));
      int rawWidth = flash.getWidth();
      int originWidth = rawWidth > 0 ? rawWidth : 1;
      int rawHeight = flash.getHeight();
      int originHeight = rawHeight > 0 ? rawHeight : 1;
      float scaleX = targetWidth * 1.0F / originWidth;
      float scaleY = targetHeight * 1.0F / originHeight;
      Matrix matrix = new Matrix();
      matrix.postScale(scaleX, scaleY);
      Bitmap bmp =
          Bitmap.createBitmap(flash, 0, 0, originWidth, originHeight, matrix, true);
      flashBitmap = bmp;
      float viewW = width;
      Preconditions.checkNotNull(bmp);
      // The sweep starts one flash width left of the view and ends with the flash's left edge one
      // flash width past the right edge.
      travelDistance = viewW + bmp.getWidth() * 2.0F;
      float ww = width;
      float wh = height;
      maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
      Bitmap maskBitmap = this.maskBitmap;
      Preconditions.checkNotNull(maskBitmap);
      Canvas canvas = new Canvas(maskBitmap);
      canvas.drawRect(new RectF(0, 0, ww, wh), paint);
    }
  }

  public final int getRepeatCount() {
    return repeatCount;
  }

  /**
   * Leaves all touch handling to the button.
   */
  @SuppressLint("ClickableViewAccessibility") @Override
  public boolean onTouchEvent(MotionEvent event) {
    Preconditions.checkNotNullParameter(event, StringDecryptor.decrypt(""));
    event.getAction();
    return super.onTouchEvent(event);
  }

  /**
   * Draws the button first, then, only while running and once both bitmaps exist, blends flash and
   * mask in a separate layer so SRC_IN acts on them alone and not on the button beneath.
   */
  @Override public void onDraw(Canvas canvas) {
    Preconditions.checkNotNullParameter(canvas, StringDecryptor.decrypt(""));
    super.onDraw(canvas);
    if (!isRunning) {
      return;
    }
    Bitmap flashBitmap = this.flashBitmap;
    if (flashBitmap != null && maskBitmap != null) {
      int savedCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), paint, Canvas.ALL_SAVE_FLAG);
      Preconditions.checkNotNull(flashBitmap);
      canvas.drawBitmap(flashBitmap, flashOffsetX, 0, paint);
      paint.setXfermode(xfermode);
      Bitmap bitmap = maskBitmap;
      Preconditions.checkNotNull(bitmap);
      canvas.drawBitmap(bitmap, 0, 0, paint);
      // The same paint draws the flash and the mask, so the mode is cleared before the next
      // frame's flash draw.
      paint.setXfermode(null);
      canvas.restoreToCount(savedCount);
    }
  }

  public final void setRepeatCount(int count) {
    repeatCount = count;
  }

  /**
   * Ignored while already running. Each call builds a new animator that holds this view through
   * its listeners.
   */
  @Keep public final void startFlash() {
    if (isRunning) {
      return;
    }
    isRunning = true;
    ValueAnimator flashAnimator = ValueAnimator.ofFloat(0, 1);
    flashAnimator.addUpdateListener((animator) -> {
      onFlashUpdate(this, animator);
    });
    flashAnimator.setDuration(450).setInterpolator(new LinearInterpolator());
    flashAnimator.addListener(new AnimatorListenerAdapter() {
      // Starts the same animator again only if the flash has not been stopped and restarts remain,
      // spending one.
      public static final void restartFlash(OhAdFlashButton button, ValueAnimator animator) {
        Preconditions.checkNotNullParameter(button, StringDecryptor.decrypt(""));
        if (button.isRunning && button.getRepeatCount() > 0) {
          button.setRepeatCount(button.getRepeatCount() - 1);
          animator.start();
        }
      }

      // The restart check runs after the one-second pause, so a stopFlash during the pause
      // prevents the next sweep.
      @Override public void onAnimationEnd(Animator animation) {
        postDelayed(() -> {
          restartFlash(OhAdFlashButton.this, flashAnimator);

        }, 1000);
      }
    });
    --repeatCount;
    flashAnimator.start();
  }

  /**
   * Only clears the flag: a sweep in progress keeps animating unseen because onDraw returns early,
   * and the pending restart finds the flag cleared and does nothing.
   */
  @Keep public final void stopFlash() {
    isRunning = false;
  }
}
