/*
 * Carries an ad error's integer code and message across a process boundary as a Parcelable. It is
 * built from an OhAdError on the sending side, written to a Parcel as an int followed by a string,
 * and rebuilt through the nested Creator, which reads the two fields back in that same order.
 */
package com.oh.ad.core.remoteinterstitial;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvono.landroids.acts.support.ConstructorMarker;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.StringFormatter;
import com.oh.ad.core.base.OhAdError;

public final class OhRemoteAdError implements Parcelable {
    /**
     * Android looks up the Parcelable.Creator by this exact public static field name when
     * unmarshalling, so the name and modifiers must stay as they are.
     */
    public static final Creator CREATOR = new Creator(null);
    public final int code;
    public final String message;

    public OhRemoteAdError(OhAdError ohAdError) {
        Preconditions.checkNotNullParameter(ohAdError, StringDecryptor.decrypt(""));
        code = ohAdError.getCode();
        message = ohAdError.getMessage();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final int getCode() {
        return code;
    }

    public final String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecryptor.decrypt(""));
        StringFormatter.appendValue(sb, code, "");
        sb.append(message);
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Preconditions.checkNotNullParameter(parcel, StringDecryptor.decrypt(""));
        // The write order must match the Parcel constructor below, int first and then string;
        // swapping either side would misread both fields.
        parcel.writeInt(code);
        parcel.writeString(message);
    }

    public OhRemoteAdError(Parcel parcel) {
        code = parcel.readInt();
        // The message can come back null if a null string was written.
        message = parcel.readString();
    }

    /**
     * The Creator calls this overload; the marker argument is ignored.
     */
    public OhRemoteAdError(Parcel parcel, ConstructorMarker constructorMarker) {
        this(parcel);
    }

    public static final class Creator implements Parcelable.Creator {
        public Creator(ConstructorMarker constructorMarker) {
        }

        @Override
        public OhRemoteAdError createFromParcel(Parcel parcel) {
            Preconditions.checkNotNullParameter(parcel, StringDecryptor.decrypt(""));
            return new OhRemoteAdError(parcel, null);
        }

        @Override
        public Object[] newArray(int i) {
            // The framework requires a typed array of the requested size; all of its slots start
            // null.
            return new OhRemoteAdError[i];
        }
    }
}
