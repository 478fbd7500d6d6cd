/*
 * A Parcelable description of one file found as junk: path, name, size, hidden and directory
 * flags, and modification and access times. Fields are parceled in a fixed order. A subclass
 * extends the layout by writing its own fields after super.writeToParcel, and because the Parcel
 * constructor reads the same order, a subclass can call it first. A copy constructor gives a
 * field-by-field duplicate, and the nested creator rebuilds plain instances.
 */
package com.oh.clean.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvono.landroids.acts.support.ConstructorMarker;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;

public class FileJunkInfo implements Parcelable {
    /**
     * Builds only plain FileJunkInfo objects, so a subclass needs its own CREATOR to come back as
     * itself.
     */
    public static final JunkInfoCreator CREATOR = new JunkInfoCreator(null);
    public long accessTime = 0;
    public boolean directory = false;
    public boolean hidden = false;
    public String name = "";
    public String path = "";
    public long size = 0;
    public long modifiedTime = 0;

    public FileJunkInfo() {
    }

    public FileJunkInfo(Parcel parcel) {
        Preconditions.checkNotNullParameter(
                parcel, StringDecryptor.decrypt(""));
        String readString = parcel.readString();
        this.path = readString == null ? "" : readString;
        this.size = parcel.readLong();
        String readName = parcel.readString();
        this.name = readName == null ? "" : readName;
        // Each boolean travels as one byte. Only the value 1 reads as true, so any other byte
        // reads as false.
        this.hidden = parcel.readByte() == 1;
        this.directory = parcel.readByte() == 1;
        // The full read order is path, size, name, hidden, directory, modifiedTime, accessTime; a
        // subclass's extra fields start right after accessTime.
        this.modifiedTime = parcel.readLong();
        this.accessTime = parcel.readLong();
    }

    public FileJunkInfo(FileJunkInfo fileJunkInfo) {
        Preconditions.checkNotNullParameter(
                fileJunkInfo, StringDecryptor.decrypt(""));
        this.path = fileJunkInfo.path;
        this.size = fileJunkInfo.size;
        this.name = fileJunkInfo.name;
        this.hidden = fileJunkInfo.hidden;
        this.directory = fileJunkInfo.directory;
        this.modifiedTime = fileJunkInfo.modifiedTime;
        this.accessTime = fileJunkInfo.accessTime;
    }

    public final void setPath(String path) {
        Preconditions.checkNotNullParameter(path, StringDecryptor.decrypt(""));
        this.path = path;
    }

    public final void setName(String name) {
        Preconditions.checkNotNullParameter(name, StringDecryptor.decrypt(""));
        this.name = name;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        Preconditions.checkNotNullParameter(
                parcel, StringDecryptor.decrypt(""));
        parcel.writeString(this.path);
        parcel.writeLong(this.size);
        parcel.writeString(this.name);
        // Writes 1 for true and 0 for false, matching the readByte() == 1 test in the Parcel
        // constructor.
        parcel.writeByte(this.hidden ? (byte) 1 : 0);
        parcel.writeByte(this.directory ? (byte) 1 : 0);
        parcel.writeLong(this.modifiedTime);
        parcel.writeLong(this.accessTime);
    }

    /**
     * A stateless creator whose marker argument is ignored.
     */
    public static final class JunkInfoCreator implements Creator<FileJunkInfo> {
        public JunkInfoCreator(ConstructorMarker constructorMarker) {
        }

        public FileJunkInfo createFromParcel(Parcel parcel) {
            Preconditions.checkNotNullParameter(
                    parcel, StringDecryptor.decrypt(""));
            return new FileJunkInfo(parcel);
        }

        /**
         * Array entries start as null for the caller to fill.
         */
        public FileJunkInfo[] newArray(int i) {
            return new FileJunkInfo[i];
        }
    }
}
