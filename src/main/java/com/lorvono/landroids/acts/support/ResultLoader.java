/*
 * Supplies, each time invoke runs, the IntListener that IntListeners.find returns for the
 * AnimationOwner passed at construction.
 */
package com.lorvono.landroids.acts.support;

public final class ResultLoader extends LambdaBase implements Function0<IntListener> {
    public final AnimationOwner source;

    public ResultLoader(AnimationOwner animationOwner) {
        super(0);
        this.source = animationOwner;
    }

    @Override
    public IntListener invoke() {
        return IntListeners.find(this.source);
    }
}
