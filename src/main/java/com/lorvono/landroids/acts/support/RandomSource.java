/*
 * Adapts a java.util.Random, supplied by subclasses through getRandom, to kotlin.random.Random by
 * forwarding each call.
 */
package com.lorvono.landroids.acts.support;

import java.util.Random;

public abstract class RandomSource extends kotlin.random.Random {
    public abstract Random getRandom();

    // Takes the upper bitCount bits of a random int; yields 0 when bitCount is 0.
    @Override
    public int nextBits(int bitCount) {
        // -bitCount >> 31 is all ones for positive bitCount and 0 otherwise. The mask is needed
        // because Java shifts by the count mod 32, so for bitCount 0 the shift of 32 acts as 0 and
        // would return the whole int. For bitCount 8 the shift is 24, leaving the top 8 bits.
        int tmp1 = -bitCount >> 31;
        int res = getRandom().nextInt() >>> (32 - bitCount);
        return tmp1 & res;
    }

    @Override
    public int nextInt() {
        return getRandom().nextInt();
    }

    @Override
    public int nextInt(int i) {
        return getRandom().nextInt(i);
    }

    @Override
    public long nextLong() {
        return getRandom().nextLong();
    }

    @Override
    public float nextFloat() {
        return getRandom().nextFloat();
    }
}
