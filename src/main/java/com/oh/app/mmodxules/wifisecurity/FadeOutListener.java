/*
 * Prepares and clears the views of one swap animation: at the animator's start it readies the
 * incoming image and text, and at its end it removes the outgoing pair from layout, while a
 * separate update listener moves both frame by frame.
 */
package com.oh.app.mmodxules.wifisecurity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;

public final class FadeOutListener extends AnimatorListenerAdapter {
    public final AppCompatImageView incomingImage;
    public final TextView incomingText;
    public final AppCompatImageView outgoingImage;
    public final TextView outgoingText;

    public FadeOutListener(AppCompatImageView incomingImage, TextView incomingText, AppCompatImageView outgoingImage, TextView outgoingText) {
        this.incomingImage = incomingImage;
        this.incomingText = incomingText;
        this.outgoingImage = outgoingImage;
        this.outgoingText = outgoingText;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.incomingImage.setVisibility(View.VISIBLE);
        this.incomingText.setVisibility(View.VISIBLE);
        this.incomingImage.setAlpha(0.0f);
        this.incomingText.setAlpha(0.0f);
        // Starting 80% of its width to the right, at alpha 0, matches where updateSwapAnimation's
        // slide-in begins, so the first frame does not jump; a width of 0 before layout gives no
        // offset.
        this.incomingImage.setTranslationX(((float) this.incomingImage.getWidth()) * 0.8f);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.outgoingImage.setVisibility(View.GONE);
        this.outgoingText.setVisibility(View.GONE);
    }
}
