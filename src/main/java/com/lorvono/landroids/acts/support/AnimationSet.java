/*
 * Turns a list of keyframe models into two parallel animation lists in one pass over the models,
 * so index i in the path, opacity and model lists all refer to the same model.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one path animation and one opacity animation per keyframe model.
 */
public class AnimationSet {
  public final List<BaseKeyframeAnimation<ShapeData2, Path>> pathAnimations;
  public final List<BaseKeyframeAnimation<Integer, Integer>> opacityAnimations;
  public final List<KeyframeModel> keyframeModels;

  public AnimationSet(List<KeyframeModel> keyframeModels) {
    // The list is kept as passed, not copied, and the animation lists are built only once, so
    // models added to it later get no animations.
    this.keyframeModels = keyframeModels;

    pathAnimations = new ArrayList<>(keyframeModels.size());
    opacityAnimations = new ArrayList<>(keyframeModels.size());

    for (int i = 0; i < keyframeModels.size(); i++) {
      pathAnimations.add(keyframeModels.get(i).pathData.createAnimation());
      opacityAnimations.add(keyframeModels.get(i).opacity.createAnimation());
    }
  }
}
