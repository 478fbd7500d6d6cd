/*
 * Stores up to ten int values by index, with a bitmask recording which indices have been set. Only
 * slot 7 is read back, with 65535 returned when that slot has not been set.
 */
package com.lorvono.landroids.acts.support;

public final class SlotTable {

    public int mask;

    public final int[] values = new int[10];

    public final SlotTable set(int index, int value) {
        if (index >= 0 && index < this.values.length) {
            // Bit i of mask marks index i as set. Indices outside 0 to 9 are ignored and change
            // nothing.
            this.mask = 1 << index | this.mask;
            this.values[index] = value;
        }

        return this;
    }

    public final int getValueOrDefault() {
        // 0x80 is bit 7, so this returns values[7] only after set(7, ...) has been called, even if
        // that value is 0.
        return (0x80 & this.mask) != 0 ? this.values[7] : 65535;
    }
}
