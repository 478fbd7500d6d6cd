/*
 * A Parcelable record of a path with a size, an integer type, a file count and a total size. The
 * Parcel constructor reads exactly what writeToParcel writes, in the order path, size, type,
 * fileCount, totalSize. A null path in the parcel becomes empty.
 */
package com.oh.clean.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;

public final class FileTypeInfo implements Parcelable {
    public static final Creator<FileTypeInfo> CREATOR = new Creator<FileTypeInfo>() {
        public FileTypeInfo createFromParcel(Parcel parcel) {
            Preconditions.checkNotNullParameter(
                    parcel, StringDecryptor.decrypt(""));
            return new FileTypeInfo(parcel);
        }

        public FileTypeInfo[] newArray(int i) {
            return new FileTypeInfo[i];
        }
    };
    public String path = "";
    public long size = 0;
    /**
     * Zero until set; this class gives no meaning to particular type values.
     */
    public int type = 0;
    public long fileCount = 0;
    public long totalSize = 0;

    public FileTypeInfo() {
    }

    public FileTypeInfo(Parcel parcel) {
        Preconditions.checkNotNullParameter(
                parcel, StringDecryptor.decrypt(""));
        String readString = parcel.readString();
        this.path = readString == null ? "" : readString;
        this.size = parcel.readLong();
        // The type is an int between longs, so the reader must use readInt here or every later
        // field would shift.
        this.type = parcel.readInt();
        this.fileCount = parcel.readLong();
        this.totalSize = parcel.readLong();
    }

    public final void setPath(String path) {
        // Rejects null, and a parcel read also never leaves the path null, though the public field
        // can still be assigned directly.
        Preconditions.checkNotNullParameter(path, StringDecryptor.decrypt(""));
        this.path = path;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        Preconditions.checkNotNullParameter(
                parcel, StringDecryptor.decrypt(""));
        parcel.writeString(this.path);
        parcel.writeLong(this.size);
        parcel.writeInt(this.type);
        parcel.writeLong(this.fileCount);
        parcel.writeLong(this.totalSize);
    }
}
