/*
 * Releases one ad when invoked. It is passed as the completion callback of a swap, so the replaced
 * ad is released only once its successor is in place; a null ad makes it a no-op.
 */
package com.oh.ad.core.expressad;

import com.lorvono.landroids.acts.support.AdItem;
import com.lorvono.landroids.acts.support.Function0;
import com.lorvono.landroids.acts.support.Lambda;
import com.lorvono.landroids.acts.support.Unit;
import com.oh.ad.core.base.OhExpressAd;

public final class AdReleaser extends Lambda implements Function0<Unit> {
    public final OhExpressAd ad;

    public AdReleaser(OhExpressAd ad) {
        super(0);
        this.ad = ad;
    }

    @Override
    public Unit invoke() {
        AdItem adItem = this.ad;
        if (adItem != null) {
            adItem.release();
        }
        return Unit.INSTANCE;
    }
}
