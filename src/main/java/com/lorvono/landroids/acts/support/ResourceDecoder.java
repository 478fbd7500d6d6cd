package com.lorvono.landroids.acts.support;

import java.io.IOException;

/** Glide's ResourceDecoder: decodes a source into a resource. */
public interface ResourceDecoder<T, Z> {
    boolean handles(T source, Options options) throws IOException;

    Resource<Z> decode(T source, int width, int height, Options options) throws IOException;
}
