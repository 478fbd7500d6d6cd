/*
 * Holds a list of phone-number entries, each with a name and a long timestamp, and carries that
 * list across a Parcel. The outer object writes the list with writeTypedList. Its CREATOR reads
 * the list back into a new object, rebuilding each entry through Item.CREATOR. Item writes its
 * phone number, name and timestamp in that order, and BlockedItemCreator reads them back in the
 * same order. Null strings come back as empty strings, and the timestamp is copied unchanged.
 */
package com.oh.app.mmodxules.callassistant.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvono.landroids.acts.support.ConstructorMarker;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.StringFormatter;

import java.util.ArrayList;

public final class BlockedData implements Parcelable {

    /**
     * Must be a static field named CREATOR so Android can locate it when reading this type from a
     * Parcel.
     */
    public static final BlockedDataCreator CREATOR = new BlockedDataCreator(null);

    /**
     * Filled in place by BlockedDataCreator through readTypedList; a newly constructed object
     * starts with an empty list.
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

        public static final BlockedItemCreator CREATOR = new BlockedItemCreator(null);

        public final String phoneNumber;
        public String name;
        /**
         * Written after both strings, so createFromParcel must call readLong last. Any field added
         * to Item has to go at the same position in both methods.
         */
        public long timestamp;

        public Item(
                final String phoneNumber,
                final String name,
                final long timestamp
        ) {
            StringFormatter.checkFields(
                    "",
                    phoneNumber,
                    "",
                    name
            );
            this.phoneNumber = phoneNumber;
            this.name = name;
            this.timestamp = timestamp;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, int flags) {
            Preconditions.checkNotNull(dest, StringDecryptor.decrypt(""));
            // Order here is phone number, name, timestamp. Reading in any other order would, for
            // example, place the name where the phone number belongs.
            dest.writeString(phoneNumber);
            dest.writeString(name);
            dest.writeLong(timestamp);
        }

        public static final class BlockedItemCreator implements Creator {
            public BlockedItemCreator(final ConstructorMarker marker) {
            }

            @Override
            public Object createFromParcel(
                    final Parcel in
            ) {
                Preconditions.checkNotNull(in, StringDecryptor.decrypt(""));
                Preconditions.checkNotNull(in, StringDecryptor.decrypt(""));
                final String phoneNumber = in.readString();
                // Null from readString becomes "", so the constructor never receives a null phone
                // number or name from a parcel.
                final String finalPhoneNumber = phoneNumber != null ? phoneNumber : "";
                final String name = in.readString();
                final String finalName = name != null ? name : "";
                // readLong pairs with the writeLong in writeToParcel. The value is passed straight
                // into the new Item.
                final long timestamp = in.readLong();
                return new Item(
                        finalPhoneNumber,
                        finalName,
                        timestamp
                );
            }

            @Override
            public Object[] newArray(
                    final int size
            ) {
                // Returns an array of the given length whose slots are all null.
                return new Item[size];
            }
        }
    }

    public static final class BlockedDataCreator implements Creator {
        public BlockedDataCreator(final ConstructorMarker marker) {
        }

        @Override
        public Object createFromParcel(
                final Parcel in
        ) {
            Preconditions.checkNotNull(in, StringDecryptor.decrypt(""));
            Preconditions.checkNotNull(in, StringDecryptor.decrypt(""));
            final BlockedData data = new BlockedData();
            // Reads back as many entries as writeTypedList stored and decodes each one with
            // Item.CREATOR; an empty stored list gives an empty items list.
            in.readTypedList(data.items, Item.CREATOR);
            return data;
        }

        @Override
        public Object[] newArray(
                final int size
        ) {
            return new BlockedData[size];
        }
    }
}
