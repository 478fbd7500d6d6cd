/*
 * Describes one recycle-bin entry by path, name, timestamp and size, and lets it be carried inside
 * a Parcel. writeToParcel writes path, name, timestamp and size in that order, and the nested
 * Creator reads them back in the same order. Adding or moving a field therefore means changing
 * both together. Equality compares all four fields, and hashCode folds them in the same order
 * using a multiplier of 31.
 */
package com.oh.app.mmodxules.recyclebin.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvono.landroids.acts.support.ConstructorMarker;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.StringFormatter;

public final class RecycleBinItemInfo implements Parcelable
{
    
    public final String name;
    /**
     * timestamp and size can change after construction while path and name cannot; changing either
     * one alters hashCode, which matters if the object already sits in a hash-based collection.
     */
    public long timestamp;
    public long size;
    
    public final String path;
    
    public RecycleBinItemInfo(String path, String name, long timestamp, long size)
    {
        StringFormatter.requireFields("", path, "", name);
        this.path = path;
        this.name = name;
        this.timestamp = timestamp;
        this.size = size;
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecryptor.decrypt(""));
        StringFormatter.fieldName(sb, this.path, "");
        StringFormatter.fieldName(sb, this.name, "");
        StringFormatter.longFieldName(sb, this.timestamp, "");
        // The size goes in last, with no label helper, followed by the closing parenthesis.
        sb.append(this.size);
        sb.append(')');
        return sb.toString();
    }
    
    @Override
    public int hashCode()
    {
        // Each step multiplies the running value by 31 before the next field is added, so field
        // order affects the result; Long.hashCode(x) is (int)(x ^ (x >>> 32)), so a size of 5 adds
        // exactly 5 at the end.
        int result = this.path.hashCode() * 31;
        result = StringFormatter.addHashCode(this.name, result, 31);
        result = (Long.hashCode(this.timestamp) + result) * 31;
        return Long.hashCode(this.size) + result;
    }
    
    @Override
    public boolean equals(Object object)
    {
        if (this == object)
        {
            return true;
        } else if (!(object instanceof RecycleBinItemInfo))
        {
            return false;
        } else
        {
            RecycleBinItemInfo other = (RecycleBinItemInfo) object;
            // Checks the fields in the same order hashCode folds them; the strings go through
            // Preconditions.areEqual, while the two longs are compared directly.
            if (!Preconditions.areEqual(this.path, other.path))
            {
                return false;
            } else if (!Preconditions.areEqual(this.name, other.name))
            {
                return false;
            } else if (this.timestamp != other.timestamp)
            {
                return false;
            } else if (this.size != other.size)
            {
                return false;
            } else
            {
                return true;
            }
        }
    }
    
    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        Preconditions.checkNotNullParameter(parcel, StringDecryptor.decrypt(""));
        // The order of these writes is the wire format; createFromParcel reads path, name,
        // timestamp and size in exactly this order, and a mismatch would shift every later read.
        parcel.writeString(this.path);
        parcel.writeString(this.name);
        parcel.writeLong(this.timestamp);
        parcel.writeLong(this.size);
    }
    
    public static final class Creator implements Parcelable.Creator
    {
        
        public Creator(ConstructorMarker marker)
        {
        }
        
        @Override
        public Object createFromParcel(Parcel parcel)
        {
            Preconditions.checkNotNullParameter(parcel, StringDecryptor.decrypt(""));
            Preconditions.checkNotNullParameter(parcel, StringDecryptor.decrypt(""));
            // Missing strings fall back to empty ones
            String read = parcel.readString();
            String path = read == null ? "" : read;
            read = parcel.readString();
            String name = read == null ? "" : read;
            // The two longs come after the two strings, matching writeToParcel.
            long timestamp = parcel.readLong();
            long size = parcel.readLong();
            return new RecycleBinItemInfo(path, name, timestamp, size);
        }
        
        @Override
        public Object[] newArray(int size)
        {
            // Called by the platform when it unparcels an array of this type.
            return new RecycleBinItemInfo[size];
        }
    }
    
    /**
     * The static factory Android looks up by the name CREATOR when it rebuilds items, including
     * from createTypedArrayList in RecycleBinInfo.
     */
    public static final Creator CREATOR = new Creator((ConstructorMarker) null);
}
