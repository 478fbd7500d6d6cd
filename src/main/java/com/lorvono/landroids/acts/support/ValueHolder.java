package com.lorvono.landroids.acts.support;

public class ValueHolder<T> {
    public final ValuePair<T> pair = new ValuePair<>();
    public T value = null;

    public ValueHolder(T value) {
        this.value = value;
    }

    // Records the start and end values, then returns the held value.
    public final T getValue(float f, float f2, T startValue, T endValue, float f3, float f4, float f5) {
        ValuePair<T> valuePair = this.pair;
        valuePair.first = startValue;
        valuePair.second = endValue;
        return this.value;
    }

}
