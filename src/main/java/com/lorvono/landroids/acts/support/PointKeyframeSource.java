/*
 * Supplies point keyframes and builds the animation that plays them.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.PointF;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class PointKeyframeSource implements KeyframeSource<PointF, PointF> {
   public final List<Keyframe<PointF>> keyframes;

   public PointKeyframeSource(List<Keyframe<PointF>> keyframes) {
      this.keyframes = keyframes;
   }

   @Override
   public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
      Object animation;
      // Only the first keyframe decides the animation type, so the list must not be empty.
      if (((Keyframe)this.keyframes.get(0)).isStatic()) {
         animation = new PointAnimation(this.keyframes);
      } else {
         animation = new PointKeyframeAnimation(this.keyframes);
      }

      return (BaseKeyframeAnimation)animation;
   }

   @Override
   public List<Keyframe<PointF>> getKeyframes() {
      return this.keyframes;
   }

   @Override
   public boolean isStatic() {
      // Static only when there is exactly one keyframe and that keyframe is itself static.
      return this.keyframes.size() == 1 && ((Keyframe)this.keyframes.get(0)).isStatic();
   }
}
