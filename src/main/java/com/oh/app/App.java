package com.oh.app;

import android.app.Application;

import com.lorvono.landroids.acts.support.AdRuntime;
import com.lorvono.landroids.acts.support.AnalyticsTracker;
import com.lorvono.landroids.acts.support.AppContext;
import com.lorvono.landroids.acts.support.AppContextHolder2;
import com.lorvono.landroids.acts.support.AppEnvironment;
import com.lorvono.landroids.acts.support.AppGlobals;
import com.lorvono.landroids.acts.support.KeyValueStore;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.oh.ad.core.OhAds;
import com.uc.crashsdk.export.CrashApi;
import com.uc.crashsdk.export.CustomInfo;
import com.uc.crashsdk.export.VersionInfo;

/** The Application: hands itself to the holders of the application context that the code reads. */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        com.lorvono.landroids.acts.support.App.context = this;
        com.lorvono.landroids.acts.support.App.appContext = this;
        com.lorvono.landroids.acts.support.App.CONTEXT = this;
        AppContextHolder2.context = this;
        AppContextHolder2.appContext = this;
        AppContextHolder2.app = this;
        AppContextHolder2.application = this;
        AppContextHolder2.instance = this;
        AppGlobals.context = this;
        AppContext.context = this;
        AdRuntime.application = this;
        AppEnvironment.application = this;
        AppEnvironment.appContext = this;
        KeyValueStore.appContext = this;
        // The app's ad layer, its events to the app's analytics
        OhAds.InitParams adParams = new OhAds.InitParams(null);
        adParams.analytics = new AnalyticsTracker();
        OhAds.INSTANCE.init(this, adParams);
        // The bundled crash SDK (Java crashes to its log folder) and log SDK (logs under this app's id)
        CrashApi.init(this, new CustomInfo(), new VersionInfo(), null);
        ControllerCenter.init(this, getPackageName());
    }
}
