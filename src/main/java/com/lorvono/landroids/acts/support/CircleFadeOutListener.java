/*
 * Animator listener that hides a CircleView by setting its alpha to zero once the animation it is
 * attached to finishes.
 */
package com.lorvono.landroids.acts.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.mmodxules.junkclean.view.CircleView;

public final class CircleFadeOutListener extends AnimatorListenerAdapter {
   public final CircleView view;

   public CircleFadeOutListener(CircleView view) {
      this.view = view;
   }

   @Override
   public void onAnimationEnd(Animator animation) {
      // Runs only when the animation ends, so the view stays visible for the whole animation
      // before being hidden.
      this.view.setAlpha(0.0F);
   }
}
