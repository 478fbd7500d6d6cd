/*
 * Builds the block-mode settings screen: a vertical list of four titled rows, each showing one
 * on/off setting read from the preference store. The host activity captured in onAttach supplies
 * the context for the layout manager, so onAttach must run before onCreateView, as the fragment
 * lifecycle guarantees. The row list is shared with the click listener, which toggles and saves
 * the same keys by position.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * description : 拦截列表
 */
public final class BlockModeFragment extends BaseFragment {
   /**
    * Set in onCreateView and read by the click listener to redraw a toggled row.
    */
   public ItemAdapter<BlockModeItem> adapter;
   /**
    * Stays null until onAttach, so anything reading it must run after attachment.
    */
   public BaseActivity host;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, StringDecryptor.decrypt(""));
      View view = inflater.inflate(R.layout.call_assistant_fragment_block_mode, container, false);
      View recyclerViewView = view.findViewById(R.id.recycler_view);
      Intrinsics.checkNotNullExpressionValue(recyclerViewView, StringDecryptor.decrypt(""));
      RecyclerView recyclerView = (RecyclerView)recyclerViewView;
      BaseActivity activity = this.host;
      if (activity == null) {
         Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
         throw null;
      }

      recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager((Context)activity));
      // Row order matters: the listener and the loop below both tie position 0 to the block-mode
      // key and positions 1 to 3 to the unknown-number, non-contact and all-number keys.
      ArrayList<BlockModeItem> items = new ArrayList<>();
      items.add(new BlockModeItem(this.getString(R.string.call_assistant_strategy_block_tip_title), this.getString(R.string.call_assistant_strategy_block_tip_subtitle)));
      items.add(new BlockModeItem(this.getString(R.string.call_assistant_strategy_block_unknown_title), this.getString(R.string.call_assistant_strategy_unknown_number_subtitle)));
      items.add(new BlockModeItem(this.getString(R.string.call_assistant_strategy_not_contact_title), this.getString(R.string.call_assistant_strategy_non_contact_subtitle)));
      items.add(new BlockModeItem(this.getString(R.string.call_assistant_strategy_all_number_title), this.getString(R.string.call_assistant_strategy_all_number_subtitle)));
      int index = 0;

      // Each row's checked flag comes from its stored value, with true as the default for the
      // first row and false for the other three.
      for(int size = items.size(); index < size; ++index) {
         if (index == 0) {
            items.get(index).checked = KeyValueStore.factory.create(BlockListManager.PREFS_NAME).getBoolean(BlockListManager.KEY_BLOCK_MODE, true);
         } else if (index == 1) {
            items.get(index).checked = KeyValueStore.factory.create(BlockListManager.PREFS_NAME).getBoolean(BlockListManager.KEY_UNKNOWN_NUMBER_MODE, false);
         } else if (index == 2) {
            items.get(index).checked = KeyValueStore.factory.create(BlockListManager.PREFS_NAME).getBoolean(BlockListManager.KEY_NON_CONTACT_MODE, false);
         } else if (index == 3) {
            items.get(index).checked = KeyValueStore.factory.create(BlockListManager.PREFS_NAME).getBoolean(BlockListManager.KEY_ALL_NUMBER_MODE, false);
         }
      }

      this.adapter = new ItemAdapter<>(items, null);
      recyclerView.setAdapter(this.adapter);
      ItemAdapter<BlockModeItem> itemAdapter = this.adapter;
      if (itemAdapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
         throw null;
      }

      // The listener receives the same list the adapter shows, so its toggles change what the
      // adapter draws.
      itemAdapter.setOnItemClickListener(new BlockModeClickListener(items, this));
      return view;
   }

   @Override
   public void onAttach(Context context) {
      Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
      super.onAttach(context);
      // The cast fails with a ClassCastException if the fragment is attached to a context that
      // isn't a BaseActivity.
      this.host = (BaseActivity)context;
   }
}
