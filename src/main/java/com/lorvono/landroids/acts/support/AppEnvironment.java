/*
 * Holds process-wide ad state as static fields: application, context and current activity, flags,
 * vendor registries, a main-thread handler and a worker looper started at class load.
 * resolveLookupKey and parseConfigKind use the same hash-then-equals switch to map each of thirty
 * keys to one of six groups and to an ad type. getAllLookupKeys lists those six groups.
 * getApplication and getAppContext need their fields assigned first, and getDisplayMetrics and
 * initModules depend on them. initModules loads named classes by reflection and calls a static
 * setup method on each with the Application.
 */
package com.lorvono.landroids.acts.support;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.oh.ad.core.config.OhAdConfig;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

public final class AppEnvironment {

    /**
     * Single instance through which the methods are called; the fields are static, so every caller
     * shares them whatever the instance.
     */
    public static final AppEnvironment INSTANCE = new AppEnvironment();

    // Group names returned by getAllLookupKeys()
    public static final String firstGroup = StringDecryptor.decrypt("");
    public static final String secondGroup = StringDecryptor.decrypt("");
    public static final String thirdGroup = StringDecryptor.decrypt("");
    public static final String fourthGroup = StringDecryptor.decrypt("");
    public static final String fifthGroup = StringDecryptor.decrypt("");
    public static final String sixthGroup = StringDecryptor.decrypt("");

    // Keys, each belonging to one group and one ad type
    public static final String firstNativeKey = StringDecryptor.decrypt("");
    public static final String firstRewardedKey = StringDecryptor.decrypt("");
    public static final String firstBannerKey = StringDecryptor.decrypt("");
    public static final String firstInterstitialKey = StringDecryptor.decrypt("");
    public static final String firstSplashKey = StringDecryptor.decrypt("");
    /**
     * Each key pairs one group with one type; resolveLookupKey and parseConfigKind both need a
     * case for every key, so adding a key means adding it to both switches.
     */
    public static final String secondNativeKey = StringDecryptor.decrypt("");
    public static final String secondRewardedKey = StringDecryptor.decrypt("");
    public static final String secondBannerKey = StringDecryptor.decrypt("");
    public static final String secondInterstitialKey = StringDecryptor.decrypt("");
    public static final String secondSplashKey = StringDecryptor.decrypt("");
    public static final String thirdNativeKey = StringDecryptor.decrypt("");
    public static final String thirdRewardedKey = StringDecryptor.decrypt("");
    public static final String thirdBannerKey = StringDecryptor.decrypt("");
    public static final String thirdInterstitialKey = StringDecryptor.decrypt("");
    public static final String thirdSplashKey = StringDecryptor.decrypt("");
    public static final String fourthNativeKey = StringDecryptor.decrypt("");
    public static final String fourthRewardedKey = StringDecryptor.decrypt("");
    public static final String fourthBannerKey = StringDecryptor.decrypt("");
    public static final String fourthInterstitialKey = StringDecryptor.decrypt("");
    public static final String fourthSplashKey = StringDecryptor.decrypt("");
    public static final String fifthNativeKey = StringDecryptor.decrypt("");
    public static final String fifthRewardedKey = StringDecryptor.decrypt("");
    public static final String fifthBannerKey = StringDecryptor.decrypt("");
    public static final String fifthInterstitialKey = StringDecryptor.decrypt("");
    public static final String fifthSplashKey = StringDecryptor.decrypt("");
    public static final String sixthNativeKey = StringDecryptor.decrypt("");
    public static final String sixthRewardedKey = StringDecryptor.decrypt("");
    public static final String sixthBannerKey = StringDecryptor.decrypt("");
    public static final String sixthInterstitialKey = StringDecryptor.decrypt("");
    public static final String sixthSplashKey = StringDecryptor.decrypt("");

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    /**
     * Must be set before getApplication; in initModules a missing value is caught and logged for
     * each class.
     */
    public static Application application;
    @SuppressLint("StaticFieldLeak")
    public static Activity currentActivity;
    /**
     * Public, mutable and not volatile, so a write on one thread need not be seen at once by
     * another.
     */
    public static boolean adsEnabled;
    /**
     * Together with DebuggableCheck.isDebuggable, decides whether initModules rethrows a module
     * failure or only logs it.
     */
    public static boolean debugMode;
    public static boolean initialized;
    public static boolean consentGiven;
    public static boolean activeStarted;
    public static boolean strictMode;
    public static final String activatorClassName = StringDecryptor.decrypt("");

    // Adapter class and settings of each ad vendor; no vendor SDK is part of this build, so none is registered
    public static final HashMap<String, String> adapterClassNames = new HashMap<>();
    public static final HashMap<String, VendorConfig> vendorConfigs = new HashMap<>();

