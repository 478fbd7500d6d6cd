package com.oh.image;

/** Matrix helpers of the image code (PerceptualHasher's DCT). */
public final class ImageUtils {
    public static final ImageUtils INSTANCE = new ImageUtils();

    private ImageUtils() {
    }

    /** The product of the n x n matrices a and b. */
    public final double[][] multiply(double[][] a, double[][] b, int n) {
        double[][] result = new double[n][n];
        for (int i = 0; i < n; i++) {
            for (int k = 0; k < n; k++) {
                double value = a[i][k];
                for (int j = 0; j < n; j++) {
                    result[i][j] += value * b[k][j];
                }
            }
        }
        return result;
    }
}
