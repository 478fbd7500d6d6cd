/*
 * Singleton manager for the EXPRESS ad type. It creates one loader per placement request and turns
 * loaded items into express ads.
 */
package com.oh.ad.core.expressad;

import com.lorvono.landroids.acts.support.AdItem;
import com.lorvono.landroids.acts.support.AdType;
import com.lorvono.landroids.acts.support.BaseAdManager;
import com.lorvono.landroids.acts.support.NativeExpressAdImpl;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.ad.core.base.OhExpressAd;
import com.oh.ad.core.base.OhNativeAd;

import java.util.ArrayList;
import java.util.List;

public final class OhExpressAdManager extends BaseAdManager<OhExpressAd, OhExpressAdLoader> {
    public static final OhExpressAdManager INSTANCE = new OhExpressAdManager();

    public OhExpressAdManager() {
        super(AdType.EXPRESS);
    }

    @Override
    public List<OhExpressAd> convertOhAds(List<? extends AdItem> list) {
        Preconditions.checkParameterNotNull(list, StringDecryptor.decrypt(""));
        List arrayList = new ArrayList();
        for (AdItem ohAd : list) {
            if (ohAd instanceof OhExpressAd) {
                arrayList.add(ohAd);
            } else if (ohAd instanceof OhNativeAd) {
                arrayList.add(new NativeExpressAdImpl((OhNativeAd) ohAd));
            } else {
                ohAd.release();
            }
        }
        return arrayList;
    }

    @Override
    public OhExpressAdLoader createLoaderWithPlacement(String str) {
        Preconditions.checkParameterNotNull(str, StringDecryptor.decrypt(""));
        return new OhExpressAdLoader(str);
    }
}
