package com.lorvono.landroids.acts.support;

import java.security.MessageDigest;

/**
 * Glide's EmptySignature: a cache key part that adds nothing.
 */
public final class EmptySignature implements CacheKey {
    public static final EmptySignature INSTANCE = new EmptySignature();

    @Override
    public void updateDigest(MessageDigest messageDigest) {
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
