/*
 * Keeps the banner home-screen widget's enabled flag in the shared WidgetStatus singleton from
 * AppWidgetProvider callbacks. The flag becomes true when the first instance is added and on every
 * update, and false when the last instance is removed. Enabling also logs an analytics event
 * carrying the device brand.
 */
package com.oh.app.mmodxules.appwidget.provider;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Build;

import com.lorvono.landroids.acts.support.Analytics;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.WidgetStatus;

public final class BannerWidgetProvider extends AppWidgetProvider {

    public static final String TAG = StringDecryptor.decrypt("");

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        StringDecryptor.decrypt("");
        WidgetStatus.INSTANCE.setBannerWidgetEnabled(true);
        // The event carries Build.BRAND as its third argument.
        Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), Build.BRAND);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        StringDecryptor.decrypt("");
        WidgetStatus.INSTANCE.setBannerWidgetEnabled(false);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // Removing one of several instances leaves the flag as it is; only onDisabled, after the
        // last one goes, clears it.
        StringDecryptor.decrypt("");
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        StringDecryptor.decrypt("");
        // Each system update sets the flag to true again while instances exist.
        WidgetStatus.INSTANCE.setBannerWidgetEnabled(true);
    }
}
