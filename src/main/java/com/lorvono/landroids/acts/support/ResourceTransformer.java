package com.lorvono.landroids.acts.support;

/**
 * Transcodes a {@link Resource} of one type into a {@link Resource} of another type.
 *
 * @param <Z> The type of the resource data to be transcoded.
 * @param <R> The type of the resource data to be returned from the transcoder.
 */
public interface ResourceTransformer<Z, R> {
    Resource<R> transcode(Resource<Z> resource, Options options);
}
