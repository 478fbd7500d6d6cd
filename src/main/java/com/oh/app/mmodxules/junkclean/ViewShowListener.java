/*
 * Shows the given image view when the animator it listens to starts; createIconAnimator attaches
 * one to each flying-icon animator.
 */
package com.oh.app.mmodxules.junkclean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

import com.lorvono.landroids.acts.support.Strings;

public final class ViewShowListener extends AnimatorListenerAdapter {
   public final ImageView view;

   public ViewShowListener(ImageView view) {
      this.view = view;
   }

   @Override
   public void onAnimationStart(Animator animator) {
      Strings.decrypt("");
      Strings.decrypt("");
      this.view.setVisibility(View.VISIBLE);
   }
}
