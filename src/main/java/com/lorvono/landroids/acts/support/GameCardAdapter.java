/*
 * Shows one card for each package name in the list it is given. Binding a card fetches that
 * package's icon from AppIconLoader2, and the item count follows the list size, so RecyclerView
 * must be told whenever the list changes.
 */
package com.lorvono.landroids.acts.support;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

/** The cards of the added games in Game Boost's carousel, one app icon each. */
public final class GameCardAdapter extends RecyclerView.Adapter<GameCardAdapter.CardViewHolder> {
    /**
     * Held by reference, not copied, and each position indexes straight into it.
     */
    public final List<String> games;

    public GameCardAdapter(List<String> games) {
        this.games = games;
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view to the parent itself later.
        return new CardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_boost_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        holder.iconView.setImageDrawable(AppIconLoader2.INSTANCE.getAppIcon(games.get(position)));
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    public static final class CardViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;

        public CardViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.game_card_icon_view);
        }
    }
}
