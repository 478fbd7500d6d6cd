/*
 * A Parcelable record of one app's storage: package name, app name and three sizes for app, cache
 * and data. writeToParcel and the Parcel constructor use the same order, two strings followed by
 * three longs. A null string read from the parcel becomes empty.
 */
package com.oh.clean.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;

public final class AppStorageInfo implements Parcelable {
    public static final Creator<AppStorageInfo> CREATOR = new Creator<AppStorageInfo>() {
        public AppStorageInfo createFromParcel(Parcel parcel) {
            Preconditions.checkNotNullParameter(
                    parcel, StringDecryptor.decrypt(""));
            return new AppStorageInfo(parcel);
        }

        public AppStorageInfo[] newArray(int i) {
            return new AppStorageInfo[i];
        }
    };
    public String appName = "";
    /**
     * Sizes stay zero until assigned; this class does not fix a unit for them.
     */
    public long appSize = 0;
    public long cacheSize = 0;
    public long dataSize = 0;
    public String packageName = "";

    public AppStorageInfo() {
    }

    public AppStorageInfo(Parcel parcel) {
        Preconditions.checkNotNullParameter(
                parcel, StringDecryptor.decrypt(""));
        String readString = parcel.readString();
        this.packageName = readString == null ? "" : readString;
        String readAppName = parcel.readString();
        this.appName = readAppName == null ? "" : readAppName;
        // The three sizes follow the strings in the order appSize, cacheSize, dataSize. Reordering
        // one side without the other would put the values in the wrong fields.
        this.appSize = parcel.readLong();
        this.cacheSize = parcel.readLong();
        this.dataSize = parcel.readLong();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        Preconditions.checkNotNullParameter(
                parcel, StringDecryptor.decrypt(""));
        // Must stay in step with the read order in the Parcel constructor above.
        parcel.writeString(this.packageName);
        parcel.writeString(this.appName);
        parcel.writeLong(this.appSize);
        parcel.writeLong(this.cacheSize);
        parcel.writeLong(this.dataSize);
    }

    /**
     * The setters reject a null argument, but the fields are public and can also be assigned
     * directly.
     */
    public final void setPackageName(String packageName) {
        Preconditions.checkNotNullParameter(packageName, StringDecryptor.decrypt(""));
        this.packageName = packageName;
    }

    public final void setAppName(String appName) {
        Preconditions.checkNotNullParameter(appName, StringDecryptor.decrypt(""));
        this.appName = appName;
    }
}
