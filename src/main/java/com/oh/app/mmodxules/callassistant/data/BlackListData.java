/*
 * Holds a list of phone-number and name entries so it can be passed between Android components
 * through a Parcel. The outer object writes its whole list with writeTypedList. Its CREATOR
 * rebuilds a fresh object by reading that list back one entry at a time through Item.CREATOR.
 * Because of this, the field order in Item.writeToParcel and BlackListItemCreator.createFromParcel
 * must stay identical. Null strings read from a parcel are turned into empty strings before an
 * Item is built.
 */
package com.oh.app.mmodxules.callassistant.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvono.landroids.acts.support.ConstructorMarker;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.StringFormatter;

import java.util.ArrayList;

public final class BlackListData implements Parcelable {

    /**
     * Android finds a Parcelable's creator through a static field that must be named CREATOR, so
     * renaming this field breaks unparcelling.
     */
    public static final BlackListDataCreator CREATOR = new BlackListDataCreator(null);

    /**
     * The creator fills this list in place through readTypedList rather than assigning a new list.
     * A freshly constructed object always starts with it empty.
     */
    public final ArrayList<Item> items = new ArrayList<>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, int flags) {
        Preconditions.checkNotNull(dest, StringDecryptor.decrypt(""));
        dest.writeTypedList(items);
    }

    public static final class Item implements Parcelable {

        public static final BlackListItemCreator CREATOR = new BlackListItemCreator(null);

        public final String phoneNumber;
        public String name;

        public Item(
                final String phoneNumber,
                final String name
        ) {
            StringFormatter.checkFields(
                    "",
                    phoneNumber,
                    "",
                    name
            );
            this.phoneNumber = phoneNumber;
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, int flags) {
            Preconditions.checkNotNull(dest, StringDecryptor.decrypt(""));
            // Writes the phone number and then the name. createFromParcel reads them in the same
            // order, so reordering one side alone makes the fields swap.
            dest.writeString(phoneNumber);
            dest.writeString(name);
        }

        public static final class BlackListItemCreator implements Creator {
            public BlackListItemCreator(final ConstructorMarker marker) {
            }

            @Override
            public Object createFromParcel(
                    final Parcel in
            ) {
                Preconditions.checkNotNull(in, StringDecryptor.decrypt(""));
                Preconditions.checkNotNull(in, StringDecryptor.decrypt(""));
                final String phoneNumber = in.readString();
                // readString can return null, for example when a null name was written. Each null
                // is replaced with "" so the Item constructor always receives non-null strings.
                final String finalPhoneNumber = phoneNumber != null ? phoneNumber : "";
                final String name = in.readString();
                return new Item(
                        finalPhoneNumber,
                        name != null ? name : ""
                );
            }

            @Override
            public Object[] newArray(
                    final int size
            ) {
                // Allocates an array of the requested length with every slot null; Parcel code
                // uses it for arrays of this type.
                return new Item[size];
            }
        }
    }

    public static final class BlackListDataCreator implements Creator {
        public BlackListDataCreator(final ConstructorMarker marker) {
        }

        @Override
        public Object createFromParcel(
                final Parcel in
        ) {
            Preconditions.checkNotNull(in, StringDecryptor.decrypt(""));
            Preconditions.checkNotNull(in, StringDecryptor.decrypt(""));
            final BlackListData data = new BlackListData();
            // Appends to the new, empty list every entry that writeTypedList stored, decoding each
            // one through Item.CREATOR. An empty written list leaves items empty.
            in.readTypedList(data.items, Item.CREATOR);
            return data;
        }

        @Override
        public Object[] newArray(
                final int size
        ) {
            return new BlackListData[size];
        }
    }
}
