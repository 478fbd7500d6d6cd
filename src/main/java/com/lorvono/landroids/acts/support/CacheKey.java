package com.lorvono.landroids.acts.support;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide's Key: identifies cached data and adds itself to the digest that names the cache entry.
 */
public interface CacheKey {
    Charset CHARSET = Charset.forName("UTF-8");

    void updateDigest(MessageDigest messageDigest);
}
