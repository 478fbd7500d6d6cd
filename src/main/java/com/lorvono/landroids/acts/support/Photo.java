package com.lorvono.landroids.acts.support;

/**
 * A picture of the MediaStore as the similar-photo manager sees it: its place in the query, id, date, path and
 * the perceptual hash of each colour channel (all 0 until hashed).
 */
public final class Photo {
    public int index;
    public long id;
    public long date;
    public String path;
    public long hash0;
    public long hash1;
    public long hash2;
}
