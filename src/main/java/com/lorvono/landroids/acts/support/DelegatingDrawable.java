/*
 * Wraps one Drawable and forwards drawing, sizing, state, level, tint, bounds and paint settings
 * to it, so the wrapper can stand in wherever the inner drawable would be used. It also makes
 * itself the inner drawable's callback, passing that drawable's invalidate and schedule requests
 * up to its own callback so a hosting view redraws. Most forwarding methods use wrapped without a
 * null check.
 */
package com.lorvono.landroids.acts.support;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

public class DelegatingDrawable extends Drawable implements Drawable.Callback {
  /**
   * Receives the forwarded calls; the constructor registers this object as its callback.
   */
  public Drawable wrapped;

  /**
   * Registering as callback is what routes the inner drawable's requests into invalidateDrawable
   * and scheduleDrawable below; a null argument leaves wrapped null.
   */
  public DelegatingDrawable(@Nullable Drawable wrapped) {
    if (this.wrapped != null) {
      this.wrapped.setCallback(null);
    }
    this.wrapped = wrapped;
    if (wrapped != null) {
      wrapped.setCallback(this);
    }
  }

  @Override
  public void draw(@NonNull Canvas canvas) {
    // Draws only through the wrapped drawable, which uses the bounds copied in onBoundsChange.
    wrapped.draw(canvas);
  }

  @Override
  public int getChangingConfigurations() {
    return wrapped.getChangingConfigurations();
  }

  @Override
  public Drawable getCurrent() {
    return wrapped.getCurrent();
  }

  @Override
  public int getIntrinsicHeight() {
    return wrapped.getIntrinsicHeight();
  }

  @Override
  public int getIntrinsicWidth() {
    return wrapped.getIntrinsicWidth();
  }

  @Override
  public int getMinimumHeight() {
    return wrapped.getMinimumHeight();
  }

  @Override
  public int getMinimumWidth() {
    return wrapped.getMinimumWidth();
  }

  @Override
  public int getOpacity() {
    return wrapped.getOpacity();
  }

  @Override
  public boolean getPadding(@NonNull Rect padding) {
    return wrapped.getPadding(padding);
  }

  @Override
  public int[] getState() {
    return wrapped.getState();
  }

  @Override
  public Region getTransparentRegion() {
    return wrapped.getTransparentRegion();
  }

  @Override
  public void invalidateDrawable(Drawable who) {
    // The who argument is ignored: any invalidation from the wrapped drawable becomes an
    // invalidation of this wrapper, which its own callback then handles.
    invalidateSelf();
  }

  /**
   * Goes through DrawableCompat so the call also works on platform versions where Drawable lacks
   * the method.
   */
  @Override
  public boolean isAutoMirrored() {
    return DrawableCompat.isAutoMirrored(wrapped);
  }

  @Override
  public boolean isStateful() {
    return wrapped.isStateful();
  }

  @Override
  public void jumpToCurrentState() {
    wrapped.jumpToCurrentState();
  }

  /**
   * Keeps the wrapped drawable's bounds equal to this one's, so it paints into the same rectangle
   * when draw is forwarded.
   */
  @Override
  public void onBoundsChange(@NonNull Rect bounds) {
    wrapped.setBounds(bounds);
  }

  @Override
  public boolean onLevelChange(int level) {
    // Returns the inner setLevel result, so this wrapper redraws on a level change only when the
    // inner drawable reports one.
    return wrapped.setLevel(level);
  }

  @Override
  public void scheduleDrawable(Drawable who, Runnable what, long when) {
    // Passes the inner drawable's runnable up with the same time; unscheduleDrawable below removes
    // it the same way.
    scheduleSelf(what, when);
  }

  @Override
  public void setAlpha(int alpha) {
    wrapped.setAlpha(alpha);
  }

  @Override
  public void setAutoMirrored(boolean mirrored) {
    DrawableCompat.setAutoMirrored(wrapped, mirrored);
  }

  @Override
  public void setChangingConfigurations(int configs) {
    wrapped.setChangingConfigurations(configs);
  }

  @Override
  public void setColorFilter(@Nullable ColorFilter cf) {
    wrapped.setColorFilter(cf);
  }

  @Override
  public void setDither(boolean dither) {
    wrapped.setDither(dither);
  }

  @Override
  public void setFilterBitmap(boolean filter) {
    wrapped.setFilterBitmap(filter);
  }

  @Override
  public void setHotspot(float x, float y) {
    DrawableCompat.setHotspot(wrapped, x, y);
  }

  @Override
  public void setHotspotBounds(int left, int top, int right, int bottom) {
    DrawableCompat.setHotspotBounds(wrapped, left, top, right, bottom);
  }

  @Override
  public boolean setState(@NonNull int[] stateSet) {
    return wrapped.setState(stateSet);
  }

  @Override
  public void setTint(int tintColor) {
    DrawableCompat.setTint(wrapped, tintColor);
  }

  @Override
  public void setTintList(ColorStateList tint) {
    DrawableCompat.setTintList(wrapped, tint);
  }

  @Override
  public void setTintMode(PorterDuff.Mode tintMode) {
    DrawableCompat.setTintMode(wrapped, tintMode);
  }

  @Override
  public boolean setVisible(boolean visible, boolean restart) {
    return super.setVisible(visible, restart) || wrapped.setVisible(visible, restart);
  }

  @Override
  public void unscheduleDrawable(Drawable who, @NonNull Runnable what) {
    unscheduleSelf(what);
  }
}
