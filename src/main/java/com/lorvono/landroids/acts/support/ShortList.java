/*
 * A growable list of shorts backed by an array and a size count, with value-based equals and
 * hashCode that can be turned off. Adds grow the array by about 1.75 times when full. resize sets
 * the logical size directly, and grow copies into a new array of any capacity. Only the first size
 * entries count for equality, hashing, printing and get.
 */
package com.lorvono.landroids.acts.support;

public class ShortList {
    /**
     * Only indices below size hold list values; the rest of the array is spare capacity.
     */
    public short[] data;
    public int size;
    /**
     * When false, equals falls back to identity and hashCode to the Object hash, so a list can be
     * used as a map key while it changes.
     */
    public boolean hashable;

    public ShortList() {
        this.hashable = true;
        // The no-argument constructor starts with capacity 16. The other constructor uses the
        // given capacity, which may be 0.
        this.data = new short[16];
    }

    public ShortList(int initialCapacity) {
        this.hashable = true;
        this.data = new short[initialCapacity];
    }

    public String toString() {
        // An empty list returns a fixed string without building brackets.
        if (this.size == 0) {
            return StringDecryptor.decrypt("");
        } else {
            short[] data = this.data;
            int size = this.size;
            TextBuilder buffer = new TextBuilder(32);
            buffer.appendChar('[');
            buffer.appendNumber(data[0]);

            for (int i = 1; i < size; ++i) {
                buffer.appendText(StringDecryptor.decrypt(""));
                buffer.appendNumber(data[i]);
            }

            buffer.appendChar(']');
            return buffer.toString();
        }
    }

    /**
     * Two lists are equal only if both are hashable, have the same size, and match element by
     * element up to size. Spare capacity is ignored, so lists with capacities 16 and 28 holding
     * the same values are equal.
     */
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (!this.hashable) {
            return false;
        } else if (object instanceof ShortList) {
            if (!((ShortList) object).hashable) {
                return false;
            } else {
                ShortList ra = (ShortList) object;
                if (this.size != ra.size) {
                    return false;
                } else {
                    short[] da = this.data;
                    short[] db = ra.data;
                    int i = 0;

                    for (int s = this.size; i < s; ++i) {
                        if (da[i] != db[i]) {
                            return false;
                        }
                    }

                    return true;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Uses the same 31-multiplier fold as java.util.List. For example, [1, 2] gives 31*(31*1+1)+2
     * = 994.
     */
    public int hashCode() {
        if (!this.hashable) {
            return super.hashCode();
        } else {
            short[] da = this.data;
            int hash = 1;
            int i = 0;

            for (int s = this.size; i < s; ++i) {
                hash = 31 * hash + da[i];
            }

            return hash;
        }
    }

    /**
     * When full, the capacity becomes max(8, size*1.75) truncated: 16 grows to 28, and an empty
     * zero-capacity list grows to 8.
     */
    public void add(short value) {
        short[] data = this.data;
        int size = this.size;
        if (size == data.length) {
            data = this.grow(Math.max(8, (int) ((float) size * 1.75F)));
        }
        // Writes through the local data, which after a grow is the new array that is also stored
        // in the field.
        data[this.size++] = value;
    }

    public void add(int value) {
        short[] data = this.data;
        int size = this.size;
        if (size == data.length) {
            data = this.grow(Math.max(8, (int) ((float) size * 1.75F)));
        }
        // The int is cast to short, keeping only its low 16 bits. For example, 70000 is stored as
        // 4464.
        data[this.size++] = (short) value;
    }


    /**
     * Copies only min(size, newCapacity) entries. It does not change size, so a capacity below
     * size leaves size larger than the array.
     */
    public short[] grow(int newCapacity) {
        short[] newData = new short[newCapacity];
        int min = Math.min(this.size, newCapacity);
        System.arraycopy(this.data, 0, newData, 0, min);
        this.data = newData;
        return newData;
    }

    /**
     * Growing uses max(8, newSize) as the new capacity. Entries between the old and new size are
     * not cleared: they hold zeros from a fresh array or whatever values were left there before.
     */
    public short[] resize(int newSize) {
        if (newSize < 0) {
            throw new IllegalArgumentException(StringFormatter.appendValue("", new StringBuilder(), newSize));
        } else {
            if (newSize > this.data.length) {
                int v2 = Math.max(8, newSize);
                this.grow(v2);
            }

            this.size = newSize;
            return this.data;
        }
    }

    /**
     * Only the upper bound is checked here. A negative index reaches the array access and throws
     * ArrayIndexOutOfBoundsException.
     */
    public short get(int index) {
        if (index >= this.size) {
            throw new IndexOutOfBoundsException(StringDecryptor.decrypt("") + index + StringDecryptor.decrypt("")
                    + this.size);
        } else {
            return this.data[index];
        }
    }
}
