/*
 * Runs one ad request for a placement and reports the outcome to a single AdLoadListener.
 * internalLoad goes ahead only on its first call. It stores the listener and builds a
 * PlacementLoadClient, which calls back into handleAdLoadReceived and handleAdLoadFinished. Before
 * loading, it checks that AppEnvironment is initialized and that the placement is active; it then
 * either hands over a cached ad or starts a fresh load through the client's session. Once cancel
 * sets isCanceled, no callback reaches the listener.
 */
package com.lorvono.landroids.acts.support;

import android.app.Activity;
import android.view.ViewGroup;

import com.oh.ad.core.OhAds;
import com.oh.ad.core.base.OhAdError;

import java.util.List;

public abstract class AdLoader3 {
    public static final String TAG = StringDecryptor.decrypt("");
    public static final AdLoaderCompanion Companion = new AdLoaderCompanion(null);
    /**
     * Set by the first internalLoad call and never reset, so each instance loads at most once.
     */
    public boolean hasLoaded;
    /**
     * Set only by cancel; both handle methods check it before calling the listener.
     */
    public boolean isCanceled;
    /**
     * The client built by internalLoad; cancel sets loadOnce on its session.
     */
    public AdLoader loadClient;
    public AdLoadListener ohAdLoadListener;
    public final String placement;

    public static final class AdLoaderCompanion {
        public AdLoaderCompanion(ConstructorMarker marker) {
        }
    }

    public interface AdLoadListener {
        void onAdsFailed(AdLoader3 adLoader, OhAdError ohAdError);

        void onAdsLoaded(AdLoader3 adLoader, List<? extends AdItem> list);
    }

    public final String getPlacement() {
        return placement;
    }

    public AdLoader3(String placement) {
        Preconditions.checkParameter(placement, StringDecryptor.decrypt(""));
        this.placement = placement;
    }

    /**
     * Reports the failure unless canceled, then always cancels, so a failure ends the loader. The
     * null error sent after cached ads also lands here, so the listener gets onAdsFailed with a
     * null error right after onAdsLoaded.
     */
    final void handleAdLoadFinished(OhAdError errorCode) {
        if (!isCanceled) {
            AdLoadListener listener = this.ohAdLoadListener;
            if (listener != null) {
                listener.onAdsFailed(this, errorCode);
            }
        }
        cancel();
    }

    /**
     * Does not cancel, so a later handleAdLoadFinished call can still reach the listener.
     */
    final void handleAdLoadReceived(List<? extends AdItem> list) {
        if (!isCanceled) {
            AdLoadListener listener = this.ohAdLoadListener;
            if (listener != null) {
                listener.onAdsLoaded(this, list);
            }
        }
    }

    public final void cancel() {
        isCanceled = true;
        ohAdLoadListener = null;
        AdLoader client = this.loadClient;
        if (client != null) {
            DebuggableCheck debuggableCheck = DebuggableCheck.INSTANCE;
            Preconditions.concat(StringDecryptor.decrypt(""), client.placementId);
            if (debuggableCheck == null) {
                throw null;
            }
            client.session.loadOnce = true;
        }
    }

    /**
     * i becomes the client's maxCount, which a fresh load passes to session.show. A second call
     * returns at once without storing its listener.
     */
    public final void internalLoad(int i, Activity activity, ViewGroup viewGroup, AdLoadListener loadListener) {
        Preconditions.checkParameter(loadListener, StringDecryptor.decrypt(""));
        DebuggableCheck debuggableCheck = DebuggableCheck.INSTANCE;
        StringFormatter.concat("", "", "");
        boolean hasLoaded = this.hasLoaded;
        if (debuggableCheck == null) {
            throw null;
        }
        if (hasLoaded) {
            return;
        }
        this.hasLoaded = true;
        this.ohAdLoadListener = loadListener;
        String placement = this.placement;
        AdLoader client = new PlacementLoadClient(i, activity, viewGroup, this, placement);
        loadClient = client;
        if (client != null) {
            if (AppEnvironment.INSTANCE == null) {
                throw null;
            }
            OhAdError.Factory errorFactory;
            String message;
            if (!AppEnvironment.initialized) {
                errorFactory = OhAdError.Companion;
                message = StringDecryptor.decrypt("");
            } else if (!AdLoader.Companion.isPlacementActive(client.placementId)) {
                errorFactory = OhAdError.Companion;
                message = Preconditions.concat(StringDecryptor.decrypt(""), client.placementId);
            } else {
                String placementId = client.placementId;
                Preconditions.checkParameter(placementId, StringDecryptor.decrypt(""));
                // A cached or fresh load happens only when the id matches a fixed name or when
                // OhAds reports the user is not a nature user; otherwise the error below is
                // reported.
                if (StringUtils.equals(placementId, StringDecryptor.decrypt(""), true) || !OhAds.INSTANCE.isNatureUser()) {
                    // Cached ads are delivered at once; otherwise a fresh load is started
                    List<AdItem> ads = AdLoader.Companion.takeAds(client.placementId, 1);
                    if (!ads.isEmpty()) {
                        client.onAdsLoaded(ads);
                        client.onAdError(null);
                        return;
                    }
                    DebuggableCheck debuggableCheck1 = DebuggableCheck.INSTANCE;
                    Preconditions.concat(StringDecryptor.decrypt(""), client.placementId);
                    if (debuggableCheck1 == null) {
                        throw null;
                    }
                    // The listener is attached before show, so the results of this load come back
                    // through the client.
                    client.session.listener = new LoadClientListener(client);
                    client.session.show(client.activity, client.container, client.maxCount);
                    return;
                }
                errorFactory = OhAdError.Companion;
                message = StringDecryptor.decrypt("");
            }
            // All three refusals share code 100001 and differ only in their message. onAdError
            // forwards to handleAdLoadFinished, which reports the error and cancels.
            client.onAdError(errorFactory.create(100001, message));
        }
    }
}
