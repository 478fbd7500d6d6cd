/*
 * Wraps a list of recycle-bin item records so the whole list can travel through an Android Parcel
 * as one value. writeToParcel writes the list with writeTypedList, and the nested Creator rebuilds
 * it with createTypedArrayList using RecycleBinItemInfo.CREATOR. Both sides therefore depend on
 * the item class reading its fields in the same order it writes them. Equality and hash code come
 * from the list alone, so two instances holding equal items in the same order are equal.
 */
package com.oh.app.mmodxules.recyclebin.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvono.landroids.acts.support.ConstructorMarker;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;

import java.util.ArrayList;

public final class RecycleBinInfo implements Parcelable
{
    
    public RecycleBinInfo(ArrayList<RecycleBinItemInfo> items)
    {
        Preconditions.checkNotNullParameter(items, StringDecryptor.decrypt(""));
        // The list is stored as given, not copied, so later changes made through the caller's
        // reference show up in items, hashCode and equals.
        this.items = items;
    }
    
    /**
     * Android finds the unparcelling factory through a public static field named CREATOR; it is
     * built once, when the class loads.
     */
    public static final Creator CREATOR = new Creator((ConstructorMarker) null);
    
    public final ArrayList<RecycleBinItemInfo> items;
    
    @Override
    public int describeContents()
    {
        // Zero means the parcelled form carries no special objects such as file descriptors.
        return 0;
    }
    
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecryptor.decrypt(""));
        // ArrayList.toString renders each item with its own toString, between square brackets.
        sb.append(this.items);
        sb.append(')');
        return sb.toString();
    }
    
    @Override
    public int hashCode()
    {
        // Uses only the list, matching equals, so equal objects hash alike.
        return this.items.hashCode();
    }
    
    @Override
    public boolean equals(Object object)
    {
        if (this == object)
        {
            return true;
        } else if (!(object instanceof RecycleBinInfo))
        {
            return false;
        } else
        {
            RecycleBinInfo other = (RecycleBinInfo) object;
            if (!Preconditions.areEqual(this.items, other.items))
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
        // writeTypedList writes the element count and then each item through its writeToParcel;
        // createFromParcel must use createTypedArrayList to stay in step.
        parcel.writeTypedList(this.items);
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
            // Reads the count back and then rebuilds each item with the item creator, in the order
            // they were written.
            ArrayList list = parcel.createTypedArrayList(RecycleBinItemInfo.CREATOR);
            Preconditions.checkNotNull(list);
            Preconditions.checkNotNullExpressionValue(list, StringDecryptor.decrypt(""));
            return new RecycleBinInfo(list);
        }
        
        @Override
        public Object[] newArray(int size)
        {
            // Called by the platform when it unparcels an array of this type.
            return new RecycleBinInfo[size];
        }
    }
}
