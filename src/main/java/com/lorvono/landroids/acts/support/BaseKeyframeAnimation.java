/*
 * Base for animated values driven by keyframes. The keyframe list is wrapped by one of three
 * KeyframesWrapper strategies chosen by its size. setProgress clamps and stores the overall
 * progress and notifies listeners when the wrapper reports a change. getValue maps that progress
 * into the current keyframe, applies its interpolators and asks the subclass for the value. The
 * last computed value is reused while no value callback is set and the wrapper sees the same
 * keyframe and fraction as on the previous call.
 */
package com.lorvono.landroids.acts.support;

import com.airbnb.lottie.L;
import com.airbnb.lottie.value.Keyframe;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseKeyframeAnimation<K, A> {
  public interface AnimationListener { void onValueChanged(); }

  public final List<AnimationListener> listeners = new ArrayList<>(1);
  public boolean isDiscrete = false;
  public final KeyframesWrapper<K> keyframesWrapper;
  /**
   * -1 means the value has not been read yet. Start and end are fetched lazily from the wrapper
   * and then kept.
   */
  public float startProgress = -1f;
  public float endProgress = -1f;
  public ValueHolder<A> valueCallback;

  public BaseKeyframeAnimation(List<? extends Keyframe<K>> keyframes) {
    // No keyframes gives EmptyKeyframes, one gives SingleKeyframe, and two or more give
    // ArrayKeyframes.
    this.keyframesWrapper = keyframes.isEmpty()
        ? new EmptyKeyframes<>()
        : keyframes.size() == 1 ? new SingleKeyframe<>(keyframes) : new ArrayKeyframes<>(keyframes);
  }

  public void setValueCallback(ValueHolder<A> valueCallback) {
    this.valueCallback = valueCallback;
  }

  public float progress = 0f;
  public void setProgress(float progress) {
    // With no keyframes, progress never changes and listeners never fire.
    if (keyframesWrapper.isEmpty()) {
      return;
    }

    if (startProgress == -1f) {
      startProgress = keyframesWrapper.getStartProgress();
    }
    // Clamps to the keyframes' span. For example, with keyframes covering 0.2 to 0.8,
    // setProgress(0.1) stores 0.2 and setProgress(0.9) stores 0.8.
    if (progress < startProgress) {
      if (startProgress == -1f){
        startProgress = keyframesWrapper.getStartProgress();
      }
      progress = startProgress;
    } else if (progress > getEndProgress()) {
      progress = getEndProgress();
    }
    // When the clamped value matches the stored one, nothing changes and no listener is told.
    if (progress == this.progress) {
      return;
    }
    this.progress = progress;

    // For ArrayKeyframes this call also moves currentKeyframe once progress leaves it, which
    // getValue relies on.
    if (keyframesWrapper.isValueChanged(progress)) {
      notifyListeners();
    }
  }

  public float getProgress() {
    return progress;
  }

  public float getEndProgress() {
    if (endProgress == -1f) {
      endProgress = keyframesWrapper.getEndProgress();
    }
    return endProgress;
  }

  public void notifyListeners() {
    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).onValueChanged();
    }
  }

  public Keyframe<K> getCurrentKeyframe() {
    L.beginSection(StringDecryptor.decrypt(""));
    Keyframe<K> keyframe = keyframesWrapper.getCurrentKeyframe();
    L.endSection(StringDecryptor.decrypt(""));
    return keyframe;
  }

  public float getLinearCurrentKeyframeProgress() {
    if (isDiscrete) {
      return 0f;
    }
    Keyframe<K> keyframe = getCurrentKeyframe();
    if (keyframe.isStatic()) {
      return 0f;
    }
    // Fraction through the current keyframe. For example, a keyframe spanning 0.2 to 0.6 at
    // progress 0.5 gives (0.5 - 0.2) / 0.4 = 0.75.
    return (progress - keyframe.getStartProgress()) /
        (keyframe.getEndProgress() - keyframe.getStartProgress());
  }

  public float getInterpolatedCurrentKeyframeProgress() {
    Keyframe<K> keyframe = getCurrentKeyframe();
    if (keyframe.isStatic()) {
      return 0f;
    }
    // The eased fraction is what the single-interpolator path hands to the subclass.
    return keyframe.interpolator.getInterpolation(getLinearCurrentKeyframeProgress());
  }

  public abstract A getValue(Keyframe<K> keyframe, float keyframeProgress);

  /**
   * Subclasses whose keyframes carry separate x and y interpolators must override this, because
   * the default throws.
   */
  public A getValueForInterpolation(Keyframe<K> keyframe, float linearProgress,
    float interpolatedKeyframeProgress, float interpolatedProgressPerKeyframeX) {
    throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
  }

  public A getValue() {
    float linearProgress = getLinearCurrentKeyframeProgress();

    // containsProgress records the keyframe and fraction as a side effect, so a second call with
    // unchanged state returns the cached value.
    if (valueCallback == null && keyframesWrapper.containsProgress(linearProgress)) {
      return cachedValue;
    }

    Keyframe<K> keyframe = getCurrentKeyframe();

    A value;
    // The split path runs only when both x and y interpolators are present; otherwise the single
    // interpolator is used.
    if (keyframe.xInterpolator == null || keyframe.yInterpolator == null) {
      float progressIntoKeyframe = getInterpolatedCurrentKeyframeProgress();
      value = getValue(keyframe, progressIntoKeyframe);
    } else {
      // keyframe.interpolator is for the x value
      // keyframe.yInterpolator is for the y value
      float xInterpolatedProgress = keyframe.xInterpolator.getInterpolation(linearProgress);
      float yInterpolatedProgress = keyframe.yInterpolator.getInterpolation(linearProgress);
      value = getValueForInterpolation(keyframe, linearProgress, xInterpolatedProgress,
        yInterpolatedProgress);
    }

    cachedValue = value;
    return value;
  }

  /**
   * Null until getValue first computes a value.
   */
  public A cachedValue = null;

  public static final class EmptyKeyframes<T> implements KeyframesWrapper<T> {
    @Override public boolean isEmpty() {
      return true;
    }

    @Override public boolean isValueChanged(float progress) {
      return false;
    }

    /**
     * An empty animation has no keyframe, so getValue on it throws.
     */
    @Override public Keyframe<T> getCurrentKeyframe() {
      throw new IllegalStateException(StringDecryptor.decrypt(""));
    }

    @Override public float getStartProgress() {
      return 0f;
    }

    @Override public float getEndProgress() {
      return 1f;
    }

    @Override public boolean containsProgress(float progress) {
      throw new IllegalStateException(StringDecryptor.decrypt(""));
    }
  }

  public static final class SingleKeyframe<T> implements KeyframesWrapper<T> {
    public final Keyframe<T> keyframe;
    public float cachedProgress = -1f;

    public SingleKeyframe(List<? extends Keyframe<T>> keyframes) {
      this.keyframe = keyframes.get(0);
    }

    @Override public boolean isEmpty() {
      return false;
    }

    @Override public boolean isValueChanged(float progress) {
      // A static keyframe holds one value, so moving progress within it never needs a
      // notification.
      return !keyframe.isStatic();
    }

    @Override public Keyframe<T> getCurrentKeyframe() {
      return keyframe;
    }

    @Override public float getStartProgress() {
      return keyframe.getStartProgress();
    }

    @Override public float getEndProgress() {
      return keyframe.getEndProgress();
    }

    @Override public boolean containsProgress(float progress) {
      // Returns true only when called with exactly the same fraction as last time; otherwise it
      // remembers the new one.
      if (cachedProgress == progress) {
        return true;
      }
      cachedProgress = progress;
      return false;
    }
  }

  public static final class ArrayKeyframes<T> implements KeyframesWrapper<T> {
    public final List<? extends Keyframe<T>> keyframes;
    public Keyframe<T> currentKeyframe;
    public Keyframe<T> previousKeyframe = null;
    public float previousProgress = -1f;

    public ArrayKeyframes(List<? extends Keyframe<T>> keyframes) {
      this.keyframes = keyframes;
      // Starts on the keyframe that covers progress 0.
      currentKeyframe = findKeyframe(0f);
    }

    @Override public boolean isEmpty() {
      return false;
    }

    @Override public Keyframe<T> getCurrentKeyframe() {
      return currentKeyframe;
    }

    @Override public boolean isValueChanged(float progress) {
      // Staying inside the current keyframe reports a change only if that keyframe animates;
      // leaving it switches keyframes and always reports one.
      if (currentKeyframe.containsProgress(progress)) {
        return !currentKeyframe.isStatic();
      }

      currentKeyframe = findKeyframe(progress);
      return true;
    }

    @Override public float getStartProgress() {
      return keyframes.get(0).getStartProgress();
    }

    @Override public float getEndProgress() {
      return keyframes.get(keyframes.size() - 1).getEndProgress();
    }

    @Override public boolean containsProgress(float progress) {
      // Same keyframe and progress as on the last call: the cached value still applies.
      if (previousKeyframe == currentKeyframe && previousProgress == progress) {
        return true;
      }
      previousKeyframe = currentKeyframe;
      previousProgress = progress;
      return false;
    }

    public final Keyframe<T> findKeyframe(float progress) {
      Keyframe<T> lastKeyframe = keyframes.get(keyframes.size() - 1);
      // Any progress at or after the last keyframe's start selects it directly.
      if (progress >= lastKeyframe.getStartProgress()) {
        return lastKeyframe;
      }

      // Work from the end to get the last Keyframe that applies.
      for (int i = keyframes.size() - 2; i >= 1; i--) {
        Keyframe<T> k = keyframes.get(i);
        // The current keyframe is skipped because isValueChanged only searches after it failed to
        // contain the progress. Index 0 is the fallback. For example, with keyframes starting at
        // 0, 0.4 and 0.7, progress 0.5 finds index 1 and 0.1 falls back to index 0.
        if (currentKeyframe == k) {
          continue;
        }
        if (k.containsProgress(progress)) {
          return k;
        }
      }
      return keyframes.get(0);
    }
  }

  public interface KeyframesWrapper<T> {
    boolean isEmpty();

    boolean containsProgress(float progress);

    float getEndProgress();

    Keyframe<T> getCurrentKeyframe();

    boolean isValueChanged(float progress);

    float getStartProgress();
  }
}
