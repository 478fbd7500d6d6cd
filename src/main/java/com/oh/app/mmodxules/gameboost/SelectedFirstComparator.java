/*
 * Orders game keys by a four-level rank taken from GameListManager.addedGames and the selected
 * list, with higher ranks first.
 */
package com.oh.app.mmodxules.gameboost;

import com.lorvono.landroids.acts.support.GameListManager;

import java.util.Comparator;
import java.util.List;

import kotlin.comparisons.ComparisonsKt;

public final class SelectedFirstComparator<T> implements Comparator {
    public final List selected;

    @Override
    public final int compare(Object first, Object second){
        final String a= (String)first;
        final String b =(String) second;

        Integer aRank;
        // Rank 3 is selected but not added, 2 is added and selected, 1 is neither, and 0 is added
        // but not selected.
        if(GameListManager.addedGames.contains(a)&&this.selected.contains(a))
            aRank=2;
        else if(GameListManager.addedGames.contains(a)) aRank=0;
        else if(this.selected.contains(a))aRank=3;
        else aRank =1;

        // For example, with a selected only (3) and b added and selected (2), compareValues(2, 3)
        // is negative, so a sorts first.
        Integer bRank;
        if(GameListManager.addedGames.contains(b)&&this.selected.contains(b))
            bRank=2;
        else if(GameListManager.addedGames.contains(b)) bRank=0;
        else if(this.selected.contains(b))bRank=3;
        else bRank=1;

        // Higher ranks first: the selected games lead the list
        return ComparisonsKt.compareValues(bRank,aRank);
    }

    /**
     * The list reference is kept, so later changes to it affect later comparisons.
     */
    public SelectedFirstComparator(List selected){
        this.selected=selected;
    }
}
