/*
 * Three version strings, null by default; the copy constructor copies each reference, so copy and
 * original share the same strings.
 */
package com.uc.crashsdk.export;

/**
 * The app version reported with crash logs.
 */
public class VersionInfo {
    public String mVersion = null;
    public String mSubVersion = null;
    public String mBuildId = null;

    public VersionInfo() {
    }

    public VersionInfo(VersionInfo other) {
        this.mVersion = other.mVersion;
        this.mSubVersion = other.mSubVersion;
        this.mBuildId = other.mBuildId;
    }
}
