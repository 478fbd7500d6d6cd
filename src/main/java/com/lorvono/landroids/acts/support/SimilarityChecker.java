package com.lorvono.landroids.acts.support;

/**
 * Two photos are similar when the perceptual hashes of all three colour channels differ in few bits.
 */
public final class SimilarityChecker {
    public static final SimilarityChecker INSTANCE = new SimilarityChecker();
    public static final int MAX_DISTANCE = 10;

    private SimilarityChecker() {
    }

    public final boolean isSimilar(Photo first, Photo second) {
        if (first == second || !isHashed(first) || !isHashed(second)) {
            return false;
        }
        return Long.bitCount(first.hash0 ^ second.hash0) <= MAX_DISTANCE
                && Long.bitCount(first.hash1 ^ second.hash1) <= MAX_DISTANCE
                && Long.bitCount(first.hash2 ^ second.hash2) <= MAX_DISTANCE;
    }

    // A photo whose thumbnail could not be made keeps hashes of 0 (or -1 when the hasher had no picture)
    private static boolean isHashed(Photo photo) {
        return !(photo.hash0 == 0 && photo.hash1 == 0 && photo.hash2 == 0)
                && photo.hash0 != -1 && photo.hash1 != -1 && photo.hash2 != -1;
    }
}
