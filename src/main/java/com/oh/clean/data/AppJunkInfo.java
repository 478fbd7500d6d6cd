/*
 * A Parcelable junk record that adds a package name and a label to the file fields of
 * FileJunkInfo. The parcel layout is the parent's fields first, then packageName, then label. The
 * Parcel constructor calls super before its own reads, so it reads them back in that same order. A
 * copy constructor duplicates both the inherited and the added fields.
 */
package com.oh.clean.data;

import android.os.Parcel;

import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;

public final class AppJunkInfo extends FileJunkInfo {
    /**
     * Shadows the parent's CREATOR so a parcel holding this type is rebuilt as AppJunkInfo rather
     * than as a plain FileJunkInfo.
     */
    public static final Creator<AppJunkInfo> CREATOR = new Creator<AppJunkInfo>() {
        public AppJunkInfo createFromParcel(Parcel parcel) {
            Preconditions.checkNotNullParameter(
                    parcel, StringDecryptor.decrypt(""));
            return new AppJunkInfo(parcel);
        }

        public AppJunkInfo[] newArray(int i) {
            return new AppJunkInfo[i];
        }
    };
    public String label = "";
    public String packageName = "";

    public AppJunkInfo() {
    }

    public AppJunkInfo(Parcel parcel) {
        super(parcel);
        Preconditions.checkNotNullParameter(
                parcel, StringDecryptor.decrypt(""));
        String readString = parcel.readString();
        // A null string in the parcel becomes empty, so both fields are non-null after
        // unparceling.
        this.packageName = readString == null ? "" : readString;
        String readLabel = parcel.readString();
        this.label = readLabel == null ? "" : readLabel;
    }

    public AppJunkInfo(AppJunkInfo appJunkInfo) {
        super((FileJunkInfo) appJunkInfo);
        Preconditions.checkNotNullParameter(
                appJunkInfo, StringDecryptor.decrypt(""));
        // Strings are immutable, so sharing the references is enough for an independent copy.
        this.packageName = appJunkInfo.packageName;
        this.label = appJunkInfo.label;
    }

    public final void setPackageName(String packageName) {
        Preconditions.checkNotNullParameter(packageName, StringDecryptor.decrypt(""));
        this.packageName = packageName;
    }

    public final void setLabel(String label) {
        Preconditions.checkNotNullParameter(label, StringDecryptor.decrypt(""));
        this.label = label;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        Preconditions.checkNotNullParameter(
                parcel, StringDecryptor.decrypt(""));
        // Must mirror the Parcel constructor: parent fields, then packageName, then label.
        // Swapping the two writes would swap the two strings on the reading side.
        super.writeToParcel(parcel, i);
        parcel.writeString(this.packageName);
        parcel.writeString(this.label);
    }
}
