/*
 * Describes a measured element through its scale, its bounds, width and height, its visibility,
 * flag support and release. Bounds holds four edge coordinates, and its toString writes them with
 * encoded labels through StringFormatter.
 */
package com.lorvono.landroids.acts.support;

public interface Measurement {
    float getScale();

    Bounds getBounds();

    int getHeight();

    int getWidth();

    boolean isVisible();

    void release();

    boolean supports(String flag);

    class Bounds {

        public final int bottom;

        public final int left;

        public final int right;

        public final int top;

        /**
         * The argument order is left, top, right, bottom, which differs from the field order and
         * from the order toString prints them in.
         */
        public Bounds(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            // Left, top and bottom are written with labels; right is appended last as a bare
            // number.
            StringFormatter.appendField(sb, left, "GQ==");
            StringFormatter.appendField(sb, top, "TVIMAxlQSQ==");
            StringFormatter.appendField(sb, bottom, "TVIGCVNK");
            sb.append(right);
            return sb.toString();
        }
    }

}
