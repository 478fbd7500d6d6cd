/*
 * A one-argument function that stores an integer into the controller's value and then notifies the
 * controller's listener, if one is present, with the stored value.
 */
package com.lorvono.landroids.acts.support;

public final class ValueSetter extends Lambda implements Function1<Integer, Unit> {
    public final Controller owner;

    public ValueSetter(Controller owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Unit invoke(Integer value) {
        int intValue = ((Number) value).intValue();
        this.owner.value = intValue;
        IntListener listener = Controller.getListener(this.owner);
        if (listener != null) {
            listener.onChanged(this.owner.value);
        }
        return Unit.INSTANCE;
    }
}
