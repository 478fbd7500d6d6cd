/*
 * Wraps one OpenGL ES texture name and its bind target, and caches the last minification,
 * magnification and wrap settings sent to the driver. glTexParameteri acts on whichever texture is
 * bound to target, so the apply methods bind first, while the update methods expect the caller to
 * have bound this texture already and skip calls whose cached value already matches.
 */
package com.lorvono.landroids.acts.support;

import android.opengl.GLES20;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

public abstract class Texture
{
    /**
     * Stores both filters, binds, then sets both unconditionally; both arguments must be non-null
     * because their values are read.
     */
    public void applyFilter(TextureParams.Filter aMin, TextureParams.Filter aMag) 
    {
        minFilter = aMin;
        magFilter = aMag;
        bind();
        GL20 aGlState = Gdx.gl;
        int aTarget;
        int aValue;
        aTarget = target;
        aValue = minFilter.value;
        // A null Gdx.gl means libGDX graphics are not set up, and the method throws
        // NullPointerException before any GL call.
        if(aGlState == null)
            throw null;
        GLES20.glTexParameteri(aTarget, GLES20.GL_TEXTURE_MIN_FILTER, aValue);
        aGlState = Gdx.gl;
        aTarget = target;
        aValue = magFilter.value;
        if(aGlState == null)
            throw null;
        GLES20.glTexParameteri(aTarget, GLES20.GL_TEXTURE_MAG_FILTER, aValue);
    }
    /**
     * A null filter is left unchanged; without force a call is made only when the value differs
     * from the cache, and the cache is updated only after the call.
     */
    public void updateFilter(TextureParams.Filter min, TextureParams.Filter mag, boolean force) 
    {
        GL20 aGlState;
        int aTarget;
        int aValue;
        if(min != null && (force || minFilter != min))
        {
            aGlState = Gdx.gl;
            aTarget = target;
            aValue = min.value;
            if(aGlState == null)
                throw null;
            GLES20.glTexParameteri(aTarget, GLES20.GL_TEXTURE_MIN_FILTER, aValue);
            minFilter = min;
        }
        if(mag != null && (force || magFilter != mag))
        {
            aGlState = Gdx.gl;
            aTarget = target;
            aValue = mag.value;
            if(aGlState == null)
                throw null;
            GLES20.glTexParameteri(aTarget, GLES20.GL_TEXTURE_MAG_FILTER, aValue);
            magFilter = mag;
        }
    }

    public TextureParams.Filter minFilter;
    public TextureParams.Filter magFilter;
    /**
     * The S and T wrap modes follow the same rules as updateFilter: null skips, force resends, and
     * no bind is done here.
     */
    public void updateWrap(TextureParams.Wrap s, TextureParams.Wrap t, boolean force) 
    {
        GL20 aGlState;
        int aTarget;
        int aValue;
        if(s != null && (force || wrapS != s))
        {
            aGlState = Gdx.gl;
            aTarget = target;
            aValue = s.value;
            if(aGlState == null)
                throw null;
            GLES20.glTexParameteri(aTarget, GLES20.GL_TEXTURE_WRAP_S, aValue);
            wrapS = s;
        }
        if(t != null && (force || wrapT != t))
        {
            aGlState = Gdx.gl;
            aTarget = target;
            aValue = t.value;
            if(aGlState == null)
                throw null;
            GLES20.glTexParameteri(aTarget, GLES20.GL_TEXTURE_WRAP_T, aValue);
            wrapT = t;
        }
    }
    /**
     * Both wrap modes are stored, bound and sent unconditionally; aS and aT must be non-null.
     */
    public void applyWrap(TextureParams.Wrap aS, TextureParams.Wrap aT) 
    {
        wrapS = aS;
        wrapT = aT;
        bind();
        GL20 aGlState = Gdx.gl;
        int aTarget;
        int aValue;
        aTarget = target;
        aValue = aS.value;
        if(aGlState == null)
            throw null;
        GLES20.glTexParameteri(aTarget, GLES20.GL_TEXTURE_WRAP_S, aValue);
        aGlState = Gdx.gl;
        aTarget = target;
        aValue = aT.value;
        if(aGlState == null)
            throw null;
        GLES20.glTexParameteri(aTarget, GLES20.GL_TEXTURE_WRAP_T, aValue);
    }
    public Texture(int aTarget, int aTextureId) 
    {
        // The cache starts at DEFAULT, so an update passing DEFAULT without force sends nothing to
        // GL.
        minFilter = TextureParams.Filter.DEFAULT;
        magFilter = TextureParams.Filter.DEFAULT;
        wrapS = TextureParams.Wrap.DEFAULT;
        wrapT = TextureParams.Wrap.DEFAULT;
        target = aTarget;
        textureId = aTextureId;
    }

    public void bind() 
    {
        GL20 aGlState = Gdx.gl;
        int aTarget = target;
        int aTextureId = textureId;
        if(aGlState == null)
            throw null;
        GLES20.glBindTexture(aTarget, aTextureId);
    }
    public int textureId;
    public TextureParams.Wrap wrapS;
    public TextureParams.Wrap wrapT;
    public final int target;
}
