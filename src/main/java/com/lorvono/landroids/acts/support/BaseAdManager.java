/*
 * A generic base for ad managers, typed by their ad item and loader subtypes. It keeps a
 * per-placement active flag in placementActiveMap and hands preloading, pool checks and taking ads
 * to AdLoader.Companion. When a placement becomes active, it starts a refresh through
 * AdPlacementRefresher, chosen by the ordinal of adType. Subclasses turn loaded items into their
 * own type and create a loader for each placement. Deactivating only records false, so activating
 * the same placement again triggers a new refresh.
 */
package com.lorvono.landroids.acts.support;

import com.oh.ad.core.OhAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 所有广告管理类的基类
 */
public abstract class BaseAdManager
    <OhAdSub extends AdItem, OhAdLoaderSub extends AdLoader3> {


    public final AdType adType;

    /**
     * adType must not be null. The map starts empty, so every placement counts as inactive until
     * activePlacementInProcess marks it.
     */
    public BaseAdManager(AdType adType) {
        Preconditions.checkNotNull(adType, StringDecryptor.decrypt(""));
        this.adType = adType;
        this.placementActiveMap = new HashMap<>();
    }



    /**
     * 预加载
     */
    public final void preload(String placement,int size) {
        Preconditions.checkNotNull(placement, StringDecryptor.decrypt(""));
        AdLoader.Companion.preload(placement, size);
    }

    /**
     * 广告池中是否存在广告
     */
    public final boolean haveAdInPool(String placement) {
        Preconditions.checkNotNull(placement, StringDecryptor.decrypt(""));
        AdLoader.Companion instance = AdLoader.Companion;
        // The count stays 0 unless all checks pass: ads are enabled, the loader reports the
        // placement active, and either the placement matches a fixed name or OhAds says the user
        // is not a nature user. Note that this checks AdLoader's own active state, not
        // placementActiveMap.
        int i = 0;
        if(AppEnvironment.adsEnabled){
            if(instance.isPlacementActive(placement)){
                if(StringUtils.equals(placement, StringDecryptor.decrypt(""), true)||!OhAds.INSTANCE.isNatureUser()){
                    i = ListenerRegistry.INSTANCE.getListenerCount(placement);
                }
            }
        }
        // True only when at least one listener is registered for the placement in
        // ListenerRegistry.
        return i>0;
    }




    /**
     * 从管理的广告缓存中获取指定广告
     * @param placement 广告位
     * @param size 广告个数
     */
    public final List<OhAdSub> fetch(String placement,int size) {
        Preconditions.checkNotNull(placement, StringDecryptor.decrypt(""));
        // Takes up to size ads from the loader and runs them through the subclass's convertOhAds.
        return convertOhAds(AdLoader.Companion.takeAds(placement, size));
    }

    /**
     * 载入广告
     */
    public final void activePlacementInProcess(String ... placements) {
        final List<String> needRefreshPlacementList = new ArrayList<>();
        Preconditions.checkNotNull(placements, StringDecryptor.decrypt(""));
        for (final String placement : placements) {
            Boolean activeStatus = placementActiveMap.get(placement);
            // A missing or false flag means the placement needs a refresh, and one already active
            // is skipped. Example: activating ("a", "b") while "a" is active refreshes only "b". A
            // duplicate within one call is listed once, because the first copy sets the flag to
            // true before the second is checked.
            if (activeStatus==null||!activeStatus) {
                needRefreshPlacementList.add(placement);
            }
            placementActiveMap.put(placement,true);
        }
        if(!needRefreshPlacementList.isEmpty()) {
            // 按广告类型的序号刷新
            switch (adType.ordinal()) {
                case 0:
                    AdPlacementRefresher.INSTANCE.refreshNative(needRefreshPlacementList);
                    break;
                case 1:
                    AdPlacementRefresher.INSTANCE.refreshExpress(needRefreshPlacementList);
                    break;
                case 2:
                    AdPlacementRefresher.INSTANCE.refreshInterstitial(needRefreshPlacementList);
                    break;
                case 4:
                    AdPlacementRefresher.INSTANCE.refreshReward(needRefreshPlacementList);
                    break;
            }
        }
    }

    /**
     * 关闭广告
     */
    public final void deactivePlacementInProcess(String ...placements) {
        Preconditions.checkNotNull(placements, StringDecryptor.decrypt(""));
        for (String placement : placements) {
            // Stores false instead of removing the entry, so getActivePlacements leaves the
            // placement out and the next activation refreshes it again.
            placementActiveMap.put(placement, false);
        }
    }



    /**
     *存储的placement激活状态
     */
    public final HashMap<String,Boolean> placementActiveMap;

    /**
     * 将广告列表转换为子类型列表
     */
    public abstract List<OhAdSub> convertOhAds(List<? extends AdItem> oh2Ads);

    /**
     * 获取当前激活的广告位
     */
    public final List<String> getActivePlacements() {
        // Collects the keys whose flag is true, in HashMap iteration order rather than the order
        // they were activated.
        List<String> activePlacements = new ArrayList<>();
        for (String key : placementActiveMap.keySet()) {
            Boolean activeStatus = placementActiveMap.get(key);
            if (activeStatus != null && activeStatus) {
                activePlacements.add(key);
            }
        }
        return activePlacements;
    }

    /**
     * 当前广告位广告是否激活中
     */
    public final boolean isPlacementActive(String placement) {
        Preconditions.checkNotNull(placement, StringDecryptor.decrypt(""));
        Boolean activeStatus = placementActiveMap.get(placement);
        // An unknown placement reads as inactive; this check also avoids unboxing a null Boolean.
        if (activeStatus == null) {
            return false;
        }
        return activeStatus;
    }

    /**
     * 创建指定广告位的loader
     */
    public abstract OhAdLoaderSub createLoaderWithPlacement(String placement);
}
