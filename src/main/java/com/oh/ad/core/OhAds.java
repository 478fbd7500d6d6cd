/*
 * Holds the process-wide ad SDK state behind a singleton with no instance fields. init stores the
 * Application and its context in AppEnvironment and, on the first call only, tries each vendor
 * class named by AppEnvironment's lookup keys through reflection. The same first call then builds
 * one ExecutorConfig with image limits, memory and disk caches and executors, and registers it in
 * ExecutorRegistry under the registry's lock. setActive later starts the vendor modules once and
 * hands their keys to an OhAdConfig change listener, while vendor enable flags live in
 * AppEnvironment.flagCache and the channel fields here feed the nature-user checks.
 */
package com.oh.ad.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.lorvono.landroids.acts.support.AppEnvironment;
import com.lorvono.landroids.acts.support.BitmapLruCache;
import com.lorvono.landroids.acts.support.ConfigChangeListener;
import com.lorvono.landroids.acts.support.ConsentPolicy;
import com.lorvono.landroids.acts.support.ConstructorMarker;
import com.lorvono.landroids.acts.support.DebuggableCheck;
import com.lorvono.landroids.acts.support.DeviceInfoProvider;
import com.lorvono.landroids.acts.support.DiskCache;
import com.lorvono.landroids.acts.support.ExecutorConfig;
import com.lorvono.landroids.acts.support.ExecutorRegistry;
import com.lorvono.landroids.acts.support.FileDiskCache;
import com.lorvono.landroids.acts.support.ImageDecodeConfig;
import com.lorvono.landroids.acts.support.IntentFlagHook;
import com.lorvono.landroids.acts.support.KeyGenerator;
import com.lorvono.landroids.acts.support.LruDiskCache;
import com.lorvono.landroids.acts.support.MainThreadPoster;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StorageDirs;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.SynchronizedMemoryCache;
import com.lorvono.landroids.acts.support.ThreadPoolManager;
import com.oh.ad.core.analytics.IOhAdAnalytics;
import com.oh.ad.core.analytics.OhAdAnalytics;
import com.oh.ad.core.config.OhAdConfig;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

/**
 * Single entry point exposed to apps.
 */
public final class OhAds {

    /**
     * Static, so one value is shared by the whole process; isNatureUser treats a null or empty
     * value as no channel.
     */
    public static String xmilesChannel;
    /**
     * Read only by isPreJudgeNatureUser, where null or empty also counts as no channel.
     */
    public static String xmilesChannelPrejudge;
    /**
     * Tri-state: null and TRUE both let isNatureUser return true; only a value other than TRUE,
     * together with a non-empty xmilesChannel, yields false.
     */
    public static Boolean isNatureChannel;
    /**
     * Plays the same tri-state role for isPreJudgeNatureUser.
     */
    public static Boolean isNatureChannelPrejudge;
    /**
     * Override that isNatureUser consults only when DebuggableCheck reports a debuggable build;
     * init resets it to null on every call.
     */
    public static Boolean isNatureUserOuter;

    /**
     * Static initializers run in textual order, so these vendor id constants are filled from
     * StringDecryptor before INSTANCE is created.
     */
    public static final String VENDOR_ID_BAIDU = StringDecryptor.decrypt("");
    public static final String VENDOR_ID_GDT = StringDecryptor.decrypt("");
    public static final String VENDOR_ID_TOUTIAO = StringDecryptor.decrypt("");
    public static final String VENDOR_ID_KS = StringDecryptor.decrypt("");
    public static final String VENDOR_ID_GROMORE = StringDecryptor.decrypt("");
    public static final String VENDOR_ID_XMILES = StringDecryptor.decrypt("");
    /**
     * Apps call every method through this singleton; since OhAds holds no instance fields, all
     * methods act on static state here or in AppEnvironment.
     */
    public static final OhAds INSTANCE = new OhAds();

    /**
     * Attach the current activity.
     */
    public final void setActivity(Activity activity) {
        // Stored in a static field of AppEnvironment, so the most recent caller's activity wins
        // and passing null clears it.
        AppEnvironment.currentActivity = activity;
    }

