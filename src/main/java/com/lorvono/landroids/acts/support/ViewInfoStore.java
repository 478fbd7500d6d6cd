/*
 * Tracks layout information per ViewHolder for item animations: each holder maps to a pooled
 * InfoRecord that holds pre-layout info, post-layout info and a disappearing bit. Add and mark
 * methods create the record when it is missing; popInfo returns one kind of info and clears its
 * bit. A record goes back to the shared pool once popInfo leaves neither pre nor post info, or
 * when the holder is removed. removeViewHolder also drops the holder from a separate sparse array
 * of removed holders.
 */
package com.lorvono.landroids.acts.support;

import androidx.collection.ArrayMap;
import androidx.collection.SparseArrayCompat;
import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SynchronizedPool;
import androidx.recyclerview.widget.RecyclerView;

public class ViewInfoStore {
    /**
     * Each holder has at most one record; a missing entry means no info and no flags.
     */
    public final ArrayMap<RecyclerView.ViewHolder, InfoRecord> infoMap = new ArrayMap<>();
    public final SparseArrayCompat<RecyclerView.ViewHolder> removedHolders = new SparseArrayCompat<>(10);

    public interface InfoCallback {
    }

    public void addPostInfo(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
        // Reuses the holder's existing record, so earlier pre-layout info and flags are kept.
        InfoRecord record = infoMap.getOrDefault(viewHolder, null);
        if (record == null) {
            record = InfoRecord.obtain();
            infoMap.put(viewHolder, record);
        }
        record.postInfo = postInfo;
        // Bit 8 marks post-layout info as present; it is set even when postInfo is null.
        record.flags |= 8;
    }

    public void markDisappearing(RecyclerView.ViewHolder holder) {
        InfoRecord infoRecord = infoMap.getOrDefault(holder, null);
        if (infoRecord == null) {
            infoRecord = InfoRecord.obtain();
            infoMap.put(holder, infoRecord);
        }
        // Only bit 1 changes; the pre and post bits stay as they were.
        infoRecord.flags |= 1;
    }

    public boolean isDisappearing(RecyclerView.ViewHolder holder) {
        InfoRecord record = infoMap.getOrDefault(holder, null);
        // A holder without a record counts as not disappearing.
        return record != null && (record.flags & 1) != 0;
    }

    /**
     * Marks a ViewHolder as NOT being in the disappearing list.
     */
    public void clearDisappearing(RecyclerView.ViewHolder holder) {
        InfoRecord record = infoMap.getOrDefault(holder, null);
        if (record == null) {
            // No record means nothing to clear, and no record is created.
            return;
        }
        // Clearing the bit does not recycle the record, even when no bits remain.
        record.flags &= ~1;
    }

    /**
     * Removes all information related to a ViewHolder.
     */
    public void removeViewHolder(RecyclerView.ViewHolder holder) {
        // Scans from the end, compares by identity and stops at the first match, so at most one
        // entry is removed.
        for (int i = removedHolders.size() - 1; i >= 0; i--) {
            if (holder == removedHolders.valueAt(i)) {
                removedHolders.removeAt(i);
                break;
            }
        }
        // Returns the record to the pool so later obtain calls can reuse it.
        InfoRecord info = infoMap.remove(holder);
        if (info != null) {
            InfoRecord.recycle(info);
        }
    }

    /**
     * Adds the item information to the prelayout tracking
     *
     * @param holder The ViewHolder whose information is being saved
     * @param info   The information to save
     */
    public void addPreInfo(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo info) {
        InfoRecord record = infoMap.getOrDefault(holder, null);
        if (record == null) {
            record = InfoRecord.obtain();
            infoMap.put(holder, record);
        }
        record.preInfo = info;
        // Bit 4 marks pre-layout info as present, even when info is null.
        record.flags |= 4;
    }

    public final RecyclerView.ItemAnimator.ItemHolderInfo popInfo(RecyclerView.ViewHolder vh, int flags) {
        // The index lets the entry be removed by position below without a second search.
        int index = infoMap.indexOfKey(vh);
        if (index < 0) {
            return null;
        }
        InfoRecord record = infoMap.valueAt(index);
        // Returns null when the holder has no record or none of the requested bits is set.
        if (record != null && (record.flags & flags) != 0) {
            // Clears the requested bits before the info is picked, so a second call for the same
            // kind returns null.
            record.flags = record.flags & ~flags;
            RecyclerView.ItemAnimator.ItemHolderInfo info;
            // flags must be exactly 4 (pre) or 8 (post); any other mask that matches a set bit
            // throws.
            if (flags == 4) {
                info = record.preInfo;
            } else if (flags == 8) {
                info = record.postInfo;
            } else {
                throw new IllegalArgumentException(StringDecryptor.decrypt(""));
            }
            // if not pre/post anymore, remove from the list and recycle
            if ((record.flags & 0xc) == 0) {
                // Example: flags 1|4 popped with 4 leave 1, and 1 & 0xc is 0, so a record that was
                // only marked disappearing is also dropped and recycled.
                infoMap.removeAt(index);
                InfoRecord.recycle(record);
            }
            return info;
        }
        return null;
    }

    /**
     * Mutable per-holder entry; instances come from obtain and must not be used after recycle,
     * because the pool may hand them out again.
     */
    public static class InfoRecord {
        // Bits: 1 = disappearing, 4 = pre-layout info set, 8 = post-layout info set
        public int flags;
        public RecyclerView.ItemAnimator.ItemHolderInfo preInfo;
        public RecyclerView.ItemAnimator.ItemHolderInfo postInfo;
        /**
         * Holds up to 20 spare records; SynchronizedPool lets obtain and recycle run on different
         * threads.
         */
        public static Pool<InfoRecord> sPool = new SynchronizedPool<>(20);

        public static void recycle(InfoRecord record) {
            // Every field is reset before release, so a reused record starts with no flags and no
            // info.
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            sPool.release(record);
        }

        public static InfoRecord obtain() {
            InfoRecord record = sPool.acquire();
            // An empty pool yields null, and a fresh record is allocated instead.
            return (record == null) ? new InfoRecord() : record;
        }
    }

}
