package com.lorvono.landroids.acts.support;

import android.opengl.GLES20;

/** The filter and wrap modes of a GL texture with their GL values (libGDX's TextureFilter and TextureWrap). */
public final class TextureParams {
    private TextureParams() {}

    /** How texels are sampled; a new texture samples the nearest one. */
    public enum Filter {
        DEFAULT(GLES20.GL_NEAREST);

        public final int value;

        Filter(int value) {
            this.value = value;
        }
    }

    /** How coordinates outside the texture are treated; a new texture clamps them to the edge. */
    public enum Wrap {
        DEFAULT(GLES20.GL_CLAMP_TO_EDGE);

        public final int value;

        Wrap(int value) {
            this.value = value;
        }
    }
}
