/*
 * Groups the child contents of one shape-tree node. Children are built from ItemFactory entries,
 * and the first Offset entry, if any, becomes an animated transform. ListIteratorAction children
 * may then rewrite the list. Drawing, bounds, path building and key-path lookup all walk the
 * children, mostly from last to first, applying the parent matrix premultiplied by the transform.
 * The matrix and path fields are scratch objects that draw, computeBounds and getPath each
 * overwrite, so a returned path is only valid until the next call.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ContentGroup implements DrawableContent, PathContent, BaseKeyframeAnimation.AnimationListener, Visitor {
    /**
     * Children are drawn from the last index to the first, so the child at index 0 ends up on top.
     */
    public final List<Content> contents;
    public final Layer lottieDrawable;
    public final String name;
    public final boolean hidden;
    /**
     * Lazily filled by getPathContents and never rebuilt, so later changes to contents are not
     * reflected.
     */
    public List<PathContent> pathContents;
    public AnimatableTransform transform;
    public final Matrix matrix = new Matrix();
    public final Path path = new Path();
    /**
     * Carries the group alpha when the children are composited through an offscreen layer in draw.
     */
    public Paint fillPaint = new XfermodePaint();
    public RectF layerBounds = new RectF();
    public final RectF childBounds = new RectF();

    public ContentGroup(Layer lottieDrawable, AnimationHost layer, ShapeGroupData shapeGroupData) {
        this(lottieDrawable, layer, shapeGroupData.name, shapeGroupData.hidden, createContents(lottieDrawable, layer, shapeGroupData.items), findOffset(shapeGroupData.items));
    }

    /**
     * Factories that return null are dropped, so the result can be shorter than the item list.
     */
    private static List<Content> createContents(Layer lottieDrawable, AnimationHost layer, List<ItemFactory> list) {
        ArrayList arrayList = new ArrayList(list.size());
        for (int i = 0; i < list.size(); i++) {
            Content createItem = list.get(i).createItem(lottieDrawable, layer);
            if (createItem != null) {
                arrayList.add(createItem);
            }
        }
        return arrayList;
    }

    /**
     * The first Offset in the list wins; with none, the group has no transform.
     */
    private static Offset findOffset(List<ItemFactory> list) {
        for (int i = 0; i < list.size(); i++) {
            ItemFactory jSONContent = list.get(i);
            if (jSONContent instanceof Offset) {
                return (Offset) jSONContent;
            }
        }
        return null;
    }

    public ContentGroup(Layer lottieDrawable, AnimationHost layer, String str, boolean z, List<Content> list, Offset animatableTransformOffset) {
        this.name = str;
        this.lottieDrawable = lottieDrawable;
        this.hidden = z;
        this.contents = list;
        // Listening on the transform means any change to its animated values reaches
        // onValueChanged, which invalidates the drawable.
        if (animatableTransformOffset != null) {
            AnimatableTransform animatableTransform = new AnimatableTransform(animatableTransformOffset);
            this.transform = animatableTransform;
            animatableTransform.setHost(layer);
            this.transform.addListener(this);
        }
        // The actions are collected from the end of the list and applied by walking the collected
        // list backwards, so they run in their original forward order; each one gets a fresh
        // iterator positioned after the last element of the contents list itself.
        ArrayList arrayList = new ArrayList();
        for (int size = list.size() - 1; size >= 0; size--) {
            Content content = list.get(size);
            if (content instanceof ListIteratorAction) {
                arrayList.add((ListIteratorAction) content);
            }
        }
        for (int size2 = arrayList.size() - 1; size2 >= 0; size2--) {
            ((ListIteratorAction) arrayList.get(size2)).apply(list.listIterator(list.size()));
        }
    }

    @Override
    public void onValueChanged() {
        this.lottieDrawable.invalidateSelf();
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Children are walked from last to first, and each receives the outer contents plus the
        // children already visited as "before", and the lower-indexed siblings as "after". With
        // contents [A,B,C] and before [X]: C gets [X] and [A,B], B gets [X,C] and [A], and A gets
        // [X,C,B] and [].
        int size = contentsBefore.size() + this.contents.size();
        ArrayList arrayList = new ArrayList(size);
        arrayList.addAll(contentsBefore);
        for (int size2 = this.contents.size() - 1; size2 >= 0; size2--) {
            Content content = this.contents.get(size2);
            content.setContents(arrayList, this.contents.subList(0, size2));
            arrayList.add(content);
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int i) {
        if (this.hidden) {
            return;
        }
        // The effective matrix is the parent matrix premultiplied by this group's transform.
        this.matrix.set(parentMatrix);
        AnimatableTransform animatableTransform = this.transform;
        if (animatableTransform != null) {
            this.matrix.preConcat(animatableTransform.getMatrix());
            BaseKeyframeAnimation<Integer, Integer> opacity = this.transform.opacity;
            // Opacity is a 0-100 percentage scaled onto the 0-255 parent alpha: with opacity 50
            // and incoming alpha 200, 50/100*200/255*255 gives 100.
            int intValue = (opacity == null ? 100 : opacity.getValue().intValue());
            i = (int) (intValue / 100.0f * i / 255.0f * 255.0f);
        }
        // Draw into an offscreen layer when at least two drawable children share a partial group opacity.
        boolean z = false;
        if (this.lottieDrawable.useGroupOpacity) {
            int drawableCount = 0;
            int size = this.contents.size();
            for (int i2 = 0; i2 < size; i2++) {
                if ((this.contents.get(i2) instanceof DrawableContent) && ++drawableCount >= 2) {
                    z = i != 255;
                    break;
                }
            }
        }
        if (z) {
            this.layerBounds.set(0, 0, 0, 0);
            computeBounds(this.layerBounds, this.matrix, true);
            this.fillPaint.setAlpha(i);
            // The layer bounds come from computeBounds with the same matrix, and the paint's alpha
            // applies the group opacity once, when the layer is composited.
            Utils.saveLayerCompat(canvas, this.layerBounds, this.fillPaint, 31);
        }
        if (z) {
            // Inside the offscreen layer, children draw at full alpha so the group alpha is not
            // applied twice.
            i = 255;
        }
        for (int size2 = this.contents.size() - 1; size2 >= 0; size2--) {
            Content content = this.contents.get(size2);
            if (content instanceof DrawableContent) {
                ((DrawableContent) content).draw(canvas, this.matrix, i);
            }
        }
        if (z) {
            // Balances the saveLayerCompat call above; the two must stay under the same condition.
            canvas.restore();
        }
    }

    @Override
    public void computeBounds(RectF rectF, Matrix parentMatrix, boolean z) {
        // Bounds are computed even for a hidden group, and rectF is only unioned into and never
        // reset here, so callers clear it first, as draw does.
        this.matrix.set(parentMatrix);
        AnimatableTransform animatableTransform = this.transform;
        if (animatableTransform != null) {
            this.matrix.preConcat(animatableTransform.getMatrix());
        }
        this.childBounds.set(0, 0, 0, 0);
        for (int size = this.contents.size() - 1; size >= 0; size--) {
            Content content = this.contents.get(size);
            if (content instanceof DrawableContent) {
                ((DrawableContent) content).computeBounds(this.childBounds, this.matrix, z);
                rectF.union(this.childBounds);
            }
        }
    }

    @Override
    public Path getPath() {
        // Uses only this group's own transform and ignores any parent matrix.
        this.matrix.reset();
        AnimatableTransform animatableTransform = this.transform;
        if (animatableTransform != null) {
            this.matrix.set(animatableTransform.getMatrix());
        }
        this.path.reset();
        // A hidden group yields an empty path, although the matrix has still been updated.
        if (this.hidden) {
            return this.path;
        }
        for (int size = this.contents.size() - 1; size >= 0; size--) {
            Content content = this.contents.get(size);
            if (content instanceof PathContent) {
                this.path.addPath(((PathContent) content).getPath(), this.matrix);
            }
        }
        return this.path;
    }

    /**
     * Keeps only PathContent children, in forward list order.
     */
    public List<PathContent> getPathContents() {
        if (this.pathContents == null) {
            this.pathContents = new ArrayList();
            for (int i = 0; i < this.contents.size(); i++) {
                Content content = this.contents.get(i);
                if (content instanceof PathContent) {
                    this.pathContents.add((PathContent) content);
                }
            }
        }
        return this.pathContents;
    }

    @Override
    public <T> void register(T property, ValueHolder<T> callback) {
        AnimatableTransform animatableTransform = this.transform;
        if (animatableTransform != null) {
            animatableTransform.addValueCallback(property, callback);
        }
    }

    @Override
    public void visit(KeyPath keyPath, int currentDepth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        if (keyPath.matches(this.name, currentDepth)) {
            if (!StringDecryptor.decrypt("").equals(this.name)) {
                currentPartialKeyPath = currentPartialKeyPath.addKey(this.name);
                if (keyPath.fullyResolvesTo(this.name, currentDepth)) {
                    accumulator.add(currentPartialKeyPath.resolve(this));
                }
            }
        } else if (!StringDecryptor.decrypt("").equals(this.name)) {
            return;
        }
        if (keyPath.propagatesTo(this.name, currentDepth)) {
            int incrementDepthBy = currentDepth + keyPath.incrementDepthBy(this.name, currentDepth);
            for (int i = 0; i < this.contents.size(); i++) {
                Content content = this.contents.get(i);
                if (content instanceof Visitor) {
                    ((Visitor) content).visit(keyPath, incrementDepthBy, accumulator, currentPartialKeyPath);
                }
            }
        }
    }
}
