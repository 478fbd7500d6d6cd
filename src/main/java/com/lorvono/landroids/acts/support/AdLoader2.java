/*
 * Runs a waterfall over the slot sets configured for one placement. show looks up the group, then
 * loadGroup walks the slot sets in order and starts up to count loads in parallel from the current
 * set. loadAd takes item positions one at a time and skips any position already tried. Each
 * started AdInstance stays in pendingAds until its failure callback removes it and moves that slot
 * to the next position. When a set runs out with nothing pending, loading moves on to the next
 * set, and passing the last set reports error 13003 to the listener. loadedIndexes and
 * triedPositions keep a set or a position from being started twice in one pass, and past the first
 * set or position a connectivity check runs before each step.
 */
package com.lorvono.landroids.acts.support;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;

import com.oh.ad.core.analytics.OhAdAnalytics;
import com.oh.ad.core.base.OhAdError;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class AdLoader2 {

    public static final String TAG = StringDecryptor.decrypt("");
    public final String placementId;
    /**
     * Slot-set indexes already entered during this show call; show clears it so that a new request
     * starts again from set 0.
     */
    public ArrayList<Integer> loadedIndexes = new ArrayList<>();
    /**
     * Item positions already tried inside the current slot set; loadGroup clears it before
     * starting the loads of a set.
     */
    public ArrayList<Integer> triedPositions = new ArrayList<>();
    /**
     * Ad instances started and not yet failed; while this list is not empty, loadGroup returns at
     * once, so a new set never starts over live requests.
     */
    public final ArrayList<AdInstance> pendingAds = new ArrayList<>();
    /**
     * When true, show reports error 14001 and returns, and loadGroup and loadAd stop advancing
     * through the sets.
     */
    public boolean loadOnce;
    public Activity activity;
    public ViewGroup container;
    /**
     * Receives every error this loader reports; each call site checks it for null first, so with
     * no listener set the errors are dropped.
     */
    public AdListener listener;

    public AdLoader2(String placementKey) {
        Preconditions.checkNotNull(placementKey, StringDecryptor.decrypt(""));
        this.placementId = placementKey;
    }

    /**
     * Entry point; activity and container are stored so that loadAd can later pass them to each
     * AdInstance.show, including from failure callbacks.
     */
    public final void show(Activity activity, ViewGroup container, int screenParam) {
        Preconditions.stringPlus(StringDecryptor.decrypt(""), this.placementId);
        if (this.loadOnce) {
            if (listener != null) {
                listener.onAdError(OhAdError.Companion.create(14001, StringDecryptor.decrypt("")));
            }
            return;
        }
        AdSlotGroup group = AdSlotConfigLoader.INSTANCE.loadSlotGroup(placementId);
        // A missing group and a group with no slot sets are handled alike: both report error
        // 110001 and log no placement request.
        if (group == null || group.slotSets.isEmpty()) {
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
            if (listener != null) {
                listener.onAdError(OhAdError.Companion.create(110001, StringDecryptor.decrypt("")));
            }
            return;
        }
        OhAdAnalytics.INSTANCE.logPlacementRequest(this.placementId);
        // Clearing here is what lets a second show call walk the same sets again; triedPositions
        // is cleared per set in loadGroup instead.
        this.loadedIndexes.clear();
        this.activity = activity;
        this.container = container;
        loadGroup(group.slotSets, 0, screenParam);
    }

    /**
     * groupIndex is the slot set to enter, and extra is passed through unchanged to
     * AdInstance.show; the method recurses with groupIndex + 1 to skip sets that were already
     * entered or that have no items.
     */
    public final void loadGroup(List<AdSlotGroup.AdSlotSet> list, int groupIndex, int extra) {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        // Keeps the next set from starting while ads from the current one are still pending; once
        // the last pending ad fails, its callback reaches loadAd, which calls back here with the
        // next index.
        if (!this.pendingAds.isEmpty()) {
            return;
        }
        // Already-entered sets are skipped by recursion; with sets 0 and 1 entered, a call for 0
        // moves on to 1 and then to 2.
        if (this.loadedIndexes.contains(groupIndex)) {
            loadGroup(list, groupIndex + 1, extra);
            return;
        }
        // The index is marked before the checks below, so a set that fails the network check is
        // not entered again during this pass.
        this.loadedIndexes.add(groupIndex);
        if (this.loadOnce) {
            AdListener listener = this.listener;
            if (listener != null) {
                listener.onAdError(OhAdError.Companion.create(13003, StringDecryptor.decrypt("")));
            }
        } else if (groupIndex >= list.size()) {
            AdListener listener = this.listener;
            if (listener != null) {
                listener.onAdError(OhAdError.Companion.create(13003, StringDecryptor.decrypt("")));
            }
        } else {
            // Only the first set skips the connectivity check; a later set with no connected
            // active network reports error 18001 and stops.
            if (groupIndex >= 1) {
                Context appContext = AppEnvironment.INSTANCE.getAppContext();
                Preconditions.checkNotNull(appContext, StringDecryptor.decrypt(""));
                NetworkInfo activeNetworkInfo = null;
                ConnectivityManager connectivityManager = null;
                try {
                    // A null service throws NullPointerException, which this try does not catch.
                    Object systemService = appContext.getSystemService(StringDecryptor.decrypt(""));
                    if (systemService == null) {
                        throw new NullPointerException(StringDecryptor.decrypt(""));
                    }
                    connectivityManager = (ConnectivityManager) systemService;
                } catch (SecurityException ignored) {
                    // without the service the network is treated as offline
                }
                if (connectivityManager != null) {
                    activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                }

                if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                    AdListener listener = this.listener;
                    if (listener != null) {
                        listener.onAdError(OhAdError.Companion.fromCode(18001));
                    }
                    return;
                }
            }
            AdSlotGroup.AdSlotSet adSlotSet = list.get(groupIndex);
            // A count of zero or below is treated as 1, so such a set loads one item at a time.
            int parallelCount = adSlotSet.count > 0 ? adSlotSet.count : 1;
            StringFormatter.concat("", "", "");
            if (adSlotSet.items.isEmpty()) {
                loadGroup(list, groupIndex + 1, extra);
                return;
            }
            StringFormatter.concat("", "", "");
            this.triedPositions.clear();
            // Capped by the number of items; a count of 3 with 2 items starts 2 loads.
            int loadCount = Math.min(parallelCount, adSlotSet.items.size());
            // Each pass starts one parallel slot at position i2. From the second slot on, the
            // network is checked after the load starts, and losing it ends the loop with no error
            // reported, which leaves the loads already started to finish or fail.
            for (int i2 = 0; i2 < loadCount; i2++) {
                loadAd(list, groupIndex, i2, i2, extra);
                if (i2 >= 1) {
                    Context appContext2 = AppEnvironment.INSTANCE.getAppContext();
                    Preconditions.checkNotNull(appContext2, StringDecryptor.decrypt(""));
                    NetworkInfo activeNetworkInfo3 = null;
                    ConnectivityManager connectivityManager2 = null;

                    try {
                        Object systemService2 = appContext2.getSystemService(StringDecryptor.decrypt(""));
                        if (systemService2 == null) {
                            throw new NullPointerException(StringDecryptor.decrypt(""));
                        }
                        connectivityManager2 = (ConnectivityManager) systemService2;
                    } catch (SecurityException ignored) {
                        // without the service the network is treated as offline
                    }
                    if (connectivityManager2 != null) {
                        activeNetworkInfo3 = connectivityManager2.getActiveNetworkInfo();
                    }

                    if (activeNetworkInfo3 == null || !activeNetworkInfo3.isConnected()) {
                        return;
                    }
                }
            }
        }
    }

    /**
     * itemIndex stays fixed as the parallel slot number used in analytics, while attemptIndex
     * walks through the set's items. A position already in triedPositions is skipped by recursing
     * with attemptIndex + 1. With 2 slots and 3 items, slot 0 takes item 0 and slot 1 takes item
     * 1; when slot 0 fails, it skips item 1 and takes item 2.
     */
    public final void loadAd(List<AdSlotGroup.AdSlotSet> adSlotSet, int groupIndex, int itemIndex, int attemptIndex, int extra) {
        StringFormatter.concat("", "", "");
        // With loadOnce set and nothing pending, the set is abandoned, and loadGroup then reports
        // 13003 for the next set.
        if (this.loadOnce && this.pendingAds.isEmpty()) {
            loadGroup(adSlotSet, groupIndex + 1, extra);
            return;
        }
        if (this.triedPositions.contains(attemptIndex)) {
            StringFormatter.concat("", "", "");
            loadAd(adSlotSet, groupIndex, itemIndex, attemptIndex + 1, extra);
            return;
        }
        this.triedPositions.add(attemptIndex);
        List<SplashConfig> list = adSlotSet.get(groupIndex).items;
        // Running off the end of the items advances to the next set only when no ad is still
        // pending, so the last slot to fail is the one that moves the waterfall on.
        if (attemptIndex >= list.size()) {
            if (this.pendingAds.isEmpty()) {
                loadGroup(adSlotSet, groupIndex + 1, extra);
            }
            StringFormatter.concat("", "", "");

            return;
        }
        // Positions after the first need a connected network; without one, the set is treated as
        // exhausted.
        if (attemptIndex >= 1) {
            Context appContext = AppEnvironment.INSTANCE.getAppContext();
            Preconditions.checkNotNull(appContext,
                    StringDecryptor.decrypt(""));
            NetworkInfo activeNetworkInfo = null;
            ConnectivityManager connectivityManager = null;

            try {
                Object systemService = appContext.getSystemService(StringDecryptor.decrypt(""));
                if (systemService == null) {
                    throw new NullPointerException(StringDecryptor.decrypt(""));
                }

                connectivityManager = (ConnectivityManager) systemService;
            } catch (SecurityException ignored) {
                // without the service the network is treated as offline
            }
            if (connectivityManager != null) {
                activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            }

            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                if (this.pendingAds.isEmpty()) {
                    loadGroup(adSlotSet, groupIndex + 1, extra);
                }
                StringFormatter.concat("", "", "");

                return;
            }
        }

        SplashConfig adPlacementConfig = list.get(attemptIndex);
        // Both the adapter class name and the vendor config are looked up by placement key; if
        // either is missing, a debuggable build throws and any other build falls back to a
        // FallbackAdInstance.
        String adapterClassName = AppEnvironment.INSTANCE.getAdapterClassName(adPlacementConfig.placementKey);
        VendorConfig vendorConfig = AppEnvironment.INSTANCE.getVendorConfig(adPlacementConfig.placementKey);
        AdInstance adInstance = null;
        if (adapterClassName != null && vendorConfig != null) {
            // the adapter class offers a static factory taking the vendor and placement config
            try {
                Class<?> adapterClass = Class.forName(adapterClassName);
                Method factoryMethod = adapterClass.getMethod(StringDecryptor.decrypt(""), VendorConfig.class, SplashConfig.class);
                Object created = factoryMethod.invoke(null, vendorConfig, adPlacementConfig);
                // Any failure while loading the class, finding or invoking the factory, or a
                // result of another type, leaves adInstance null.
                if (created instanceof AdInstance) {
                    adInstance = (AdInstance) created;
                }
            } catch (Throwable ignored) {
            }
            if (adInstance == null) {
                // A failed factory throws a RuntimeException only with strictMode on in a
                // debuggable build; otherwise a FallbackAdInstance stands in.
                if (AppEnvironment.strictMode && DebuggableCheck.INSTANCE.isDebuggable()) {
                    throw new RuntimeException(StringDecryptor.decrypt("") + adapterClassName + StringDecryptor.decrypt(""));
                }
                adInstance = new FallbackAdInstance(adPlacementConfig);
            }
        } else {
            if (DebuggableCheck.INSTANCE.isDebuggable()) {
                throw new RuntimeException(Preconditions.stringPlus(StringDecryptor.decrypt(""), adPlacementConfig.placementKey));
            }
            adInstance = new FallbackAdInstance(adPlacementConfig);
        }
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        String placementKey = adInstance.config.placementKey;
        // A placement held back by FrequencyLimiter is logged as requested and answered with
        // result code 4 and zero duration, then the next position is tried without touching
        // pendingAds.
        if (!FrequencyLimiter.INSTANCE.shouldShow(adPlacementConfig)) {
            OhAdAnalytics.INSTANCE.logAdIdRequest(adInstance.config, groupIndex, itemIndex);
            OhAdAnalytics.INSTANCE.logAdIdResponse(adInstance.config, groupIndex, itemIndex, 4, 0L);
            this.loadAd(adSlotSet, groupIndex, itemIndex, attemptIndex + 1, extra);
            return;
        }

        // Added before the load starts, so loadGroup calls return early and an exhausted set does
        // not advance until the failure callback removes this instance.
        this.pendingAds.add(adInstance);
        final AdInstance adCopy = adInstance;
        // Failure path only: the instance leaves pendingAds, and the same parallel slot moves to
        // the next untried position in this set.
        FailureCallback<AdInstance, List<? extends AdItem>, OhAdError, Unit> errorCallback = (ad, loadedAds, error) -> {
            Preconditions.checkNotNull(ad, StringDecryptor.decrypt(""));
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
            String loaderPlacementId = this.placementId;
            StringFormatter.concat("", "", "");
            String failedPlacementKey = adCopy.config.placementKey;
            StringDecryptor.decrypt("");
            // Removal must come before loadAd: if the set is exhausted, loadAd moves to the next
            // set only when pendingAds is empty.
            this.pendingAds.remove(ad);
            this.loadAd(adSlotSet, groupIndex, itemIndex, attemptIndex + 1, extra);
            return Unit.INSTANCE;
        };
        adInstance.callback = errorCallback;
        // Reads the activity and container stored by the last show call.
        Activity activityCopy = this.activity;
        ViewGroup containerCopy = this.container;
        StringDecryptor.decrypt("");

        // Only an instance in state 0 is started; it moves to state 1 and gets its load time and
        // indexes before show is called, and a timed expiry is scheduled after it.
        if (adInstance.state == 0) {
            adInstance.state = 1;
            adInstance.loadTime = System.currentTimeMillis();
            adInstance.groupIndex = groupIndex;
            adInstance.itemIndex = itemIndex;
            StringDecryptor.decrypt("");
            Preconditions.stringPlus(adInstance.config.buildKey(), StringDecryptor.decrypt(""));
            OhAdAnalytics.INSTANCE.logAdIdRequest(adInstance.config, groupIndex, itemIndex);
            adInstance.show(extra, activityCopy, containerCopy);
            // timeouts below 500 ms fall back to 3 s
            adInstance.handler.postDelayed(() -> AdInstance.expire(adCopy), adInstance.config.timeoutMs >= 500 ? adInstance.config.timeoutMs : 3000L);
        }
    }

    /**
     * Receives error reports only, such as the 13003, 14001, 18001 and 110001 codes built above.
     */
    public interface AdListener {
        void onAdError(OhAdError ohAdError);
    }
}
