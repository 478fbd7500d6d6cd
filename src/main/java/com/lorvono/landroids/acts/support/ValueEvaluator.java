package com.lorvono.landroids.acts.support;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/** Lottie's ValueParser: reads one value of an animation from JSON. */
public interface ValueEvaluator {
    Object parse(JsonReader reader, float scale) throws IOException;
}
