/*
 * Builds a Wi‑Fi security report screen. onCreate may first show one full-screen native ad over
 * the content. It then builds a list of sections: the network name, this phone plus the scanned
 * devices, four tips and, when location is enabled, connection details. These go to a RecyclerView
 * adapter. The ad container is the shared state: the close button, the back key and the toolbar
 * home button all check it, and hideAdContainer fades it out before clearAdAndFadeContent empties
 * it and slides the main content back. onCreate also saves the current time as the last scan time
 * and logs device-count and speed buckets, and onDestroy releases the ad.
 */
package com.oh.app.mmodxules.wifisecurity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.landroids.acts.support.AdClickAction;
import com.lorvono.landroids.acts.support.AdItem;
import com.lorvono.landroids.acts.support.Analytics;
import com.lorvono.landroids.acts.support.AppContextHolder2;
import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.DeviceItem;
import com.lorvono.landroids.acts.support.DeviceNetworkUtils;
import com.lorvono.landroids.acts.support.ItemAdapter;
import com.lorvono.landroids.acts.support.KeyValueStore;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.ScanEntry;
import com.lorvono.landroids.acts.support.ScanTimeStore;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.StringUtils;
import com.lorvono.landroids.acts.support.TipItem;
import com.lorvono.landroids.acts.support.ViewAnimator;
import com.lorvono.landroids.acts.support.ViewCompatHelper;
import com.lorvono.landroids.acts.support.WifiNameHeader;
import com.lorvono.landroids.acts.support.WifiSecurityDetailItem;
import com.lorvono.landroids.acts.support.WifiSecurityDetailSection;
import com.lorvono.landroids.acts.support.WifiSecurityDeviceHeader;
import com.lorvono.landroids.acts.support.WifiSecurityTipsSection;
import com.oh.ad.core.base.OhNativeAd;
import com.oh.ad.core.feature.OhAdFlashButton;
import com.oh.ad.core.nativead.OhNativeAdManager;
import com.oh.ad.core.nativead.OhNativeAdView;
import com.oh.app.R;
import com.oh.app.ads.AdAnalytics;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class WifiSecurityDetailActivity extends BaseActivity {
    /**
     * Holder of the top bar; onCreate pads it down by the status bar height.
     */
    public ViewGroup toolbarContainer;
    /**
     * Root of the report content; padded for the status bar, and animated back to translationY 0
     * once the ad is dismissed.
     */
    public ViewGroup mainContentView;
    /**
     * The single ad this screen holds; released before being replaced in onCreate, and released
     * and cleared in onDestroy.
     */
    public OhNativeAd nativeAd;
    /**
     * Holds the ad view. Whether it has any child is what tells the back and home handlers that
     * the ad is still on screen.
     */
    public ViewGroup adContainer;

    /**
     * Click handler for the ad's close view; checks the activity argument, then starts the same
     * fade-out the back key uses.
     */
    public static final void onCloseClick(WifiSecurityDetailActivity activity, View view) {
        Preconditions.checkParameterNotNull(activity, StringDecryptor.decrypt(""));
        activity.hideAdContainer();
    }

    /**
     * Fades the ad container to fully transparent over 300 ms and runs clearAdAndFadeContent only
     * as the end action, so the ad views are removed after they are already invisible instead of
     * vanishing abruptly.
     */
    public final void hideAdContainer() {
        ViewGroup viewGroup = this.adContainer;
        if (viewGroup == null) {
            Preconditions.failNull(StringDecryptor.decrypt(""));
            return;
        }
        ViewAnimator viewAnimator = ViewCompatHelper.animate(viewGroup);
        viewAnimator.alpha2(0.0F);
        viewAnimator.setDuration2(300L);
        viewAnimator.withEndAction2(() -> clearAdAndFadeContent(this));
        viewAnimator.start2();
    }

    /**
     * End action of the fade: emptying the ad container is what makes later back and home presses
     * leave the screen, and the main content is then animated to translationY 0 over 160 ms.
     */
    public static final void clearAdAndFadeContent(WifiSecurityDetailActivity activity) {
        Preconditions.checkParameterNotNull(activity, StringDecryptor.decrypt(""));
        ViewGroup viewGroup = activity.adContainer;
        if (viewGroup == null) {
            Preconditions.failNull(StringDecryptor.decrypt(""));
        } else {
            viewGroup.removeAllViews();
        }
        ViewGroup contentView = activity.mainContentView;
        if (contentView == null) {
            Preconditions.failNull(StringDecryptor.decrypt(""));
            return;
        }
        ViewAnimator viewAnimator = ViewCompatHelper.animate(contentView);
        viewAnimator.translationY2(0.0F);
        viewAnimator.setDuration2(160L);
        viewAnimator.start2();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wifi_security_detail);
        // The two decoded names identify this placement to AdAnalytics; reportLoad is sent before
        // any ad is fetched, while reportShow is sent only if an ad is actually shown.
        String adPlacementName = StringDecryptor.decrypt("");
        String adPlacement = StringDecryptor.decrypt("");
        AdAnalytics analytics = new AdAnalytics(adPlacementName, adPlacement);
        analytics.reportLoad();
        // The ad container has to be known before an ad is added to it
        View adContainerView = this.findViewById(R.id.ad_container_layout);
        Preconditions.checkNotNullValue(adContainerView, StringDecryptor.decrypt(""));
        this.adContainer = (ViewGroup) adContainerView;
        // Asks the manager for at most one ad. An empty list skips the whole ad block and leaves
        // the container without children, so back and home then act as if the ad were already
        // closed.
        List<OhNativeAd> list = OhNativeAdManager.INSTANCE.fetch(StringDecryptor.decrypt(""), 1);
        if (!list.isEmpty()) {
            // An ad kept from an earlier pass is released before the field is overwritten, so it
            // is not left holding its resources.
            AdItem oldAd = nativeAd;
            if (oldAd != null) {
                oldAd.release();
            }

            nativeAd = list.get(0);
            // Maps the full-screen ad layout's view ids onto the ad's title, body text, small
            // icon, main image, action button and choice slot.
            OhNativeAdView.ViewBinder viewBinder = new OhNativeAdView.ViewBinder(R.layout.common_full_screen_ad_layout);
            viewBinder.titleViewId = R.id.title_label;
            viewBinder.bodyViewId = R.id.subtitle_label;
            viewBinder.iconViewId = R.id.little_icon_view;
            viewBinder.primaryViewId = R.id.big_image_view;
            viewBinder.actionViewId = R.id.flash_button;
            viewBinder.choiceViewId = R.id.ad_choice_container;
            OhNativeAdView adView = new OhNativeAdView(this, viewBinder);
            ViewGroup adContentView = adView.getAdContentView();
            if (adContentView != null) {
                View closeView = adContentView.findViewById(R.id.close_view);
                if (closeView != null) {
                    // The close view is wired only if the inflated layout contains one; tapping it
                    // routes to onCloseClick.
                    closeView.setOnClickListener(clicked -> onCloseClick(this, clicked));
                }
            }

            OhNativeAd ad = nativeAd;
            if (ad != null) {
                // Clicks on the ad are reported through the same analytics object that sent the
                // load event.
                ad.setNativeAdClickedAction(new AdClickAction(analytics));
            }

            ViewGroup viewGroup = this.adContainer;
            if (viewGroup == null) {
                Preconditions.failNull(StringDecryptor.decrypt(""));
            }

            viewGroup.addView(adView);
            // The ad view is attached to the container first and then filled with the fetched ad.
            adView.fillNativeAd(list.get(0));
            View actionView = adView.getAdActionView();
            // Only a flash-button action view is made to blink, with five repeats; any other
            // action view is left as is.
            if (actionView instanceof OhAdFlashButton) {
                OhAdFlashButton flashButton = (OhAdFlashButton) actionView;
                flashButton.setRepeatCount(5);
                flashButton.startFlash();
            }

            Analytics.logEvent(StringDecryptor.decrypt(""), null);
            analytics.reportShow();
        }

        setupToolbar((Toolbar) this.findViewById(R.id.toolbar));
        View viewById = this.findViewById(R.id.main_content_view);
        Preconditions.checkNotNullValue(viewById, StringDecryptor.decrypt(""));
        this.mainContentView = (ViewGroup) viewById;
        viewById = this.findViewById(R.id.toolbar_container);
        Preconditions.checkNotNullValue(viewById, StringDecryptor.decrypt(""));
        this.toolbarContainer = (ViewGroup) viewById;
        StatusBarHelper statusBarHelper = StatusBarHelper.from(this);
        // With the status bar made transparent, the next steps pad both the content and the
        // toolbar container down by its height so neither is drawn under it.
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        ViewGroup viewGroup = this.mainContentView;
        if (viewGroup == null) {
            Preconditions.failNull(StringDecryptor.decrypt(""));
        }

        viewGroup.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        viewGroup = this.toolbarContainer;
        if (viewGroup == null) {
            Preconditions.failNull(StringDecryptor.decrypt(""));
        }

        viewGroup.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        final TextView wifiNameLabel = this.findViewById(R.id.wifi_name_label);
        // Wi‑Fi check: on API 23 and up the active network's capabilities must include the Wi‑Fi
        // transport; below that the active NetworkInfo must be connected and of Wi‑Fi type. A null
        // manager, network or capabilities leaves the flag false.
        ConnectivityManager cm = (ConnectivityManager) AppContextHolder2.app.getSystemService(StringDecryptor.decrypt(""));
        boolean isWifiConnected = false;
        if (cm != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network network = cm.getActiveNetwork();
                if (network != null) {
                    NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
                    if (capabilities != null) {
                        isWifiConnected = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                    }
                }
            } else {
                NetworkInfo active = cm.getActiveNetworkInfo();
                if (active != null && active.isConnected() && active.getType() == ConnectivityManager.TYPE_WIFI) {
                    isWifiConnected = true;
                }
            }
        }

        // The name text is set only when on Wi‑Fi; the label's visibility is changed further down,
        // and only when location is enabled.
        if (isWifiConnected) {
            wifiNameLabel.setText(getString(R.string.wifi_security_wifi_name, DeviceNetworkUtils.INSTANCE.getWifiSsid()));
        }

        List sections = new ArrayList();
        sections.add(new WifiNameHeader(DeviceNetworkUtils.cachedValue));

        // The count includes this phone, so 3 scanned devices give 4.
        WifiSecurityDeviceHeader header = new WifiSecurityDeviceHeader(DeviceNetworkUtils.devices.size() + 1);
        String model = Build.MODEL;
        Preconditions.checkNotNullValue(model, StringDecryptor.decrypt(""));
        String ip = DeviceNetworkUtils.INSTANCE.getLocalIpAddress();
        // This phone is always the first entry, shown by model name and local IP, and it is the
        // only entry created with true.
        header.devices.add(new DeviceItem(0, model, ip, true));
        Iterator<ScanEntry> deviceIterator = DeviceNetworkUtils.devices.iterator();
        while (deviceIterator.hasNext()) {
            // Reset to 2 on every pass, so a device matching neither check below keeps type 2.
            int typeIndex = 2;
            ScanEntry device = deviceIterator.next();
            Preconditions.checkNotNullValue(device, StringDecryptor.decrypt(""));
            Preconditions.checkParameterNotNull(device, StringDecryptor.decrypt(""));
            // Known names or addresses in the first set count as type 1, the second set as type 0, the rest as type 2
            if (StringUtils.equalsIgnoreCase(device.name, StringDecryptor.decrypt(""), true)
                    || StringUtils.equalsIgnoreCase(device.name, StringDecryptor.decrypt(""), true)
                    || DeviceNetworkUtils.prefixSetSmall.contains(device.mac)) {
                typeIndex = 1;
            } else if (DeviceNetworkUtils.prefixSetLarge.contains(device.mac)) {
                typeIndex = 0;
            }

            Preconditions.checkParameterNotNull(device, StringDecryptor.decrypt(""));
            // The label falls back from the scanned name to the MAC, and to a decoded default when
            // both are empty.
            String displayName = device.name.length() > 0 ? device.name
                    : device.mac.length() > 0 ? device.mac : StringDecryptor.decrypt("");
            header.devices.add(new DeviceItem(typeIndex, displayName, device.ip, false));
        }

        sections.add(header);
        // Four fixed tips, shown in the order they are added.
        WifiSecurityTipsSection tips = new WifiSecurityTipsSection();
        String tipTitle1 = StringDecryptor.decrypt("");
        tips.items.add(new TipItem(tipTitle1));
        String tipTitle2 = StringDecryptor.decrypt("");
        tips.items.add(new TipItem(tipTitle2));
        String tipTitle3 = StringDecryptor.decrypt("");
        tips.items.add(new TipItem(tipTitle3));
        String tipTitle4 = StringDecryptor.decrypt("");
        tips.items.add(new TipItem(tipTitle4));
        sections.add(tips);
        // The detail section and the label's visibility depend on location being enabled; without
        // it the list ends with the tips.
        if (DeviceNetworkUtils.INSTANCE.isLocationEnabled()) {
            Preconditions.checkNotNullValue(wifiNameLabel, StringDecryptor.decrypt(""));
            wifiNameLabel.setVisibility(View.VISIBLE);
            WifiSecurityDetailSection detail = new WifiSecurityDetailSection();
            String detailTitle1 = StringDecryptor.decrypt("");
            String ssidValue = DeviceNetworkUtils.INSTANCE.getWifiSsid();
            detail.items.add(new WifiSecurityDetailItem(detailTitle1, ssidValue));
            String detailTitle2 = StringDecryptor.decrypt("");
            StringBuilder sb = new StringBuilder();
            int rssi = DeviceNetworkUtils.wifiManager.getConnectionInfo().getRssi();
            // calculateSignalLevel with 101 levels maps the RSSI onto 0 to 100, so the level reads
            // directly as a percentage, for example 73 becomes "73%".
            String signal = sb.append(WifiManager.calculateSignalLevel(rssi, 101)).append('%').toString();
            detail.items.add(new WifiSecurityDetailItem(detailTitle2, signal));
            String detailTitle3 = StringDecryptor.decrypt("");
            DeviceNetworkUtils.wifiManager.getConnectionInfo();
            // Looks for the saved configuration whose SSID equals the current connection's SSID;
            // the first match ends the loop, and with no match the security value stays empty.
            Iterator<WifiConfiguration> configIterator = DeviceNetworkUtils.wifiManager.getConfiguredNetworks().iterator();
            String secPsd = "";
            while (configIterator.hasNext()) {
                WifiConfiguration configuration = configIterator.next();
                if (Preconditions.areEqual(DeviceNetworkUtils.wifiManager.getConnectionInfo().getSSID(), configuration.SSID)) {
                    // Bit 1 of allowedKeyManagement is KeyMgmt.WPA_PSK, 2 is WPA_EAP and 3 is
                    // IEEE8021X. PSK picks the first label, EAP or 802.1X the last; with none of
                    // them, a non-null first WEP key picks one label and a null one another.
                    secPsd = StringDecryptor.decrypt(configuration.allowedKeyManagement.get(1) ? ""
                            : !configuration.allowedKeyManagement.get(2) && !configuration.allowedKeyManagement.get(3)
                            ? configuration.wepKeys[0] != null ? "" : "" : "");
                    break;
                }
            }

            detail.items.add(new WifiSecurityDetailItem(detailTitle3, secPsd));
            String speedTitle = StringDecryptor.decrypt("");
            // Link speed as reported by WifiInfo, with a decoded unit suffix appended.
            String speedText = DeviceNetworkUtils.wifiManager.getConnectionInfo().getLinkSpeed() + StringDecryptor.decrypt("");
            detail.items.add(new WifiSecurityDetailItem(speedTitle, speedText));
            String ipTitle = StringDecryptor.decrypt("");
            String ipValue = DeviceNetworkUtils.INSTANCE.getLocalIpAddress();
            detail.items.add(new WifiSecurityDetailItem(ipTitle, ipValue));
            String macTitle = StringDecryptor.decrypt("");
            Context contextForMac = AppContextHolder2.app;
            Preconditions.checkNotNullValue(contextForMac, StringDecryptor.decrypt(""));
            Preconditions.checkParameterNotNull(contextForMac, StringDecryptor.decrypt(""));
            String macAddress = "";
            try {
                String mac = DeviceConfig.getMac(contextForMac);
                if (mac != null) {
                    macAddress = mac;
                }
            } catch (Throwable e) {
                // falls back to the Wi-Fi connection info below
            }

            // TextUtils.isEmpty treats both null and "" as empty, so a failed or blank lookup
            // falls back to the MAC in WifiInfo.
            if (TextUtils.isEmpty(macAddress)) {
                WifiInfo connectionInfo = DeviceNetworkUtils.wifiManager.getConnectionInfo();
                Preconditions.checkNotNullValue(connectionInfo, StringDecryptor.decrypt(""));
                macAddress = connectionInfo.getMacAddress();
                Preconditions.checkNotNullValue(macAddress, StringDecryptor.decrypt(""));
            }

            detail.items.add(new WifiSecurityDetailItem(macTitle, macAddress));
            sections.add(detail);
        }

        // The adapter receives the sections in the order they were added, and initialize runs
        // before it is attached to the list.
        ItemAdapter adapter = new ItemAdapter<>(sections, null);
        adapter.initialize();
        RecyclerView recyclerView = this.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        long currentTimeMillis = System.currentTimeMillis();
        // Saves the moment this report was opened as the last scan time.
        KeyValueStore.factory.create(ScanTimeStore.storeName).putLong(ScanTimeStore.lastScanTimeKey, currentTimeMillis);
        // Same count as the header, this phone included. Buckets are 0–5, 6–10, 11–50, 51–100 and
        // everything else; for example 5 scanned devices give 6 and so the second bucket.
        int deviceCount = DeviceNetworkUtils.devices.size() + 1;
        String deviceCountLabel = StringDecryptor.decrypt(0 <= deviceCount && deviceCount < 6 ? ""
                : 6 <= deviceCount && deviceCount < 11 ? ""
                : 11 <= deviceCount && deviceCount < 51 ? ""
                : 51 <= deviceCount && deviceCount < 101 ? "" : "");
        long averageSpeed = DeviceNetworkUtils.averageSpeed;
        String sizeBucket;
        // Buckets in steps of 1048576: up to 1×, up to 2×, up to 5×, up to 50×, then the rest,
        // each lower bound one above the previous upper bound. For example 3,000,000 lies between
        // 2,097,153 and 5,242,880 and takes the third bucket; a negative value matches none and
        // takes the last.
        if (0L <= averageSpeed && averageSpeed <= 1048576L) {
            sizeBucket = "";
        } else {
            long twoMegabytes = 2 * 1048576L;
            if (averageSpeed <= twoMegabytes && 1048577L <= averageSpeed) {
                sizeBucket = "";
            } else {
                long fiveMegabytes = 5 * 1048576L;
                sizeBucket = averageSpeed <= fiveMegabytes && twoMegabytes + 1L <= averageSpeed ? ""
                        : averageSpeed <= 50 * 1048576L && fiveMegabytes + 1L <= averageSpeed ? "" : "";
            }
        }

        String sizeLabel = StringDecryptor.decrypt(sizeBucket);
        // Both bucket labels go out together in one event under decoded keys.
        Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), deviceCountLabel, StringDecryptor.decrypt(""), sizeLabel);
    }

    @Override
    public void onBackPressed() {
        // The back key first dismisses an ad still on screen, meaning a container with children,
        // and leaves the screen only once the container is empty.
        ViewGroup viewGroup = this.adContainer;
        if (viewGroup == null) {
            Preconditions.failNull(StringDecryptor.decrypt(""));
        } else {
            if (viewGroup.getChildCount() > 0) {
                this.hideAdContainer();
                return;
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The ad is released after the base teardown, and clearing the field stops a later release
        // of the same object through it.
        super.onDestroy();
        AdItem adItem = this.nativeAd;
        if (adItem != null) {
            adItem.release();
        }
        this.nativeAd = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button finishes the screen only when no ad is showing; the base handler is
        // still called in every case and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            ViewGroup viewGroup = this.adContainer;
            if (viewGroup == null) {
                Preconditions.failNull(StringDecryptor.decrypt(""));
            }

            if (viewGroup.getChildCount() == 0) {
                this.finish();
            }
        }

        return super.onOptionsItemSelected(item);
    }
}
