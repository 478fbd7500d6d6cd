/*
 * Handles taps on the block-mode list: it flips the tapped item's checked flag in the list it
 * shares with the fragment's adapter, asks that adapter to redraw the one row, and writes the new
 * value to the preference store under the key matching the row's position.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class BlockModeClickListener implements ItemAdapter.OnItemClickListener {
   public final ArrayList<BlockModeItem> items;
   public final BlockModeFragment fragment;

   public BlockModeClickListener(ArrayList<BlockModeItem> items, BlockModeFragment fragment) {
      this.items = items;
      this.fragment = fragment;
   }

   @Override
   public boolean onItemClick(View view, int position) {
      // The flag is flipped in place, so the adapter, built from this same list, shows the new
      // state once notified.
      boolean checked = !this.items.get(position).checked;
      this.items.get(position).checked = checked;
      RecyclerView.Adapter<?> adapter = this.fragment.adapter;
      if (adapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
         throw null;
      }

      adapter.notifyItemRangeChanged(position, 1, null);
      // Positions 0 to 3 map to the same keys the fragment reads when building the rows; any other
      // position only redraws the row.
      if (position != 0) {
         if (position != 1) {
            if (position != 2) {
               if (position == 3) {
                  KeyValueStore.factory.create(BlockListManager.PREFS_NAME).putBoolean(BlockListManager.KEY_ALL_NUMBER_MODE, checked);
               }
            } else {
               KeyValueStore.factory.create(BlockListManager.PREFS_NAME).putBoolean(BlockListManager.KEY_NON_CONTACT_MODE, checked);
            }
         } else {
            KeyValueStore.factory.create(BlockListManager.PREFS_NAME).putBoolean(BlockListManager.KEY_UNKNOWN_NUMBER_MODE, checked);
         }
      } else {
         KeyValueStore.factory.create(BlockListManager.PREFS_NAME).putBoolean(BlockListManager.KEY_BLOCK_MODE, checked);
      }

      return true;
   }
}
