/*
 * Holds one clipboard entry, a long timestamp plus its text content. The entry is parcelled as a
 * long followed by a string. The creator reads the two fields back in exactly the order
 * writeToParcel writes them, so the two methods must change together. equals and hashCode both use
 * both fields, which keeps them consistent when entries are stored in hashed collections or
 * compared in lists.
 */
package com.oh.app.mmodxules.clipboard.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvono.landroids.acts.support.ConstructorMarker;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.StringFormatter;

public final class ClipboardItemInfo implements Parcelable {

    public ClipboardItemInfo(final long timestamp, final String content) {

        this.timestamp = timestamp;
        this.content = content;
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

        if (!(other instanceof ClipboardItemInfo)) {

            return false;
        }

        final ClipboardItemInfo clipboardItemInfo = (ClipboardItemInfo) other;

        // The primitive timestamp is compared first, so the content comparison runs only when the
        // timestamps match.
        if (this.timestamp != clipboardItemInfo.timestamp) {

            return false;
        }

        if (!Preconditions.areEqual(this.content, clipboardItemInfo.content)) {

            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {

        final int timestampHash = Long.hashCode(this.timestamp);

        final String content = this.content;
        // Null content counts as 0 so an entry without text still hashes.
        final int contentHash = content == null ? 0 : content.hashCode();

        // Uses the usual 31-multiplier combination. For example, timestamp 1 with null content
        // gives 1 * 31 + 0 = 31, because Long.hashCode(1) is 1.
        return timestampHash * 31 + contentHash;
    }

    @Override
    public String toString() {

        final StringBuilder builder = new StringBuilder();

        builder.append(StringDecryptor.decrypt(""));

        StringFormatter.appendLongAndText(builder, this.timestamp, "");

        builder.append(this.content)
               .append(')');

        return builder.toString();
    }

    public static final ClipboardItemInfoCreator CREATOR = new ClipboardItemInfoCreator(null);

    public final long timestamp;
    public final String content;

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {

        Preconditions.checkNotNullParameter(parcel, StringDecryptor.decrypt(""));

        // The write order is the long, then the string. createFromParcel reads in the same order,
        // and swapping either side would misread the parcel.
        parcel.writeLong(this.timestamp);
        parcel.writeString(this.content);
    }

    public static final class ClipboardItemInfoCreator implements Parcelable.Creator {

        public ClipboardItemInfoCreator(final ConstructorMarker marker) {
        }

        @Override
        public Object createFromParcel(final Parcel parcel) {

            Preconditions.checkNotNullParameter(parcel, StringDecryptor.decrypt(""));
            Preconditions.checkNotNullParameter(parcel, StringDecryptor.decrypt(""));

            final long timestamp = parcel.readLong();
            // readString returns null when null was written, so null content survives the round
            // trip.
            final String content = parcel.readString();

            return new ClipboardItemInfo(timestamp, content);
        }

        @Override
        public Object[] newArray(final int size) {

            return new ClipboardItemInfo[size];
        }

    }
}
