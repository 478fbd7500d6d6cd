/*
 * Wraps a list of AppJunkInfo entries so the whole list can travel through a Parcel as one object.
 * writeToParcel writes the list as a single typed list, and CREATOR.createFromParcel reads that
 * same list back, so the two must stay symmetric.
 */
package com.oh.app.mmodxules.junkclean.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvono.landroids.acts.support.ConstructorMarker;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.clean.data.AppJunkInfo;

import java.util.ArrayList;

public final class AppJunkInfoData implements Parcelable {
    public static final Creator CREATOR;

    /**
     * Final and created empty, so callers fill it in place; it is the only state written to the
     * parcel.
     */
    public final ArrayList<AppJunkInfo> junkInfos = new ArrayList<>();

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        Preconditions.checkParameterIsNotNull(parcel, StringDecryptor.decrypt(""));
        // writeTypedList writes the element count and then each element, so an empty list comes
        // back as an empty list.
        parcel.writeTypedList(this.junkInfos);
    }

    static {
        CREATOR = new Creator(null);
    }
    public static final class Creator implements Parcelable.Creator {
        public Creator(ConstructorMarker constructorMarker) {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            Preconditions.checkParameterIsNotNull(parcel, StringDecryptor.decrypt(""));
            Preconditions.checkParameterIsNotNull(parcel, StringDecryptor.decrypt(""));
            AppJunkInfoData appJunkInfoData = new AppJunkInfoData();
            // Fills the new object's empty list; AppJunkInfo.CREATOR must match the type written
            // by writeToParcel.
            parcel.readTypedList(appJunkInfoData.junkInfos, AppJunkInfo.CREATOR);
            return appJunkInfoData;
        }

        @Override
        public Object[] newArray(int i) {
            // Only sizes the array; every slot starts as null.
            return new AppJunkInfoData[i];
        }
    }
}
