package com.oh.app.mmodxules.gameboost;

import com.lorvono.landroids.acts.support.GameListManager;

import java.util.Comparator;
import java.util.List;

import kotlin.comparisons.ComparisonsKt;

public final class SelectedFirstComparator<T> implements Comparator {
    public final List selected;

    @Override
    public final int compare(Object ao0, Object ao1){
        final String a= (String)ao0;
        final String b =(String) ao1;

        Integer an;
        if(GameListManager.addedGames.contains(a)&&this.selected.contains(a))
            an=2;
        else if(GameListManager.addedGames.contains(a)) an=0;
        else if(this.selected.contains(a))an=3;
        else an =1;

        Integer bm;
        if(GameListManager.addedGames.contains(b)&&this.selected.contains(b))
            bm=2;
        else if(GameListManager.addedGames.contains(b)) bm=0;
        else if(this.selected.contains(b))bm=3;
        else bm=1;

        // Higher ranks first: the selected games lead the list
        return ComparisonsKt.compareValues(bm,an);
    }

    public SelectedFirstComparator(List selected){
        this.selected=selected;
    }
}
