/*
 * Acts as the single rewarded-ad manager, a BaseAdManager bound to AdType.REWARDED that supplies
 * two type-specific hooks. convertOhAds narrows loaded items to OhRewardAd, and
 * createLoaderWithPlacement builds an OhRewardAdLoader. INSTANCE is the shared object that
 * OhRewardAdLoader.LoadCallback calls to convert its results.
 */
package com.oh.ad.core.rewardad;

import com.lorvono.landroids.acts.support.AdItem;
import com.lorvono.landroids.acts.support.AdType;
import com.lorvono.landroids.acts.support.BaseAdManager;
import com.lorvono.landroids.acts.support.DebuggableCheck;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.ad.core.base.OhRewardAd;

import java.util.ArrayList;
import java.util.List;

public final class OhRewardAdManager extends BaseAdManager<OhRewardAd, OhRewardAdLoader> {

    public static final String TAG = StringDecryptor.decrypt("");
    public static final OhRewardAdManager INSTANCE = new OhRewardAdManager();

    @Override
    public List<OhRewardAd> convertOhAds(List<? extends AdItem> list) {
        Preconditions.checkNotNull(list, StringDecryptor.decrypt(""));
        DebuggableCheck debuggableCheck = DebuggableCheck.INSTANCE;
        Preconditions.checkNotNullArg(StringDecryptor.decrypt(""), list);
        if (debuggableCheck == null) {
            throw null;
        }
        ArrayList<OhRewardAd> arrayList = new ArrayList<>();
        // For example, the list [reward, other, reward] gives the two reward ads in their original
        // order and releases the other item, while an empty list gives an empty list.
        for (AdItem obj : list) {
            if (obj instanceof OhRewardAd) {
                arrayList.add((OhRewardAd) obj);
                continue;
            }
            // Items of another ad type are not handed out, so free them
            obj.release();
        }
        return arrayList;
    }

    @Override
    public OhRewardAdLoader createLoaderWithPlacement(String str) {
        Preconditions.checkNotNull(str, StringDecryptor.decrypt(""));
        DebuggableCheck debuggableCheck = DebuggableCheck.INSTANCE;
        Preconditions.checkNotNullArg(StringDecryptor.decrypt(""), str);
        if (debuggableCheck == null) {
            throw null;
        }
        // Nothing is cached, so each call returns a fresh loader for the placement.
        return new OhRewardAdLoader(str);
    }

    public OhRewardAdManager() {
        // The ad type passed here ties this manager to rewarded ads in the base class.
        super(AdType.REWARDED);
    }
}
