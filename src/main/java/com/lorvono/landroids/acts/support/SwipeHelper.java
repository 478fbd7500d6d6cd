package com.lorvono.landroids.acts.support;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** An item animator (DefaultItemAnimator with compat view animations): the holders it is animating. */
public class SwipeHelper extends ItemAdapter2 {
    public final ArrayList<RecyclerView.ViewHolder> animatingViewHolders = new ArrayList<>();

    public static void afterAnimationFinish(SwipeHelper helper) {
        if (!helper.isRunning() && helper.animatingViewHolders.isEmpty()) {
            helper.dispatchAnimationsFinished();
        }
    }

    /** A view animation listener that does nothing unless overridden (VpaListenerAdapter). */
    public static class AnimatorListener implements ViewPropertyAnimatorListener {
        public AnimatorListener(Object unused) {
        }

        @Override
        public void onAnimationStart(View view) {
        }

        @Override
        public void onAnimationEnd(View view) {
        }

        @Override
        public void onAnimationCancel(View view) {
        }
    }
}
