/*
 * Each of the four static methods wraps one token in a one-element list and sends it to a
 * different refresh call on AdPlacementRefresher: pause goes to reward, resume to express, track
 * to native and untrack to interstitial. getListenerCount only reads the shared static listeners
 * map.
 */
package com.lorvono.landroids.acts.support;

import java.util.ArrayList;
import java.util.HashMap;

public final class ListenerRegistry {
    public static final ListenerRegistry INSTANCE = new ListenerRegistry();
    public static final String TAG = Strings.decrypt("");

    /**
     * Shared by every caller because the map is static, and nothing in this class writes to it.
     */
    public static final HashMap<String, ArrayList<AdItem>> listeners = new HashMap<>();

    public static final void pause(String token) {
        Preconditions.checkNotNullParameter(token, Strings.decrypt(""));
        AdPlacementRefresher.INSTANCE.refreshReward(
                Base64Codec.LineSplitter.asList(new String[]{token}));
    }

    public static final void resume(String token) {
        Preconditions.checkNotNullParameter(token, Strings.decrypt(""));
        AdPlacementRefresher.INSTANCE.refreshExpress(
                Base64Codec.LineSplitter.asList(new String[]{token}));
    }

    public static final void track(String token) {
        Preconditions.checkNotNullParameter(token, Strings.decrypt(""));
        AdPlacementRefresher adPlacementRefresher = AdPlacementRefresher.INSTANCE;
        adPlacementRefresher.refreshNative(
                Base64Codec.LineSplitter.asList(new String[]{token}));
    }

    public static final void untrack(String token) {
        Preconditions.checkNotNullParameter(token, Strings.decrypt(""));
        AdPlacementRefresher adPlacementRefresher = AdPlacementRefresher.INSTANCE;
        adPlacementRefresher.refreshInterstitial(
                Base64Codec.LineSplitter.asList(new String[]{token}));
    }

    public final int getListenerCount(String key) {
        Preconditions.checkNotNullParameter(key, Strings.decrypt(""));
        ArrayList<AdItem> arrayList = listeners.get(key);
        // A key with no entry counts as 0, and a key mapped to a list of three items gives 3.
        return arrayList == null ? 0 : arrayList.size();
    }
}
