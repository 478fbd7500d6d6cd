/*
 * Computes a 64-bit perceptual hash of one colour channel of a bitmap. The channel's pixel values
 * fill a 64 by 64 grid, which becomes frequency coefficients after multiplying by the DCT matrix
 * and its transpose. Each cell of the top-left 8 by 8 block is then compared with the block's
 * mean, which leaves out the first coefficient, giving one bit per cell.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.oh.image.ImageUtils;

public final class PerceptualHasher {

    public static final PerceptualHasher INSTANCE = new PerceptualHasher();

    private static final int HASH_BITS = 8;

    public static final double[][] DCT_MATRIX;
    public static final double[][] DCT_TRANSPOSED;

    /**
     * channel picks red 0, green 1 or blue 2, and the bitmap must be at most 64 pixels in each
     * direction; a null bitmap returns -1.
     */
    public final long computeHash(Bitmap bitmap, int channel) {
        int i, j, k;

        if (bitmap == null) {
            return -1;
        }

        double[][] hashData = new double[64][64];
        for (i = 0; i < 64; i++) {
            double[] row = hashData[i];
            for (j = 0, k = row.length; j < k; j++) {
                hashData[i][j] = 0.0;
            }
        }

        int[] color = new int[3];
        for (i = 0, k = bitmap.getWidth(); i < k; i++) {
            int height = bitmap.getHeight();
            for (j = 0; j < height; j++) {
                int pixel = bitmap.getPixel(i, j);
                Preconditions.checkNotNull(color, StringDecryptor.decrypt(""));
                color[0] = Color.red(pixel);
                color[1] = Color.green(pixel);
                color[2] = Color.blue(pixel);
                // The first index is x and the second is y, so the grid holds the image
                // transposed.
                hashData[i][j] = color[channel];
            }
        }

        ImageUtils utils = ImageUtils.INSTANCE;
        hashData = utils.multiply(
                utils.multiply(DCT_MATRIX, hashData, 64),
                DCT_TRANSPOSED, 64);

        double average = 0.0;
        for (int x = 0; x < HASH_BITS; x++) {
            for (int y = 0; y < HASH_BITS; y++) {
                if (x != 0 || y != 0) {
                    average += hashData[x][y];
                }
            }
        }
        // The DC term at (0,0) is left out of the sum, so the mean is taken over 63 values.
        average /= (HASH_BITS * HASH_BITS) - 1;

        long hash = 0;

        for (int x = 0; x < HASH_BITS; x++) {
            for (int y = 0; y < HASH_BITS; y++) {
                // Bits are filled row by row, so cell (0,0) ends up as bit 63 and cell (7,7) as
                // bit 0.
                hash = hash << 1;
                hash += hashData[x][y] > average ? 1 : 0;
            }
        }
        return hash;
    }

    static {
        StringDecryptor.decrypt("");

        DCT_MATRIX = new double[64][64];
        double coefficient = Math.sqrt(2.0 / 64);
        for (int j = 0; j < 64; j++) {
            // Row 0 uses 1/sqrt(64) = 0.125 and every other row uses sqrt(2/64), about 0.177,
            // times the cosine, which makes the matrix orthonormal.
            DCT_MATRIX[0][j] = 1.0 / Math.sqrt(64);
        }
        for (int i = 1; i < 64; i++) {
            for (int j = 0; j < 64; j++) {
                DCT_MATRIX[i][j] = coefficient * Math.cos((j + 0.5) * (i * Math.PI) / 64);
            }
        }

        DCT_TRANSPOSED = new double[64][64];
        for (int i = 0; i < 64; i++) {
            for (int j = 0; j < 64; j++) {
                DCT_TRANSPOSED[i][j] = DCT_MATRIX[j][i];
            }
        }

        System.loadLibrary(StringDecryptor.decrypt(""));
    }
}
