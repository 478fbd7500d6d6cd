/*
 * Base for keyframe animations whose keyframe values and output values share one type T.
 */
package com.lorvono.landroids.acts.support;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public abstract class KeyframeAnimator<T> extends BaseKeyframeAnimation<T, T> {
   public KeyframeAnimator(List<? extends Keyframe<T>> keyframes) {
      super(keyframes);
   }
}
