package com.lorvono.landroids.acts.support;

import android.app.SearchableInfo;
import android.database.Cursor;
import android.view.View;

/** appcompat's SuggestionsAdapter: the search suggestions shown under a search view. */
public abstract class CursorAdapterBridge extends BaseCursorAdapter {
    public View anchorView;
    public SearchableInfo queryArgs;

    // The suggestions for the query, at most limit of them (SuggestionsAdapter.getSearchManagerSuggestions).
    public abstract Cursor query(SearchableInfo searchable, String query, int limit);
}