    /**
     * A plain HashMap, giving no thread safety of its own.
     */
    public static final HashMap<String, Boolean> flagCache = new HashMap<>();
    /**
     * Created during class initialization and bound to the main looper, so posted work runs on the
     * UI thread whichever thread first loads this class.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Looper of the background thread started in the static block, set before any code can read it
     * through this class.
     */
    public static Looper workerLooper;

    static {
        // The thread is started during class loading and is not quit anywhere in this class, so it
        // lasts as long as the process.
        HandlerThread thread = new HandlerThread(StringDecryptor.decrypt(""));
        thread.start();
        // getLooper blocks until the new thread has prepared its looper and gives null only if the
        // thread is not alive.
        Looper looper = thread.getLooper();
        Preconditions.checkNotNullExpression(looper, StringDecryptor.decrypt(""));
        workerLooper = looper;
    }

    /**
     * When the field is still null, the failure goes through Preconditions.fail; if that returns,
     * throw null raises a NullPointerException, so null is never handed back.
     */
    public final Application getApplication() {
        Application resolved = application;
        if (resolved == null) {
            Preconditions.fail(StringDecryptor.decrypt(""));
            throw null;
        }
        return resolved;
    }

    /**
     * Same contract as getApplication, applied to appContext.
     */
    public final Context getAppContext() {
        Context ctx = appContext;
        if (ctx == null) {
            Preconditions.fail(StringDecryptor.decrypt(""));
            throw null;
        }
        return ctx;
    }

    /**
     * Goes through getAppContext, so it fails the same way when the context is unset.
     */
    public final DisplayMetrics getDisplayMetrics() {
        return getAppContext().getResources().getDisplayMetrics();
    }

    /**
     * Returns a constant string instead of reading anything from the package or config.
     */
    public final String getVersionCode() {
        return StringDecryptor.decrypt("");
    }

    /**
     * Plain map lookup; null for a vendor with no entry.
     */
    public final String getAdapterClassName(String vendor) {
        return adapterClassNames.get(vendor);
    }

    /**
     * Plain map lookup; null for a vendor with no entry.
     */
    public final VendorConfig getVendorConfig(String vendor) {
        return vendorConfigs.get(vendor);
    }

    /**
     * Maps a key to its group name. The switch compares key.hashCode() with each case label, then
     * confirms with equals because different strings can share a hash; a matching hash with
     * different text returns null, as does a hash with no label. The five third-group keys break
     * and share the final return, while all other keys return their group directly. For example,
     * thirdSplashKey passes equals, breaks and yields thirdGroup; secondSplashKey yields
     * secondGroup at once.
     */
    public final String resolveLookupKey(String key) {
        // key.hashCode() below needs a non-null key, so the check runs first.
        Preconditions.checkNotNullParameter(key, StringDecryptor.decrypt(""));
        switch (key.hashCode()) {
            case -1797602105:
                if (!key.equals(thirdBannerKey)) {
                    return null;
                }
                break;
            case -1722491933:
                if (!key.equals(secondBannerKey)) {
                    return null;
                }
                return secondGroup;
            case -1332045676:
                if (!key.equals(fourthBannerKey)) {
                    return null;
                }
                return fourthGroup;
            case -848958201:
                if (!key.equals(thirdRewardedKey)) {
                    return null;
                }
                break;
            case -615522668:
                if (!key.equals(fourthRewardedKey)) {
                    return null;
                }
                return fourthGroup;
            case -527005405:
                if (!key.equals(secondRewardedKey)) {
                    return null;
                }
                return secondGroup;
            case -505233934:
                if (!key.equals(thirdNativeKey)) {
                    return null;
                }
                break;
            case -386941686:
                if (!key.equals(thirdSplashKey)) {
                    return null;
                }
                break;
            case -348481470:
                if (!key.equals(thirdInterstitialKey)) {
                    return null;
                }
                break;
            case -271798401:
                if (!key.equals(fourthNativeKey)) {
                    return null;
                }
                return fourthGroup;
            case -265333975:
                if (!key.equals(firstRewardedKey)) {
                    return null;
                }
                return firstGroup;
            case -183281138:
                if (!key.equals(secondNativeKey)) {
                    return null;
                }
                return secondGroup;
            case -153506153:
                if (!key.equals(fourthSplashKey)) {
                    return null;
                }
                return fourthGroup;
            case -115045937:
                if (!key.equals(fourthInterstitialKey)) {
                    return null;
                }
                return fourthGroup;
            case -64988890:
                if (!key.equals(secondSplashKey)) {
                    return null;
                }
                return secondGroup;
            case -26528674:
                if (!key.equals(secondInterstitialKey)) {
                    return null;
                }
                return secondGroup;
            case 78390292:
                if (!key.equals(firstNativeKey)) {
                    return null;
                }
                return firstGroup;
            case 196682540:
                if (!key.equals(firstSplashKey)) {
                    return null;
                }
                return firstGroup;
            case 231664293:
                if (!key.equals(fifthRewardedKey)) {
                    return null;
                }
                return fifthGroup;
            case 235142756:
                if (!key.equals(firstInterstitialKey)) {
                    return null;
                }
                return firstGroup;
            case 367694821:
                if (!key.equals(fifthBannerKey)) {
                    return null;
                }
                return fifthGroup;
            case 575388560:
                if (!key.equals(fifthNativeKey)) {
                    return null;
                }
                return fifthGroup;
            case 693680808:
                if (!key.equals(fifthSplashKey)) {
                    return null;
                }
                return fifthGroup;
            case 732141024:
                if (!key.equals(fifthInterstitialKey)) {
                    return null;
                }
                return fifthGroup;
            case 732736562:
                if (!key.equals(sixthRewardedKey)) {
                    return null;
                }
                return sixthGroup;
            case 1076460829:
                if (!key.equals(sixthNativeKey)) {
                    return null;
                }
                return sixthGroup;
            case 1194753077:
                if (!key.equals(sixthSplashKey)) {
                    return null;
                }
                return sixthGroup;
            case 1233213293:
                if (!key.equals(sixthInterstitialKey)) {
                    return null;
                }
                return sixthGroup;
            case 1333934002:
                if (!key.equals(sixthBannerKey)) {
                    return null;
                }
                return sixthGroup;
            case 2131986793:
                if (!key.equals(firstBannerKey)) {
                    return null;
                }
                return firstGroup;
            default:
                return null;
        }
        // Reached only by the five third-group keys, which break instead of returning.
        return thirdGroup;
    }

