/*
 * Loads one splash ad for a placement by walking its slot groups in order and, inside a group,
 * running one or more vendor chains in parallel. load() rejects the request on consent, placement
 * activation, user type or missing slot config, then hands the slot sets to loadGroups. loadGroups
 * starts up to `count` chains through loadVendors, and each chain builds an adapter by reflection,
 * gives it a FrameLayout inside the container, and moves to the next vendor index when it fails. A
 * group is left only once its chains run out with no adapter still loading. The first adapter that
 * receives or displays an ad cancels the others, and once state is FINISHED no callback reaches
 * the caller's listener.
 */
package com.oh.ad.core.splashad;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorvono.landroids.acts.support.AdSlotConfigLoader;
import com.lorvono.landroids.acts.support.AdSlotGroup;
import com.lorvono.landroids.acts.support.AdSlotGroup.AdSlotSet;
import com.lorvono.landroids.acts.support.AppEnvironment;
import com.lorvono.landroids.acts.support.ConstructorMarker;
import com.lorvono.landroids.acts.support.FrequencyLimiter;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.SplashAdHolder;
import com.oh.ad.core.analytics.OhAdAnalytics;
import com.lorvono.landroids.acts.support.SplashConfig;
import com.lorvono.landroids.acts.support.StringUtils;
import com.lorvono.landroids.acts.support.Strings;
import com.lorvono.landroids.acts.support.StringFormatter;
import com.lorvono.landroids.acts.support.DebuggableCheck;
import com.lorvono.landroids.acts.support.VendorConfig;
import com.oh.ad.core.OhAds;
import com.oh.ad.core.base.OhAdError;
import com.oh.ad.core.base.OhSplashAd;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class OhSplashAdLoader {

  public static final Companion Companion = new Companion(null);
  public static final String TAG = Strings.decrypt("");

  /**
   * load() only proceeds from STATE_READY and moves to STATE_LOADING; every rejection, exhaustion,
   * offline stop and cancel sets STATE_FINISHED, after which adapter callbacks are dropped.
   */
  public static final int STATE_READY = 0;
  public static final int STATE_LOADING = 1;
  public static final int STATE_FINISHED = 4;

  /**
   * Caller-facing callbacks, forwarded from adapter callbacks only while state is not
   * STATE_FINISHED and a listener is still stored.
   */
  public interface OhSplashAdListener {
    void onAdFailed(OhAdError adError);

    void onAdReceived(OhSplashAd ad);

    void onAdClicked(OhSplashAd ad);

    void onAdDismissed(OhSplashAd ad);

    void onAdDisplayed(OhSplashAd ad);
  }

  public static final class Companion {
    public Companion(ConstructorMarker marker) {
    }
  }

  public final String placement;
  public int state;
  public ViewGroup adContainer;
  public Activity activity;
  public OhSplashAdListener splashAdListener;
  /**
   * Group indexes already entered in this load, so a group is never started twice.
   */
  public ArrayList<Integer> groupIndexList;
  /**
   * Vendor indexes already claimed by some chain in the current group; cleared each time a group
   * starts, so parallel chains never load the same item.
   */
  public ArrayList<Integer> vendorIndexList;
  public boolean isShowMask;
  /**
   * Adapters whose load is in flight; while it is non-empty, loadGroups refuses to move on to
   * another group.
   */
  public final ArrayList<OhSplashAd> loadingAdapters;

  public OhSplashAdLoader(String placement) {
    Preconditions.checkNotNullParameter(placement, Strings.decrypt(""));
    this.placement = placement;
    this.groupIndexList = new ArrayList<>();
    this.vendorIndexList = new ArrayList<>();
    this.loadingAdapters = new ArrayList<>();
  }

  public final void load(
      Activity activity, ViewGroup adContainer, OhSplashAdListener splashAdListener) {
    Preconditions.checkNotNullParameter(activity, Strings.decrypt(""));
    Preconditions.checkNotNullParameter(adContainer, Strings.decrypt(""));
    Preconditions.checkNotNullParameter(splashAdListener, Strings.decrypt(""));
    // Calls made while loading or after finishing are ignored.
    if (this.state != STATE_READY) {
      return;
    }
    this.state = STATE_LOADING;
    // Each rejection below reports failure synchronously, before any reference or view is stored.
    if (!AppEnvironment.consentGiven) {
      this.state = STATE_FINISHED;
      splashAdListener.onAdFailed(
          OhAdError.Companion.create(100001, Strings.decrypt("")));
      return;
    }
    if (!OhSplashAdManager.INSTANCE.isPlacementActive(this.placement)) {
      this.state = STATE_FINISHED;
      splashAdListener.onAdFailed(
          OhAdError.Companion.create(100001,
              Preconditions.stringPlus(Strings.decrypt(""), this.placement)));
      return;
    }
    // Every placement except one fixed name is refused when OhAds reports a nature user.
    if (!StringUtils.equals(this.placement, Strings.decrypt(""), true)
        && OhAds.INSTANCE.isNatureUser()) {
      this.state = STATE_FINISHED;
      splashAdListener.onAdFailed(
          OhAdError.Companion.create(100001, Strings.decrypt("")));
      return;
    }
    AdSlotGroup adSlotGroup = AdSlotConfigLoader.INSTANCE.loadSlotGroup(this.placement);
    if (adSlotGroup == null) {
      this.state = STATE_FINISHED;
      splashAdListener.onAdFailed(OhAdError.Companion.create(110001,
          Preconditions.stringPlus(Strings.decrypt(""), this.placement)));
      return;
    }
    // References are stored only after all checks pass; cancel() clears them again.
    this.activity = activity;
    this.adContainer = adContainer;
    this.splashAdListener = splashAdListener;

    OhAdAnalytics.INSTANCE.logPlacementRequest(this.placement);
    // Cleared before starting so index 0 is not mistaken for an already-visited group.
    this.groupIndexList.clear();
    loadGroups(adSlotGroup.slotSets, 0);
  }

  public final void cancel() {
    // Only a load in progress can be cancelled. Setting STATE_FINISHED first makes any callback
    // that arrives from a cancelled adapter a no-op.
    if (this.state != STATE_LOADING) {
      return;
    }
    this.state = STATE_FINISHED;
    cancelLoadingAdapters();
    if (this.adContainer != null) {
      // Removes every view in the container, including the wrapper frames added for adapters.
      adContainer.removeAllViews();
    }
    this.activity = null;
    this.adContainer = null;
    this.splashAdListener = null;
  }

  public final boolean isShowMask() {
    return this.isShowMask;
  }

  public final void setShowMask(boolean showMask) {
    this.isShowMask = showMask;
  }

  /**
   * Enters group `index`, or the first later group not yet visited, and either starts its vendor
   * chains or reports that all groups failed.
   */
  private final void loadGroups(List<AdSlotSet> adSlotSets, int index) {
    Strings.decrypt("");
    Strings.decrypt("");

    if (this.state != STATE_LOADING) {
      return;
    }
    // An adapter still loading means the current group may yet succeed; moving on happens later
    // from loadVendors once the last chain is exhausted.
    if (!this.loadingAdapters.isEmpty()) {
      return;
    }
    if (this.groupIndexList.contains(index)) {
      loadGroups(adSlotSets, index + 1);
      return;
    } else {
      this.groupIndexList.add(index);
    }
    // Running past the last group means every group failed, so the caller gets error 13003.
    if (index >= adSlotSets.size()) {
      this.state = STATE_FINISHED;
      if (this.splashAdListener != null) {
        splashAdListener.onAdFailed(
            OhAdError.Companion.create(13003, Strings.decrypt("")));
      }
      Strings.decrypt("");
      Strings.decrypt("");
      return;
    }
    // Groups after the first start only with an active connection. A SecurityException from
    // getSystemService leaves networkInfo null, which counts as offline and ends the load with
    // error 18001.
    if (index >= 1) {
      Context context = AppEnvironment.INSTANCE.getAppContext();
      NetworkInfo networkInfo = null;
      checkNetwork:
      {
        ConnectivityManager connectivityManager;
        try {
          connectivityManager =
              (ConnectivityManager) context.getSystemService(Strings.decrypt(""));
        } catch (SecurityException e) {
          break checkNetwork;
        }
        networkInfo = connectivityManager.getActiveNetworkInfo();
      }
      if (!(networkInfo != null && networkInfo.isConnected())) {
        this.state = STATE_FINISHED;
        if (this.splashAdListener != null) {
          splashAdListener.onAdFailed(
              OhAdError.Companion.fromCode(18001));
        }
        return;
      }
    }

    AdSlotSet adSlotSet = adSlotSets.get(index);
    int maxCount = adSlotSet.count;
    // A non-positive count is treated as one chain.
    if (maxCount <= 0) {
      maxCount = 1;
    }
    StringFormatter.concat("", "", "");

    if (!adSlotSet.items.isEmpty()) {
      StringFormatter.concat("", "", "");

      this.vendorIndexList.clear();
      // Example: count 2 with 3 items starts chain 0 at vendor 0 and chain 1 at vendor 1. If chain
      // 0 fails, it tries vendor 1, finds it claimed, and goes on to vendor 2.
      int loadCount = Math.min(maxCount, adSlotSet.items.size());
      for (int loadIndex = 0; loadIndex < loadCount; loadIndex++) {
        loadVendors(adSlotSets, index, loadIndex, loadIndex);
        // The check runs after starting chain loadIndex, so going offline stops only the chains
        // after it; chains already started keep loading.
        if (loadIndex >= 1) {
          Context context = AppEnvironment.INSTANCE.getAppContext();
          NetworkInfo networkInfo = null;
          checkNetwork:
          {
            ConnectivityManager connectivityManager;
            try {
              connectivityManager =
                  (ConnectivityManager) context.getSystemService(Strings.decrypt(""));
            } catch (SecurityException e) {
              break checkNetwork;
            }
            networkInfo = connectivityManager.getActiveNetworkInfo();
          }
          if (!(networkInfo != null && networkInfo.isConnected())) {
            return;
          }
        }
      }
      // The group is not advanced here; that happens from loadVendors when the chains run out.
      return;
    }

    // A group with no items is skipped.
    loadGroups(adSlotSets, index + 1);
  }

  /**
   * Runs one chain: claims vendorIndex in the current group and loads it, or moves on to
   * vendorIndex + 1 when that index is claimed, rate-limited or cannot be loaded.
   */
  private final void loadVendors(
      List<AdSlotSet> adSlotSets, int groupIndex, int loadIndex, int vendorIndex) {
    StringFormatter.concat("", "", "");

    // Claimed by another chain, so control falls through to the call at the end with the next
    // index.
    if (this.vendorIndexList.contains(vendorIndex)) {
      StringFormatter.concat("", "", "");
    } else {
      this.vendorIndexList.add(vendorIndex);

      List<SplashConfig> configs = adSlotSets.get(groupIndex).items;
      // This chain is exhausted. Only the chain that finishes last, when no adapter is loading,
      // advances to the next group.
      if (vendorIndex >= configs.size()) {
        if (this.loadingAdapters.isEmpty()) {
          loadGroups(adSlotSets, groupIndex + 1);
        }
        StringFormatter.concat("", "", "");
        return;
      }

      // Past the first vendor, going offline ends this chain the same way exhaustion does.
      if (vendorIndex >= 1) {
        Context context = AppEnvironment.INSTANCE.getAppContext();
        NetworkInfo networkInfo = null;
        checkNetwork:
        {
          ConnectivityManager connectivityManager;
          try {
            connectivityManager =
                (ConnectivityManager) context.getSystemService(Strings.decrypt(""));
          } catch (SecurityException e) {
            break checkNetwork;
          }
          networkInfo = connectivityManager.getActiveNetworkInfo();
        }
        if (!(networkInfo != null && networkInfo.isConnected())) {
          if (this.loadingAdapters.isEmpty()) {
            loadGroups(adSlotSets, groupIndex + 1);
          }
          return;
        }
      }

      SplashConfig splashConfig = configs.get(vendorIndex);
      String adapterClassName = AppEnvironment.INSTANCE.getAdapterClassName(splashConfig.placementName);
      VendorConfig vendorConfig = AppEnvironment.INSTANCE.getVendorConfig(splashConfig.placementName);
      String vendorInfo =
          Strings.decrypt("") + adapterClassName + Strings.decrypt("") + vendorConfig;

      // The adapter is created through a static factory method found by reflection
      OhSplashAd splashAd = null;
      // The factory must be a public static method taking (VendorConfig, SplashConfig). Any
      // throwable, or a result that is not an OhSplashAd, leaves splashAd null.
      if (adapterClassName != null && vendorConfig != null) {
        try {
          Class<?> adapterClass = Class.forName(adapterClassName);
          Method createMethod = adapterClass.getMethod(
              Strings.decrypt(""), VendorConfig.class, SplashConfig.class);
          Object created = createMethod.invoke(null, vendorConfig, splashConfig);
          if (created instanceof OhSplashAd) {
            splashAd = (OhSplashAd) created;
          }
        } catch (Throwable e) {
        }
        if (splashAd == null) {
          // A missing adapter throws only when debugMode is set and the app is debuggable;
          // otherwise SplashAdHolder.SplashAdImpl is used with the same config.
          if (AppEnvironment.debugMode && DebuggableCheck.INSTANCE.isDebuggable()) {
            throw new RuntimeException(Strings.decrypt("") + adapterClassName
                + Strings.decrypt(""));
          }
          splashAd = new SplashAdHolder.SplashAdImpl(splashConfig);
        }
      } else {
        // Without an adapter class name or vendor config, a debuggable app throws; otherwise the
        // same fallback adapter is used.
        if (DebuggableCheck.INSTANCE.isDebuggable()) {
          throw new RuntimeException(Preconditions.stringPlus(Strings.decrypt(""),
              splashConfig.placementName));
        }
        splashAd = new SplashAdHolder.SplashAdImpl(splashConfig);
      }
      StringFormatter.concat("", "", "");

      // When shouldShow is false, the request and a response with value 4 are logged, and the
      // chain continues at the end of the method with the next vendor.
      if (FrequencyLimiter.INSTANCE.shouldShow(splashConfig)) {
        // Added before loading starts, so loadGroups and the exhaustion check already see this
        // adapter as in flight.
        this.loadingAdapters.add(splashAd);
        // Final copies let the failure callback resume this chain at the next vendor.
        final int groupIndexCopy = groupIndex;
        final int loadIndexCopy = loadIndex;
        final int vendorIndexCopy = vendorIndex;
        final OhSplashAd capturedAd = splashAd;
        capturedAd.setSplashAdListener(new OhSplashAd.OhSplashAdListener() {
          @Override
          public void onAdReceived(OhSplashAd ad) {
            Preconditions.checkNotNullParameter(ad, Strings.decrypt(""));
            Strings.decrypt("");
            Strings.decrypt("");
            Strings.decrypt("");
            Strings.decrypt("");

            // Removes itself before cancelLoadingAdapters so the winning adapter is not cancelled;
            // all other in-flight adapters are.
            OhSplashAdLoader.this.loadingAdapters.remove(capturedAd);
            OhSplashAdLoader.this.cancelLoadingAdapters();
            if (OhSplashAdLoader.this.state != STATE_FINISHED) {
              if (OhSplashAdLoader.this.splashAdListener != null) {
                OhSplashAdLoader.this.splashAdListener.onAdReceived(ad);
              }
            }
          }

          @Override
          public void onAdFailed(OhSplashAd ad, OhAdError error) {
            Preconditions.checkNotNullParameter(ad, Strings.decrypt(""));
            Preconditions.checkNotNullParameter(error, Strings.decrypt(""));
            Strings.decrypt("");
            Strings.decrypt("");
            Strings.decrypt("");
            Strings.decrypt("");

            // The failed adapter's wrapper frame is taken out of the container before the chain
            // retries.
            ViewGroup splashView = ad.getContainer();
            if (splashView != null) {
              if (OhSplashAdLoader.this.adContainer != null) {
                OhSplashAdLoader.this.adContainer.removeView(splashView);
              }
            }
            // Removed before retrying so the exhaustion check in the next call can see an empty
            // list and advance the group.
            OhSplashAdLoader.this.loadingAdapters.remove(capturedAd);
            if (OhSplashAdLoader.this.state != STATE_FINISHED) {
              loadVendors(adSlotSets, groupIndexCopy, loadIndexCopy, vendorIndexCopy + 1);
            }
          }

          @Override
          public void onAdDisplayed(OhSplashAd ad) {
            Preconditions.checkNotNullParameter(ad, Strings.decrypt(""));
            Strings.decrypt("");
            Strings.decrypt("");
            Strings.decrypt("");
            Strings.decrypt("");

            OhSplashAdLoader.this.loadingAdapters.remove(capturedAd);
            OhSplashAdLoader.this.cancelLoadingAdapters();
            if (OhSplashAdLoader.this.state != STATE_FINISHED) {
              if (OhSplashAdLoader.this.splashAdListener != null) {
                OhSplashAdLoader.this.splashAdListener.onAdDisplayed(ad);
              }
            }
          }

          @Override
          public void onAdDismissed(OhSplashAd ad) {
            Preconditions.checkNotNullParameter(ad, Strings.decrypt(""));
            Strings.decrypt("");
            Strings.decrypt("");
            Strings.decrypt("");
            Strings.decrypt("");

            // Dismiss and click callbacks are forwarded without changing loadingAdapters.
            if (OhSplashAdLoader.this.state != STATE_FINISHED) {
              if (OhSplashAdLoader.this.splashAdListener != null) {
                OhSplashAdLoader.this.splashAdListener.onAdDismissed(ad);
              }
            }
          }

          @Override
          public void onAdClicked(OhSplashAd ad) {
            Preconditions.checkNotNullParameter(ad, Strings.decrypt(""));
            Strings.decrypt("");
            Strings.decrypt("");
            Strings.decrypt("");
            Strings.decrypt("");

            if (OhSplashAdLoader.this.state != STATE_FINISHED) {
              if (OhSplashAdLoader.this.splashAdListener != null) {
                OhSplashAdLoader.this.splashAdListener.onAdClicked(ad);
              }
            }
          }
        });

        // Each adapter loads into its own FrameLayout, which is added to the container and given
        // the container's id.
        Activity activity = this.activity;
        ViewGroup adContainer = this.adContainer;
        if (activity != null && adContainer != null) {
          ViewGroup splashWrapper =
              new FrameLayout(adContainer.getContext());
          adContainer.addView(splashWrapper);
          splashWrapper.setId(adContainer.getId());

          splashAd.load(
              groupIndex, loadIndex, activity, splashWrapper, this.isShowMask);
        } else {
          // With no stored activity or container, the adapter is not loaded and the chain moves on
          // to the next vendor.
          loadVendors(adSlotSets, groupIndex, loadIndex, vendorIndex + 1);
        }
        return;
      } else {
        OhAdAnalytics.INSTANCE.logAdIdRequest(splashConfig, groupIndex, loadIndex);
        OhAdAnalytics.INSTANCE.logAdIdResponse(
            splashConfig, groupIndex, loadIndex, 4, 0L);
      }
    }
    // Reached for a claimed index or a rate-limited config; both continue this chain at the next
    // vendor.
    loadVendors(adSlotSets, groupIndex, loadIndex, vendorIndex + 1);
  }

  /**
   * Stops every in-flight adapter and removes its wrapper frame, then empties the list.
   */
  private final void cancelLoadingAdapters() {
    if (this.loadingAdapters.isEmpty()) {
      return;
    }
    // Loops over a copy, so callbacks that remove entries from loadingAdapters cannot change the
    // list while it is being iterated.
    ArrayList<OhSplashAd> tmp = new ArrayList<>(this.loadingAdapters);
    for (OhSplashAd splashAd : tmp) {
      splashAd.cancelLoad();
      if (this.adContainer != null) {
        adContainer.removeView(splashAd.getContainer());
      }
    }
    this.loadingAdapters.clear();
  }
}
