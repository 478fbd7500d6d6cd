package com.lorvono.landroids.acts.support;

/** Names the disk-cache file of an image URL by the URL's hash code (as Universal-Image-Loader's HashCodeFileNameGenerator). */
public final class KeyGenerator {
    public final String generate(String imageUri) {
        return String.valueOf(imageUri.hashCode());
    }
}
