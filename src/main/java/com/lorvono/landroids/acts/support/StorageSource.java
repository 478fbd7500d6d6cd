package com.lorvono.landroids.acts.support;

/** libGDX's Files: where the app's files are kept and a handle to one of them. */
public interface StorageSource {
    /** libGDX's FileType: how a file is reached. */
    enum AccessMode {
        READ
    }

    String getBasePath();

    ImageResource getResource(String path);

    String getExternalRootPath();
}
