/*
 * Holds a list of clipboard entries and carries it through an Android Parcel. writeToParcel writes
 * the list, and the Parcel constructor, reached through CREATOR, reads it back. Equality and the
 * hash code depend only on the list, so two instances with equal lists compare equal.
 */
package com.oh.app.mmodxules.clipboard.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvono.landroids.acts.support.ConstructorMarker;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;

import java.util.ArrayList;

public final class ClipboardInfo implements Parcelable {

    public ClipboardInfo(final ArrayList<ClipboardItemInfo> items) {

        this.items = items;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public boolean equals(final Object other) {

        if (this == other) {

            return true;
        }

        if (!(other instanceof ClipboardInfo)) {

            return false;
        }

        final ClipboardInfo clipboardInfo = (ClipboardInfo) other;

        if (!Preconditions.areEqual(this.items, clipboardInfo.items)) {

            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {

        final ArrayList<ClipboardItemInfo> items = this.items;
        // A null list hashes to 0 instead of throwing, so hashCode works whether or not the list
        // was set.
        final int itemsHash = items == null ? 0 : items.hashCode();

        return itemsHash;
    }

    @Override
    public String toString() {

        return StringDecryptor.decrypt("") + this.items + ')';
    }

    public static final ClipboardInfoCreator CREATOR = new ClipboardInfoCreator(null);

    public final ArrayList<ClipboardItemInfo> items;

    public ClipboardInfo(final Parcel parcel) {

        Preconditions.checkNotNullParameter(parcel, StringDecryptor.decrypt(""));

        // Each element is rebuilt with ClipboardItemInfo.CREATOR. This read must mirror
        // writeTypedList in writeToParcel, which writes a length and then each element. A list
        // written as null comes back as null.
        final ArrayList<ClipboardItemInfo> items = parcel.createTypedArrayList(ClipboardItemInfo.CREATOR);

        this.items = items;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {

        Preconditions.checkNotNullParameter(parcel, StringDecryptor.decrypt(""));

        // Each element is written by its own writeToParcel, so the element order and layout here
        // must match createTypedArrayList in the Parcel constructor.
        parcel.writeTypedList(this.items);
    }

    public static final class ClipboardInfoCreator implements Parcelable.Creator {

        public ClipboardInfoCreator(final ConstructorMarker marker) {
        }

        @Override
        public Object createFromParcel(final Parcel parcel) {

            Preconditions.checkNotNullParameter(parcel, StringDecryptor.decrypt(""));

            return new ClipboardInfo(parcel);
        }

        @Override
        public Object[] newArray(final int size) {

            // Lets the Parcel framework allocate typed arrays, for example size 3 gives an array
            // of three null slots.
            return new ClipboardInfo[size];
        }

    }
}
