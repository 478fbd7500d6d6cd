/*
 * Chooses and starts the screen shown after a task finishes, and passes it a DoneParam record and
 * a source string as intent extras. launch asks the express ad pool and then the native ad pool
 * for an ad. If either has one, it builds an express ad view, hands it to DonePageAdActivity
 * through a static field, and adds both analytics records to the intent; otherwise it opens
 * DonePageListActivity directly. launchPreActivity and startPreActivity open DonePagePreActivity
 * instead, with or without a result. DoneParam carries the numbers and texts the done screens
 * show, and it is written to and read from a Parcel in one fixed field order.
 */
package com.oh.app.mmodxules.donepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.lorvono.landroids.acts.support.AnalyticsIntents;
import com.lorvono.landroids.acts.support.Analytics;
import com.lorvono.landroids.acts.support.ConstructorMarker;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.ad.core.expressad.OhExpressAdManager;
import com.oh.ad.core.expressad.OhExpressAdView;
import com.oh.ad.core.nativead.OhNativeAdManager;
import com.oh.ad.core.remoteinterstitial.OhRemoteInterstitialAdManager;
import com.oh.app.ads.AdAnalytics;
import com.oh.app.mmodxules.donepage.list.DonePageListActivity;

public final class DonePageUtils {
    public static final String EXTRA_PARAM = StringDecryptor.decrypt("");
    public static final String EXTRA_SOURCE = StringDecryptor.decrypt("");
    public static final DonePageUtils INSTANCE = new DonePageUtils();

    /**
     * reportLoad runs on the native record only when the express pool is empty. Because the ||
     * below short-circuits, the native pool is also queried only in that case, so each native call
     * happens only when an express ad is missing.
     */
    public final void launch(Activity activity, DoneParam param, String source) {
        AdAnalytics expressAdPosClick = new AdAnalytics(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        AdAnalytics nativeAdPosClick = new AdAnalytics(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        expressAdPosClick.reportLoad();
        boolean expressAdAvailable = OhExpressAdManager.INSTANCE.haveAdInPool(StringDecryptor.decrypt(""));
        if (!expressAdAvailable) {
            nativeAdPosClick.reportLoad();
        }
        boolean adAvailable = expressAdAvailable || OhNativeAdManager.INSTANCE.haveAdInPool(StringDecryptor.decrypt(""));

        Intent intent;
        if (adAvailable) {
            OhExpressAdView expressAdView = new OhExpressAdView(activity, StringDecryptor.decrypt(""), false, 4, null);
            expressAdView.setExtraPlacement(StringDecryptor.decrypt(""));
            // The view goes through a static field because a View cannot be put into an Intent
            // extra.
            DonePageAdActivity.pendingAdView = expressAdView;
            intent = new Intent(activity, DonePageAdActivity.class);
            AnalyticsIntents.addAnalytics(intent, expressAdPosClick, 1);
            AnalyticsIntents.addAnalytics(intent, nativeAdPosClick, 2);
        } else {
            intent = new Intent(activity, DonePageListActivity.class);
        }
        intent.putExtra(EXTRA_PARAM, param);
        intent.putExtra(EXTRA_SOURCE, source);
        // The no-animation flag together with overridePendingTransition(0, 0) turns off the
        // transition animation when the screen opens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
        Analytics.logEvent(StringDecryptor.decrypt(""), null);
    }

    public final void preloadAds() {
        OhExpressAdManager.INSTANCE.preload(StringDecryptor.decrypt(""), 1);
        OhRemoteInterstitialAdManager.INSTANCE.preload(StringDecryptor.decrypt(""), 1);
    }

    public final void launchPreActivity(Activity activity, DoneParam param, String source, boolean forResult, int requestCode) {
        Intent intent = new Intent(activity, DonePagePreActivity.class);
        // With CLEAR_TOP plus SINGLE_TOP, an existing DonePagePreActivity in the task has the
        // activities above it removed and receives this intent, instead of a second copy being
        // created.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_PARAM, param);
        intent.putExtra(EXTRA_SOURCE, source);
        // requestCode is used only when forResult is true; otherwise it is ignored.
        if (forResult) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
        activity.overridePendingTransition(0, 0);
    }

    public final void startPreActivity(Activity activity, DoneParam param, String source) {
        // Request code 0 has no effect here because forResult is false.
        launchPreActivity(activity, param, source, false, 0);
    }

    public static final class DoneParam implements Parcelable {
        public static final Creator CREATOR;

        /**
         * The value -1 marks a numeric field as not set. DonePageListActivity checks time > 0 and
         * netDownloadSpeed > 0 to choose its header, so unset values fall through to the size
         * header.
         */
        public long size = -1;
        public int degree = -1;
        public long time = -1;
        public String title = "";
        public String description = "";
        public long netDelayTime = -1;
        public long netDownloadSpeed = -1;
        public long netUploadSpeed = -1;

        static {
            DonePageUtils.DoneParam.Creator creator = new DonePageUtils.DoneParam.Creator(null);
            CREATOR = creator;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.size);
            dest.writeInt(this.degree);
            dest.writeLong(this.time);
            dest.writeString(this.title);
            dest.writeString(this.description);
            dest.writeLong(this.netDelayTime);
            dest.writeLong(this.netDownloadSpeed);
            dest.writeLong(this.netUploadSpeed);
        }

        /**
         * The setters return this so they can be chained. Either one can store null, which
         * survives a parcel round trip only as an empty string.
         */
        public final DoneParam setTitle(String title) {
            this.title = title;
            return this;
        }

        public final DoneParam setDescription(String description) {
            this.description = description;
            return this;
        }

        public static final class Creator implements Parcelable.Creator<DoneParam> {

            /**
             * The marker argument is not used; the static block passes null.
             */
            public Creator(ConstructorMarker marker) {
            }

            @Override
            public DonePageUtils.DoneParam createFromParcel(Parcel source) {
                DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
                param.size = source.readLong();
                param.degree = source.readInt();
                param.time = source.readLong();
                String title = source.readString();
                // A null string read from the parcel becomes "", so receivers always get non-null
                // texts.
                if (title == null) {
                    title = "";
                }
                param.title = title;
                String description = source.readString();
                if (description == null) {
                    description = "";
                }
                param.description = description;
                param.netDelayTime = source.readLong();
                param.netDownloadSpeed = source.readLong();
                param.netUploadSpeed = source.readLong();
                return param;
            }

            @Override
            public DonePageUtils.DoneParam[] newArray(int size) {
                return new DonePageUtils.DoneParam[size];
            }
        }
    }
}
