package com.lorvono.landroids.acts.support;

public class DefaultValueEvaluator implements ValueEvaluator {
    public static final DefaultValueEvaluator INSTANCE = new DefaultValueEvaluator();

    @Override
    public Object evaluate(JsonReader2 jsonReader2, float f) throws JsonReaderException {
        return JsonValues.parse(jsonReader2, f);
    }
}
