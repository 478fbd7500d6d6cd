/*
 * A cache key built from either a URL or a non-empty URL string, and compared by its string form
 * plus an EmptySignature. Equality, hashing, digesting and toString all go through getCacheKey.
 * The digest bytes, the hash and the escaped URL built by toUrl are each computed on first use and
 * then cached.
 */
package com.lorvono.landroids.acts.support;

import android.net.Uri;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;

public class UrlCacheKey implements CacheKey {
    public static final String ALLOWED_URI_CHARS =  Strings.decrypt("");
    /**
     * Always EmptySignature.INSTANCE, so it never tells two keys apart.
     */
    public final EmptySignature signature;
    public final String stringUrl;
    public final URL url;
    /**
     * Filled in on the first call to updateDigest and reused after that.
     */
    public volatile byte[] cacheKeyBytes;
    public URL cachedUrl;
    public String safeStringUrl;
    /**
     * 0 means "not yet computed". A key whose real hash is 0 simply recomputes it on each call.
     */
    public int hash;

    public UrlCacheKey(URL url) {
        EmptySignature signature = EmptySignature.INSTANCE;
        Base64Codec.LineSplitter.checkNotNull(url);
        this.url = url;
        // Exactly one of url and stringUrl is non-null after either constructor.
        this.stringUrl = null;
        Base64Codec.LineSplitter.checkNotNull(signature);
        this.signature = signature;
    }

    public UrlCacheKey(String url) {
        EmptySignature signature = EmptySignature.INSTANCE;
        this.url = null;
        if (TextUtils.isEmpty(url)) {
            // Null and empty strings are both rejected here.
            throw new IllegalArgumentException(Strings.decrypt(""));
        }
        stringUrl = url;
        Base64Codec.LineSplitter.checkNotNull(signature);
        this.signature = signature;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof UrlCacheKey) {
            UrlCacheKey other = (UrlCacheKey) o;
            // Because only the string form is compared, a key built from a URL equals a key built
            // from the same URL's string.
            return getCacheKey().equals(other.getCacheKey()) && signature.equals(other.signature);
        }
        return false;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        if (  this.cacheKeyBytes == null) {
            cacheKeyBytes = getCacheKey().getBytes(CacheKey.CHARSET);
        }
        messageDigest.update(cacheKeyBytes);
    }

    @Override
    public int hashCode() {
        if (hash == 0) {
            hash = getCacheKey().hashCode();
            // The key string's hash is combined with the signature's hash as h × 31 + s.
            hash = hash * 31 + this.signature.hashCode();
        }
        return hash;
    }

    public  String getCacheKey() {
        String key = this.stringUrl;
        if (key == null) {
            URL url = this.url;
            Base64Codec.LineSplitter.checkNotNull(url);
            // A non-null string is used as it stands; otherwise the URL's toString() is used.
            key = url.toString();
        }
        return key;
    }

    public URL toUrl() throws MalformedURLException  {
        if (  cachedUrl == null) {
            if (TextUtils.isEmpty(this.safeStringUrl)) {
                String    unsafeStringUrl = this.stringUrl;
                if (TextUtils.isEmpty( unsafeStringUrl)) {
                    URL url = this.url;
                    Base64Codec.LineSplitter.checkNotNull(url);
                    unsafeStringUrl = url.toString();
                }
                 // Uri.encode escapes every character outside the allowed set, and the result is
                 // kept for later calls.
                 safeStringUrl = Uri.encode( unsafeStringUrl, ALLOWED_URI_CHARS);
            }
            String safeUrl =  safeStringUrl;
            // If this throws MalformedURLException, cachedUrl stays null and the next call retries
            // with the saved escaped string.
            cachedUrl = new URL( safeUrl);
        }
        return cachedUrl;
    }

    @Override
    public String toString() {
        return getCacheKey();
    }
}
