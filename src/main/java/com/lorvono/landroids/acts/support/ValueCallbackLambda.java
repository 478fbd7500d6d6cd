/*
 * One-argument function that forwards an Integer to the owner's IntListener, when one is set, and
 * always returns Unit.
 */
package com.lorvono.landroids.acts.support;

public final class ValueCallbackLambda extends LambdaBase implements UnaryFunction<Integer, Unit> {

    public final AnimationOwner owner;

    public ValueCallbackLambda(AnimationOwner animationOwner) {
        super(1);
        this.owner = animationOwner;
    }

    @Override
    public Unit invoke(Integer value) {
        // Unboxing means a null argument throws NullPointerException.
        int intValue = value.intValue();
        // The listener is fetched on every call, so replacing or clearing it on the owner takes
        // effect immediately.
        IntListener listener = AnimationOwner.getListener(this.owner);
        if (listener != null) {
            listener.onChanged(intValue);
        }
        return Unit.INSTANCE;
    }
}