    /**
     * Maps a key to its ad type with the same hash-then-equals switch as resolveLookupKey. All six
     * banner keys break and reach the shared BANNER return, while native, rewarded, interstitial
     * and splash keys return from their own case. An unknown key, or one whose hash matches but
     * whose text differs, gives null. For example, fifthBannerKey breaks and yields AdType.BANNER,
     * while fifthNativeKey returns AdType.NATIVE directly.
     */
    public final AdType parseConfigKind(String key) {
        Preconditions.checkNotNullParameter(key, StringDecryptor.decrypt(""));
        switch (key.hashCode()) {
            case -1797602105:
                if (!key.equals(thirdBannerKey)) {
                    return null;
                }
                break;
            case -1722491933:
                if (!key.equals(secondBannerKey)) {
                    return null;
                }
                break;
            case -1332045676:
                if (!key.equals(fourthBannerKey)) {
                    return null;
                }
                break;
            case -848958201:
                if (!key.equals(thirdRewardedKey)) {
                    return null;
                }
                return AdType.REWARDED;
            case -615522668:
                if (!key.equals(fourthRewardedKey)) {
                    return null;
                }
                return AdType.REWARDED;
            case -527005405:
                if (!key.equals(secondRewardedKey)) {
                    return null;
                }
                return AdType.REWARDED;
            case -505233934:
                if (!key.equals(thirdNativeKey)) {
                    return null;
                }
                return AdType.NATIVE;
            case -386941686:
                if (!key.equals(thirdSplashKey)) {
                    return null;
                }
                return AdType.SPLASH;
            case -348481470:
                if (!key.equals(thirdInterstitialKey)) {
                    return null;
                }
                return AdType.INTERSTITIAL;
            case -271798401:
                if (!key.equals(fourthNativeKey)) {
                    return null;
                }
                return AdType.NATIVE;
            case -265333975:
                if (!key.equals(firstRewardedKey)) {
                    return null;
                }
                return AdType.REWARDED;
            case -183281138:
                if (!key.equals(secondNativeKey)) {
                    return null;
                }
                return AdType.NATIVE;
            case -153506153:
                if (!key.equals(fourthSplashKey)) {
                    return null;
                }
                return AdType.SPLASH;
            case -115045937:
                if (!key.equals(fourthInterstitialKey)) {
                    return null;
                }
                return AdType.INTERSTITIAL;
            case -64988890:
                if (!key.equals(secondSplashKey)) {
                    return null;
                }
                return AdType.SPLASH;
            case -26528674:
                if (!key.equals(secondInterstitialKey)) {
                    return null;
                }
                return AdType.INTERSTITIAL;
            case 78390292:
                if (!key.equals(firstNativeKey)) {
                    return null;
                }
                return AdType.NATIVE;
            case 196682540:
                if (!key.equals(firstSplashKey)) {
                    return null;
                }
                return AdType.SPLASH;
            case 231664293:
                if (!key.equals(fifthRewardedKey)) {
                    return null;
                }
                return AdType.REWARDED;
            case 235142756:
                if (!key.equals(firstInterstitialKey)) {
                    return null;
                }
                return AdType.INTERSTITIAL;
            case 367694821:
                if (!key.equals(fifthBannerKey)) {
                    return null;
                }
                break;
            case 575388560:
                if (!key.equals(fifthNativeKey)) {
                    return null;
                }
                return AdType.NATIVE;
            case 693680808:
                if (!key.equals(fifthSplashKey)) {
                    return null;
                }
                return AdType.SPLASH;
            case 732141024:
                if (!key.equals(fifthInterstitialKey)) {
                    return null;
                }
                return AdType.INTERSTITIAL;
            case 732736562:
                if (!key.equals(sixthRewardedKey)) {
                    return null;
                }
                return AdType.REWARDED;
            case 1076460829:
                if (!key.equals(sixthNativeKey)) {
                    return null;
                }
                return AdType.NATIVE;
            case 1194753077:
                if (!key.equals(sixthSplashKey)) {
                    return null;
                }
                return AdType.SPLASH;
            case 1233213293:
                if (!key.equals(sixthInterstitialKey)) {
                    return null;
                }
                return AdType.INTERSTITIAL;
            case 1333934002:
                if (!key.equals(sixthBannerKey)) {
                    return null;
                }
                break;
            case 2131986793:
                if (!key.equals(firstBannerKey)) {
                    return null;
                }
                break;
            default:
                return null;
        }
        // Reached only by the six banner keys.
        return AdType.BANNER;
    }

