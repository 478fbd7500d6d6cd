package com.lorvono.landroids.acts.support;

/** State shared by the parts of one client scan or clean: done once it has finished, size of what it freed. */
public final class CleanTask {
    public boolean done;
    public long size;
}
