package com.lorvono.landroids.acts.support;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.oh.app.R;

import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.text.StringsKt;

public final class DeviceNetworkUtils {
    public static long lastScanTime;
    public static final String logTag = StringDecryptor.decrypt("");
    public static final DeviceNetworkUtils INSTANCE = new DeviceNetworkUtils();
    public static final CopyOnWriteArrayList<ScanEntry> listeners = new CopyOnWriteArrayList<>();
    public static String cachedValue = "";
    public static CopyOnWriteArrayList<Long> timestamps = new CopyOnWriteArrayList<>();
    public static final Set<String> prefixSetSmall = CoreUtils.Helpers.toSet(new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")});
    public static final Set<String> prefixSetLarge = CoreUtils.Helpers.toSet(new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")});
    public static final Set<String> prefixSetMedium = CoreUtils.Helpers.toSet(new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")});
    public static Properties ouiProperties = new Properties();
    public static final WifiManager wifiManager;

    static {
        Object systemService = AppContextHolder2.application.getApplicationContext().getSystemService(StringDecryptor.decrypt(""));
        if (systemService == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        wifiManager = (WifiManager) systemService;
        try {
            InputStream openRawResource = AppContextHolder2.context.getResources().openRawResource(R.raw.manufacture);
            RuntimeChecks.checkExpressionValueIsNotNull(openRawResource, StringDecryptor.decrypt(""));
            ouiProperties.load(openRawResource);
        } catch (Throwable th) {
            // Without the table, lookups simply find nothing
        }
    }

    public static final void consumeResponse(Call call) {
        RuntimeChecks.checkParameterIsNotNull(call, StringDecryptor.decrypt(""));
        Throwable exc;
        Response response;
        try {
            response = call.execute();
        } catch (Throwable th) {
            exc = th;
            RuntimeChecks.logMessage(StringDecryptor.decrypt(""), exc.getMessage());
            return;
        }
        try {
            boolean status = true;
            if (200 > response.code || 299 < response.code) {
                status = false;
            }
            if (status) {
                ResponseBody responseBody = response.body;
                if (responseBody != null) {
                    responseBody.string();
                }
            }
        } catch (Throwable th2) {
            try {
                CoreUtils.Helpers.closeQuietly(response, th2);
                throw th2;
            } catch (Throwable th3) {
                exc = th3;
                RuntimeChecks.logMessage(StringDecryptor.decrypt(""), exc.getMessage());
                return;
            }
        }
        try {
            CoreUtils.Helpers.closeQuietly(response, null);
        } catch (Throwable th4) {
            exc = th4;
            RuntimeChecks.logMessage(StringDecryptor.decrypt(""), exc.getMessage());
        }
    }

    public static final void consumeResponseQuietly(Call call) {
        RuntimeChecks.checkParameterIsNotNull(call, StringDecryptor.decrypt(""));
        Throwable exc;
        Response response;
        try {
            response = call.execute();
        } catch (Throwable th) {
            exc = th;
            RuntimeChecks.logMessage(StringDecryptor.decrypt(""), exc.getMessage());
            return;
        }
        try {
            boolean status = true;
            if (200 > response.code || 299 < response.code) {
                status = false;
            }
            if (status) {
                ResponseBody responseBody = response.body;
                if (responseBody != null) {
                    responseBody.string();
                }
            }
        } catch (Throwable th2) {
            try {
                CoreUtils.Helpers.closeQuietly(response, th2);
                throw th2;
            } catch (Throwable th3) {
                exc = th3;
                RuntimeChecks.logMessage(StringDecryptor.decrypt(""), exc.getMessage());
                return;
            }
        }
        try {
            CoreUtils.Helpers.closeQuietly(response, null);
        } catch (Throwable th4) {
            exc = th4;
            RuntimeChecks.logMessage(StringDecryptor.decrypt(""), exc.getMessage());
        }
    }

    public final boolean isLocationEnabled() {
        try {
            Object systemService = AppContextHolder2.application.getApplicationContext().getSystemService(StringDecryptor.decrypt(""));
            if (systemService != null) {
                return !((LocationManager) systemService).getProviders(true).isEmpty();
            }
            throw new NullPointerException(StringDecryptor.decrypt(""));
        } catch (Throwable th) {
            return false;
        }
    }

    // The SSID can be read only with the location permission granted and location turned on
    public final boolean isWifiInfoAvailable() {
        return ContextCompat.checkSelfPermission(AppContextHolder2.context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && isLocationEnabled();
    }

    public final String getLocalIpAddress() {
        String str = null;
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress nextElement = inetAddresses.nextElement();
                    if (!nextElement.isLoopbackAddress() && nextElement instanceof Inet4Address) {
                        str = nextElement.getHostAddress();
                    }
                }
            }
        } catch (Throwable th) {
            // Keep whatever address was found before the failure
        }
        if (str != null) {
            return str;
        }
        return StringDecryptor.decrypt("");
    }

    public final String getWifiSsid() {
        String ssid = wifiManager.getConnectionInfo().getSSID();
        RuntimeChecks.checkExpressionValueIsNotNull(ssid, StringDecryptor.decrypt(""));
        return StringsKt.replace(ssid, StringDecryptor.decrypt(""), "", false);
    }

    public final String lookupManufacturer(String str) {
        String str2;
        RuntimeChecks.logMessage(StringDecryptor.decrypt(""), str);
        if (!TextUtils.isEmpty(str)) {
            String str3 = str;
            if (str3.length() >= 8) {
                String str4 = "";
                synchronized (this) {
                    String substring = str.substring(0, 2);
                    RuntimeChecks.checkExpressionValueIsNotNull(substring, StringDecryptor.decrypt(""));
                    String str6 = substring;
                    String substring2 = str.substring(3, 5);
                    RuntimeChecks.checkExpressionValueIsNotNull(substring2, StringDecryptor.decrypt(""));
                    String str7 = substring2;
                    String substring3 = str.substring(6, 8);
                    RuntimeChecks.checkExpressionValueIsNotNull(substring3, StringDecryptor.decrypt(""));
                    String str8 = str6 + str7 + substring3;
                    RuntimeChecks.logMessage(StringDecryptor.decrypt(""), str8);
                    RuntimeChecks.logMessage(StringDecryptor.decrypt(""), ouiProperties);
                    Properties properties = ouiProperties;
                    Locale locale = Locale.ROOT;
                    RuntimeChecks.checkExpressionValueIsNotNull(locale, StringDecryptor.decrypt(""));
                    String upperCase = str8.toUpperCase(locale);
                    RuntimeChecks.checkExpressionValueIsNotNull(upperCase, StringDecryptor.decrypt(""));
                    String property = properties.getProperty(upperCase);
                    if (property != null) {
                        str4 = property;
                    }
                    String str10 = str4;
                    try {
                        String str11 = StringDecryptor.decrypt("");
                        Charset forName = Charset.forName(str11);
                        RuntimeChecks.checkExpressionValueIsNotNull(forName, StringDecryptor.decrypt(""));
                        byte[] bytes = str10.getBytes(forName);
                        RuntimeChecks.checkExpressionValueIsNotNull(bytes, StringDecryptor.decrypt(""));
                        String str12 = StringDecryptor.decrypt("");
                        Charset forName2 = Charset.forName(str12);
                        RuntimeChecks.checkExpressionValueIsNotNull(forName2, StringDecryptor.decrypt(""));
                        str4 = new String(bytes, forName2);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    str2 = str4;
                }
                RuntimeChecks.logMessage(StringDecryptor.decrypt(""), str2);
                return str2;
            }
        }
        return "";
    }
}
