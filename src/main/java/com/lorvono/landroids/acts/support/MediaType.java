package com.lorvono.landroids.acts.support;

/**
 * OkHttp's MediaType: the Content-Type of a request or response body.
 */
public final class MediaType {
    public final String mediaType;

    public MediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    @Override
    public String toString() {
        return mediaType;
    }
}