    /**
     * Enable or disable an ad vendor by its id.
     */
    public final void setEnableVendor(String placementId, boolean enable) {
        Preconditions.checkNotNull(placementId, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(placementId, StringDecryptor.decrypt(""));
        // Stored under the placement id in AppEnvironment.flagCache, the same map that
        // isEnableVendor reads and whose keys getVendorIdList returns.
        AppEnvironment.flagCache.put(placementId, enable);
    }

    public final boolean isEnableVendor(String placementId) {
        Preconditions.checkNotNull(placementId, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(placementId, StringDecryptor.decrypt(""));
        // An id that was never set yields null here and is reported as disabled rather than
        // causing an unboxing failure.
        Boolean enabled = AppEnvironment.flagCache.get(placementId);
        return enabled == null ? false : enabled.booleanValue();
    }

    public final List<String> getVendorIdList() {
        Set<String> keys = AppEnvironment.flagCache.keySet();
        Preconditions.checkNotNullResult(keys, StringDecryptor.decrypt(""));
        // toList copies the keys into a new list, so later changes to flagCache do not show up in
        // the returned list.
        return CollectionsKt.toList(keys);
    }

    public final void setActive(boolean active) {
        AppEnvironment envInst = AppEnvironment.INSTANCE;
        // adsEnabled follows every call, but the module startup below runs only on the first call
        // with true.
        AppEnvironment.adsEnabled = active;
        // Vendors are started only the first time the SDK becomes active
        if (!AppEnvironment.activeStarted && active) {
            // The flag is set before initModules, so a second setActive(true), even one made
            // during module startup, cannot start the modules twice.
            AppEnvironment.activeStarted = true;
            String[] lookupKeys = envInst.getAllLookupKeys();
            envInst.initModules(lookupKeys);
            // The listener receives the same key array that was just passed to initModules.
            OhAdConfig.INSTANCE.addConfigChangedListener(new ConfigChangeListener(lookupKeys));
        }
    }

    public final boolean isActive() {
        return AppEnvironment.adsEnabled;
    }

    /**
     * Any Throwable, checked or not, is rethrown with its original type through sneakyThrow
     * without init declaring it. The application and context are replaced on every call, while
     * vendor loading and executor registry setup run only while AppEnvironment.initialized is
     * false.
     */
    public final void init(Application app, InitParams params) {
        try {
            Preconditions.checkNotNull(app, StringDecryptor.decrypt(""));
            Preconditions.checkNotNull(params, StringDecryptor.decrypt(""));
            // Cleared on each init so a debug override left from an earlier init does not carry
            // over.
            isNatureUserOuter = null;

            AppEnvironment envInst = AppEnvironment.INSTANCE;
            Preconditions.checkNotNull(app, StringDecryptor.decrypt(""));
            AppEnvironment.application = app;
            Context applicationContext = app.getApplicationContext();
            Preconditions.checkNotNullResult(applicationContext, StringDecryptor.decrypt(""));
            AppEnvironment.appContext = applicationContext;

            DebuggableCheck debuggable = DebuggableCheck.INSTANCE;
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
            envInst.getVersionCode();

            if (debuggable == null) {
                throw null;
            }

            if (!AppEnvironment.initialized) {
                // The flag is set before any work, so if vendor loading rethrows and aborts this
                // call, a later init call skips the whole one-time block instead of retrying it.
                AppEnvironment.initialized = true;
                IntentFlagHook.installIntentActivityHook();
                String[] allLookupKeys = envInst.getAllLookupKeys();

                // Each entry names a vendor class whose static init method receives the application
                for (String lookupKey : allLookupKeys) {
                    // Each vendor is tried independently; a failing class is reported and, unless
                    // the debug branch rethrows, the loop moves on to the next key.
                    try {
                        Application application = envInst.getApplication();
                        Preconditions.checkNotNull(lookupKey, StringDecryptor.decrypt(""));
                        Preconditions.checkNotNull(application, StringDecryptor.decrypt(""));
                        // Class.forName throws ClassNotFoundException when a vendor class is not
                        // bundled, and that lands in the catch below like any other failure.
                        Class aClass = Class.forName(lookupKey);
                        Preconditions.checkNotNullResult(aClass, StringDecryptor.decrypt(""));
                        Method method = aClass.getMethod(StringDecryptor.decrypt(""), Application.class);
                        Preconditions.checkNotNullResult(method, StringDecryptor.decrypt(""));
                        // The receiver is null, so the looked-up method must be static; any
                        // exception it throws arrives wrapped in InvocationTargetException.
                        method.invoke(null, application);
                    } catch (Throwable throwable) {
                        DebuggableCheck debuggable1 = DebuggableCheck.INSTANCE;
                        StringDecryptor.decrypt("");
                        Preconditions.reportFailure(StringDecryptor.decrypt(""), throwable);

                        if (debuggable1 == null) {
                            throw null;
                        }
                        // Rethrowing happens only when debugMode is on and the build is
                        // debuggable; otherwise the failure is only reported. Because
                        // params.debugMode is applied after this block, the first init sees the
                        // debugMode value from before the call.
                        boolean isDebug = AppEnvironment.debugMode;
                        if (isDebug) {
                            if (!DebuggableCheck.INSTANCE.isDebuggable()) {
                                continue;
                            }
                            throw throwable;
                        }
                    }
                }

                // Configure the shared registry once
                ExecutorRegistry registry = ExecutorRegistry.getInstance();
                ExecutorConfig.Builder builder = new ExecutorConfig.Builder(envInst.getAppContext());

                // Builder fields are written directly; the checks in between only log when a value
                // meets one already set.
                builder.maxImageWidth = 480;
                builder.maxImageHeight = 800;
                builder.imagePlaceholder = null;
                builder.memoryCacheEnabled = true;
                // 2097152 is 2 * 1024 * 1024; the same figure is also written to memoryCacheSize
                // below.
                BitmapLruCache initialCache = new BitmapLruCache(2097152);
                if (builder.memoryCacheSize != 0) {
                    Log.w(ExecutorRegistry.TAG, ExecutorConfig.Builder.MSG_MEMORY_CACHE_CONFLICT);
                }
                // Because memoryCache is non-null from here on, the heap-based sizing branch
                // further down does not run on this path.
                builder.memoryCache = initialCache;
                Log.w(ExecutorRegistry.TAG, ExecutorConfig.Builder.MSG_MEMORY_CACHE_CONFLICT);
                builder.memoryCacheSize = 2097152;
                if (builder.diskCache != null) {
                    Log.w(ExecutorRegistry.TAG, ExecutorConfig.Builder.MSG_DISK_CACHE_CONFLICT);
                }
                // 52428800 is 50 * 1024 * 1024, and the count limit is 100 entries; both are
                // positive, which decides the disk cache branch below.
                builder.diskCacheSize = 52428800;
                if (builder.diskCache != null) {
                    Log.w(ExecutorRegistry.TAG, ExecutorConfig.Builder.MSG_DISK_CACHE_CONFLICT);
                }
                builder.diskCacheCount = 100;

                // executors
                if (builder.ioExecutor == null) {
                    builder.ioExecutor = ExecutorConfig.createExecutor(
                            builder.threadCount,
                            builder.threadPriority,
                            builder.threadNamePrefix);
                } else {
                    builder.customIoExecutor = true;
                }
                if (builder.taskExecutor == null) {
                    builder.taskExecutor = ExecutorConfig.createExecutor(
                            builder.threadCount,
                            builder.threadPriority,
                            builder.threadNamePrefix);
                } else {
                    builder.customTaskExecutor = true;
                }

                // disk cache setup
                if (builder.diskCache == null) {
                    // A KeyGenerator is created only when the builder has none, and the same
                    // instance goes to whichever disk cache is built.
                    if (builder.keyGenerator == null) {
                        builder.keyGenerator = new KeyGenerator();
                    }
                    Context context = builder.context;
                    KeyGenerator keyGen = builder.keyGenerator;
                    long maxSize = builder.diskCacheSize;
                    int maxCount = builder.diskCacheCount;

                    // The internal cache directory gets a subfolder; if it is missing and mkdir
                    // fails, files go straight into the parent directory instead.
                    File internalDir = StorageDirs.getCacheDirectory(context, false);
                    File internalSub = new File(internalDir, StringDecryptor.decrypt(""));
                    File diskDir = internalSub;
                    if (!internalSub.exists() && !internalSub.mkdir()) {
                        diskDir = internalDir;
                    }

                    DiskCache diskCache;
                    // Only when both the size and count limits are zero or negative is an
                    // unbounded FileDiskCache used; with 52428800 and 100 the LruDiskCache branch
                    // runs.
                    if (maxSize <= 0 && maxCount <= 0) {
                        File externalDir = StorageDirs.getCacheDirectory(context, true);
                        diskCache = new FileDiskCache(externalDir, diskDir, keyGen);
                    } else {
                        File extDir = StorageDirs.getCacheDirectory(context, true);
                        // External storage uses the StorageDirs.CACHE_SUBDIR subfolder and falls
                        // back to the external cache root when it cannot be created.
                        File extSub = new File(extDir, StorageDirs.CACHE_SUBDIR);
                        File lruExtDir = extSub;
                        if (!extSub.exists() && !extSub.mkdir()) {
                            lruExtDir = extDir;
                        }
                        try {
                            diskCache = new LruDiskCache(lruExtDir, diskDir, keyGen, maxSize, maxCount);
                        } catch (IOException ex) {
                            Log.e(ExecutorRegistry.TAG, String.valueOf(ex.getMessage()), ex);
                            File fallbackExt = StorageDirs.getCacheDirectory(context, true);
                            diskCache = new FileDiskCache(fallbackExt, diskDir, keyGen);
                        }
                    }
                    builder.diskCache = diskCache;
                }

                // memory cache setup
                if (builder.memoryCache == null) {
                    Context context = builder.context;
                    int cacheSize = builder.memoryCacheSize;
                    // A size of 0 means sizing from the heap class, for example a memory class of
                    // 256 gives 256 * 1048576 / 8 = 33554432.
                    if (cacheSize == 0) {
                        Object svc = context.getSystemService(StringDecryptor.decrypt(""));
                        ActivityManager actMgr = (ActivityManager) svc;
                        int heapClass = actMgr.getMemoryClass();
                        // Apps that request a large heap in the manifest use the larger memory
                        // class instead.
                        boolean isLargeHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
                        if (isLargeHeap) {
                            heapClass = actMgr.getLargeMemoryClass();
                        }
                        // an eighth of the app's heap
                        cacheSize = heapClass * 1048576 / 8;
                    }
                    BitmapLruCache lruCache = new BitmapLruCache(cacheSize);
                    builder.memoryCache = lruCache;
                }
                // The wrap applies to whichever cache is present, so on this path it is the preset
                // 2097152 cache that gets wrapped with the main-thread poster.
                if (builder.memoryCacheEnabled) {
                    builder.memoryCache = new SynchronizedMemoryCache(builder.memoryCache, MainThreadPoster.getInstance());
                }

                // defaults
                if (builder.deviceInfo == null) {
                    Context context = builder.context;
                    DeviceInfoProvider provider = new DeviceInfoProvider(context);
                    builder.deviceInfo = provider;
                }
                if (builder.consentPolicy == null) {
                    boolean consent = builder.consent;
                    ConsentPolicy policy = new ConsentPolicy(consent);
                    builder.consentPolicy = policy;
                }
                if (builder.imageDecodeConfig == null) {
                    ImageDecodeConfig.Builder idBuilder = new ImageDecodeConfig.Builder();
                    ImageDecodeConfig imgConfig = new ImageDecodeConfig(idBuilder, null);
                    builder.imageDecodeConfig = imgConfig;
                }

                // Built only after every default above is filled, so the config never sees a null
                // cache or executor from this builder.
                ExecutorConfig configObj = new ExecutorConfig(builder, null);

                // Under the registry's lock the null check and both assignments act as one step;
                // if a config already exists, only a warning is logged and the first config and
                // manager stay in place.
                synchronized (registry) {
                    if (registry.config == null) {
                        String binderMsg = ExecutorRegistry.MSG_INITIALIZING;
                        Log.i(ExecutorRegistry.TAG, binderMsg);
                        ThreadPoolManager manager = new ThreadPoolManager(configObj);
                        registry.manager = manager;
                        registry.config = configObj;
                    } else {
                        Log.w(ExecutorRegistry.TAG, ExecutorRegistry.MSG_ALREADY_INITIALIZED);
                    }
                }
            }

            // Applied on every init, after the one-time block, so later calls can change debugMode
            // even though vendors are not reloaded.
            AppEnvironment.debugMode = params.debugMode;

            IOhAdAnalytics analytics = params.analytics;
            // Replaces the analytics sink on each call with whatever params carries, null
            // included.
            OhAdAnalytics.INSTANCE.setAnalytics$libadcore_release(analytics);
        } catch (Throwable ex) {
            // sneakyThrow throws itself, so this throw is never reached; it only lets the catch
            // block end without a value.
            throw sneakyThrow(ex);
        }
    }

    public final String getConfigCode() {
        return AppEnvironment.INSTANCE.getFormattedConfigVersion();
    }

    public final String getVersionCode() {
        return AppEnvironment.INSTANCE.getVersionCode();
    }

    public final String getVersionName() {
        return StringDecryptor.decrypt("");
    }

    public final String getSHA1() {
        return StringDecryptor.decrypt("");
    }

    public final String getBaiduAppId() {
        // A null result from OhAdConfig is mapped to an empty string, so this method never returns
        // null.
        String appId = OhAdConfig.INSTANCE.optString("", StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        return appId != null ? appId : "";
    }

    public final String getKsAppId() {
        // Follows the same null-to-empty rule as the method above.
        String appId = OhAdConfig.INSTANCE.optString("", StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        return appId != null ? appId : "";
    }

    /**
     * Forwards the string, via reflection, to a static one-argument String method on the class
     * named by AppEnvironment.activatorClassName. Failures are reported and swallowed, except that
     * with debugMode on and a debuggable build they are rethrown with their original type through
     * sneakyThrow.
     */
    public final void deviceActivate(String s) {
        try {
            Preconditions.checkNotNull(s, StringDecryptor.decrypt(""));
            Preconditions.checkNotNull(s, StringDecryptor.decrypt(""));
            try {
                String key = AppEnvironment.activatorClassName;
                Preconditions.checkNotNull(key, StringDecryptor.decrypt(""));
                Preconditions.checkNotNull(s, StringDecryptor.decrypt(""));
                // A missing class or method throws here and is handled by the catch below, so an
                // absent activator never breaks the caller outside debug mode.
                Class cls = Class.forName(key);
                Preconditions.checkNotNullResult(cls, StringDecryptor.decrypt(""));
                Method method = cls.getMethod(StringDecryptor.decrypt(""), String.class);
                Preconditions.checkNotNullResult(method, StringDecryptor.decrypt(""));
                method.invoke(null, s);
            } catch (Throwable throwable) {
                DebuggableCheck debuggable = DebuggableCheck.INSTANCE;
                StringDecryptor.decrypt("");
                Preconditions.reportFailure(StringDecryptor.decrypt(""), throwable);

                if (debuggable == null) {
                    throw null;
                }
                boolean isDebug = AppEnvironment.debugMode;
                if (isDebug) {
                    if (!DebuggableCheck.INSTANCE.isDebuggable()) {
                        return;
                    }
                    throw throwable;
                } else {
                    return;
                }
            }
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    public final String getXmilesChannel() {
        return xmilesChannel;
    }

    public final String getXmilesChannelPrejudge() {
        return xmilesChannelPrejudge;
    }

    public final Boolean isNatureChannel() {
        return isNatureChannel;
    }

    public final Boolean isNatureChannelPrejudge() {
        return isNatureChannelPrejudge;
    }

    /**
     * Returns false only when isNatureChannel differs from TRUE and xmilesChannel is non-empty.
     * Example: FALSE with a channel of length 3 gives false, while a null flag or an empty channel
     * gives true.
     */
    public final boolean isNatureUser() {
        // On debuggable builds a non-null isNatureUserOuter decides the answer by itself, ahead of
        // the channel fields.
        if (isNatureUserOuter != null && DebuggableCheck.INSTANCE.isDebuggable()) {
            Boolean natureUser = isNatureUserOuter;
            return natureUser != null ? natureUser : false;
        }

        Boolean natureChannel = isNatureChannel;

        if (natureChannel != null && !Preconditions.areEqual(natureChannel, Boolean.TRUE)) {
            String channel = xmilesChannel;
            if (channel != null && channel.length() != 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * Applies the rule of isNatureUser to the prejudge fields, with no debug override.
     */
    public final boolean isPreJudgeNatureUser() {
        Boolean natureChannelPrejudge = isNatureChannelPrejudge;

        if (natureChannelPrejudge == null || Preconditions.areEqual(natureChannelPrejudge, Boolean.TRUE)) {
            return true;
        }

        String channel = xmilesChannelPrejudge;
        return channel == null || channel.length() == 0;
    }

    public final void setXmilesChannel(String str) {
        // These setters are plain static writes with no validation; null is accepted and read as
        // no channel by the checks.
        xmilesChannel = str;
    }

    public final void setXmilesChannelPrejudge(String str) {
        xmilesChannelPrejudge = str;
    }

    public final void setNatureChannel(Boolean nat) {
        // A null here makes the matching check return true regardless of the channel string.
        isNatureChannel = nat;
    }

    public final void setNatureChannelPrejudge(Boolean nat) {
        isNatureChannelPrejudge = nat;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable escapes unchanged; the
        // declared return type lets callers write throw sneakyThrow(ex).
        throw (T) thrown;
    }

    /**
     * Carries the options init reads: debugMode is copied into AppEnvironment and analytics into
     * OhAdAnalytics.
     */
    public static final class InitParams {

        public String channel;
        public boolean debugMode;
        public IOhAdAnalytics analytics;

        /**
         * The marker argument is ignored; fields start at null and false and are assigned directly
         * by the caller.
         */
        public InitParams(ConstructorMarker marker) {
        }
    }
}
