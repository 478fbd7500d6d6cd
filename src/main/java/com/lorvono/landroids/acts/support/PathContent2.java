/*
 * Supplies a shape's current Path from a keyframe animation and caches it between changes. The
 * constructor registers the animation with the host layer and listens to it. setContents collects
 * the earlier MERGE-type Animatable contents and listens to them as well. Any change clears the
 * dirty flag and invalidates the layer, so the next getPath call rebuilds the path.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.Path;

import com.airbnb.lottie.animation.content.Content;

import java.util.List;

public class PathContent2 implements PathContent, BaseKeyframeAnimation.AnimationListener {
    public final String name;
    public final boolean hidden;
    public final Layer layer;
    public final BaseKeyframeAnimation<?, Path> shapeAnimation;
    public final Path path = new Path();
    public ShapeLayerGroup pathContents = new ShapeLayerGroup();
    /**
     * True while path holds the built result. onValueChanged resets it to force a rebuild.
     */
    public boolean dirty;

    public PathContent2(Layer lottieDrawable, AnimationHost baseLayer, ShapeSpec shapeGroup) {
        name = shapeGroup.name;
        hidden = shapeGroup.hidden;
        layer = lottieDrawable;
        shapeAnimation = shapeGroup.shapeData.createAnimation();
        baseLayer.addAnimation(shapeAnimation);
        shapeAnimation.listeners.add(this);
    }

    @Override
    public void onValueChanged() {
        dirty = false;
        layer.invalidateSelf();
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        for (int i = 0; i < contentsBefore.size(); i++) {
            Content content = contentsBefore.get(i);
            if (content instanceof Animatable) {
                Animatable trimPathContent = (Animatable) content;
                if (trimPathContent.type == ShapeData3.ShapeType.MERGE) {
                    pathContents.items.add(trimPathContent);
                    trimPathContent.listeners.add(this);
                }
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Path getPath() {
        if (dirty) {
            return path;
        }
        path.reset();
        // A hidden shape yields an empty path, which stays cached until the next change.
        if (hidden) {
            dirty = true;
            return path;
        }
        path.set(shapeAnimation.getValue());
        // The fill type is forced to EVEN_ODD before the collected items are applied through
        // drawItems.
        path.setFillType(Path.FillType.EVEN_ODD);
        pathContents.drawItems(path);
        dirty = true;
        return path;
    }
}