    /**
     * Builds a new array on each call, so a caller may change it without affecting later calls; it
     * holds the six values resolveLookupKey can return, first to sixth.
     */
    public final String[] getAllLookupKeys() {
        return new String[]{firstGroup, secondGroup, thirdGroup, fourthGroup, fifthGroup, sixthGroup};
    }

    /**
     * Reads two integers from OhAdConfig and formats them in this order; String.format ignores
     * surplus arguments but throws if the pattern asks for more than two.
     */
    public final String getFormattedConfigVersion() {
        Object[] args = new Object[2];
        args[0] = OhAdConfig.INSTANCE.optInt(0, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        args[1] = OhAdConfig.INSTANCE.optInt(0, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // The ints were autoboxed into the Object array, and Arrays.copyOf passes a fresh
        // two-element copy as the varargs argument.
        String formatted = String.format(StringDecryptor.decrypt(""), Arrays.copyOf(args, 2));
        Preconditions.checkNotNullExpression(formatted, StringDecryptor.decrypt(""));
        return formatted;
    }

    /**
     * The result depends only on the format pattern, the constant 9002 and the default locale
     * String.format uses.
     */
    public final String getFixedPlacementId() {
        Object[] args = new Object[1];
        args[0] = 9002;
        String formatted = String.format(StringDecryptor.decrypt(""), Arrays.copyOf(args, 1));
        Preconditions.checkNotNullExpression(formatted, StringDecryptor.decrypt(""));
        return formatted;
    }

    // Calls a static method taking the Application on each named class
    public final void initModules(String[] classNames) {
        // Each class gets its own try, so one failure does not stop the rest unless the debug
        // rethrow below fires.
        for (String className : classNames) {
            try {
                // Fetched inside the try, so an unset application is caught and logged for each
                // class.
                Application app = getApplication();
                Class<?> moduleClass = Class.forName(className);
                // getMethod finds only public methods, inherited ones included, taking exactly one
                // Application; otherwise NoSuchMethodException is caught below.
                Method initMethod = moduleClass.getMethod(StringDecryptor.decrypt(""), Application.class);
                // A null receiver works only for a static method; for an instance method invoke
                // throws NullPointerException, which is also caught.
                initMethod.invoke(null, app);
            } catch (Throwable t) {
                StringDecryptor.decrypt("");
                Preconditions.logError(StringDecryptor.decrypt(""), t);
                // Only when debugMode and the debuggable check are both true is the failure
                // rethrown, ending the loop.
                if (debugMode && DebuggableCheck.INSTANCE.isDebuggable()) {
                    throw rethrowUnchecked(t);
                }
            }
        }
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, leave undeclared. The
     * RuntimeException return type is never produced; it lets callers write throw
     * rethrowUnchecked(t) so the compiler sees that path end.
     */
    private static <T extends java.lang.Throwable> RuntimeException rethrowUnchecked(Throwable exceptionToRethrow) throws T {
        throw (T) exceptionToRethrow;
    }
}
