/*
 * Wraps one shape's position, scale and opacity keyframes as live animations and relays their
 * changes. The constructor builds the three animations from the shape, hands each to the animation
 * host, then subscribes itself to each, so a value change in any of them reaches onValueChanged.
 * That method forwards the change to every entry in listeners, in list order.
 */
package com.lorvono.landroids.acts.support;

import com.airbnb.lottie.animation.content.Content;

import java.util.ArrayList;
import java.util.List;

public class Animatable implements Content, BaseKeyframeAnimation.AnimationListener {
    public final ShapeData3.ShapeType type;
    /**
     * Starts empty and is filled by callers; onValueChanged walks it by index and rereads size, so
     * a listener added during a callback is also reached in that pass.
     */
    public final List<BaseKeyframeAnimation.AnimationListener> listeners;
    public final boolean hidden;
    public final BaseKeyframeAnimation<?, Float> positionAnimation;
    public final BaseKeyframeAnimation<?, Float> scaleAnimation;
    public final BaseKeyframeAnimation<?, Float> opacityAnimation;
    public final String name;

    @Override
    public void onValueChanged() {
        for (int i = 0; i < this.listeners.size(); ++i) {
            this.listeners.get(i).onValueChanged();
        }
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {}

    public Animatable(AnimationHost animationHost, ShapeData3 shape) {
        super();
        this.listeners = new ArrayList<>();
        this.name = shape.name;
        this.hidden = shape.hidden;
        this.type = shape.type;
        this.positionAnimation = shape.position.createAnimation();
        this.scaleAnimation = shape.scale.createAnimation();
        this.opacityAnimation = shape.opacity.createAnimation();

        animationHost.addAnimation(this.positionAnimation);
        animationHost.addAnimation(this.scaleAnimation);
        animationHost.addAnimation(this.opacityAnimation);
        this.positionAnimation.listeners.add(this);
        this.scaleAnimation.listeners.add(this);
        this.opacityAnimation.listeners.add(this);
    }
}
