package com.lorvono.landroids.acts.support;

public final class ValueSetter extends uj1 implements zi1<Integer, nh1> {
    public final Controller owner;

    public ValueSetter(Controller owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object ṋ(Object value) {
        int intValue = ((Number) value).intValue();
        this.owner.value = intValue;
        IntListener listener = Controller.getListener(this.owner);
        if (listener != null) {
            listener.onChanged(this.owner.value);
        }
        return nh1.ೞ;
    }
}
