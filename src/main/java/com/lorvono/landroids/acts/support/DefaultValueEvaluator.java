package com.lorvono.landroids.acts.support;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class DefaultValueEvaluator implements ValueEvaluator {
    public static final DefaultValueEvaluator INSTANCE = new DefaultValueEvaluator();

    @Override
    public Object parse(JsonReader jsonReader2, float f) throws IOException {
        return JsonValues.parse(jsonReader2, f);
    }
}
