/*
 * A Parcelable error that carries an integer code and a message. Its only constructor takes a
 * Parcel, so instances come from unparceling. toString builds a text form from a fixed prefix, the
 * code, the message and a closing brace.
 */
package com.oh.clean.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvono.landroids.acts.support.ConstructorMarker;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.StringFormatter;

public final class CleanError implements Parcelable {
    public static final Creator<CleanError> CREATOR = new Creator<CleanError>() {
        public CleanError createFromParcel(Parcel parcel) {
            Preconditions.checkNotNullParameter(
                    parcel, StringDecryptor.decrypt(""));
            return new CleanError(parcel, null);
        }

        public CleanError[] newArray(int i) {
            return new CleanError[i];
        }
    };
    public int code = 0;
    public String message = "";

    /**
     * Reads the code, then the message, the same order writeToParcel writes them; a null message
     * becomes empty.
     */
    public CleanError(Parcel parcel, ConstructorMarker constructorMarker) {
        this.code = parcel.readInt();
        String readString = parcel.readString();
        this.message = readString == null ? "" : readString;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecryptor.decrypt(""));
        StringFormatter.append(sb, this.code, "");
        sb.append(this.message);
        sb.append('}');
        return sb.toString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes the int before the string; the constructor above depends on that order.
     */
    public void writeToParcel(Parcel parcel, int i) {
        Preconditions.checkNotNullParameter(
                parcel, StringDecryptor.decrypt(""));
        parcel.writeInt(this.code);
        parcel.writeString(this.message);
    }
}
