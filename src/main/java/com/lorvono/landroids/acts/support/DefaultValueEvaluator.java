/*
 * Shared, stateless ValueEvaluator whose parse passes the reader and scale straight to
 * JsonValues.parse and returns its result.
 */
package com.lorvono.landroids.acts.support;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class DefaultValueEvaluator implements ValueEvaluator {
    public static final DefaultValueEvaluator INSTANCE = new DefaultValueEvaluator();

    @Override
    public Object parse(JsonReader reader, float scale) throws IOException {
        return JsonValues.parse(reader, scale);
    }
}
