/*
 * Static helpers for device and network details. At class load they fetch a WifiManager and read a
 * manufacturer table from a raw resource into ouiProperties. The two consume methods run a call
 * and read a 2xx body only to drain it, then close the response. Other methods report whether any
 * location provider is enabled, find a local IPv4 address, read the Wi-Fi SSID and map a MAC
 * address to a manufacturer name through ouiProperties. Methods that fail mostly log the error or
 * return a default instead of throwing.
 */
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
    public static long averageSpeed;
    public static final String logTag = StringDecryptor.decrypt("");
    public static final DeviceNetworkUtils INSTANCE = new DeviceNetworkUtils();
    public static final CopyOnWriteArrayList<ScanEntry> devices = new CopyOnWriteArrayList<>();
    public static String cachedValue = "";
    public static CopyOnWriteArrayList<Long> timestamps = new CopyOnWriteArrayList<>();
    public static final Set<String> prefixSetSmall = CoreUtils.Helpers.toSet(new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")});
    public static final Set<String> prefixSetLarge = CoreUtils.Helpers.toSet(new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")});
    public static final Set<String> prefixSetMedium = CoreUtils.Helpers.toSet(new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")});
    public static Properties ouiProperties = new Properties();
    public static final WifiManager wifiManager;

    static {
        // A null service makes class initialization throw, so no method of this class can then be
        // used.
        Object systemService = AppContextHolder2.application.getApplicationContext().getSystemService(StringDecryptor.decrypt(""));
        if (systemService == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        wifiManager = (WifiManager) systemService;
        try {
            // The properties table is loaded once, before any lookupManufacturer call reads it.
            InputStream ouiStream = AppContextHolder2.context.getResources().openRawResource(R.raw.manufacture);
            RuntimeChecks.checkExpressionValueIsNotNull(ouiStream, StringDecryptor.decrypt(""));
            ouiProperties.load(ouiStream);
        } catch (Throwable th) {
            // Without the table, lookups simply find nothing
        }
    }

    /**
     * Execution failures are logged and swallowed, so callers never see an exception from this
     * method.
     */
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
            // Only status codes 200 through 299 count as success. A 204 is drained, while a 404
            // goes straight to closing.
            if (200 > response.code || 299 < response.code) {
                status = false;
            }
            if (status) {
                ResponseBody responseBody = response.body;
                if (responseBody != null) {
                    // The body string is read and thrown away, which consumes the stream before
                    // the response is closed.
                    responseBody.string();
                }
            }
        } catch (Throwable th2) {
            try {
                // On a failure while reading, the response is closed with that throwable and then
                // rethrown. The outer catch logs it, so the method still returns normally.
                CoreUtils.Helpers.closeQuietly(response, th2);
                throw th2;
            } catch (Throwable th3) {
                exc = th3;
                RuntimeChecks.logMessage(StringDecryptor.decrypt(""), exc.getMessage());
                return;
            }
        }
        try {
            // The normal path closes the response with no pending throwable.
            CoreUtils.Helpers.closeQuietly(response, null);
        } catch (Throwable th4) {
            exc = th4;
            RuntimeChecks.logMessage(StringDecryptor.decrypt(""), exc.getMessage());
        }
    }

    /**
     * Runs exactly the same steps as consumeResponse, including the logging.
     */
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
                // Location counts as on when at least one enabled provider exists. Any failure,
                // including a null service, yields false.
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
        String ipAddress = null;
        try {
            // Every interface and address is visited, and each later match overwrites the earlier
            // one. The result is therefore the last non-loopback IPv4 address in enumeration
            // order.
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = inetAddresses.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        ipAddress = inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Throwable th) {
            // Keep whatever address was found before the failure
        }
        if (ipAddress != null) {
            return ipAddress;
        }
        // When no IPv4 address was found or enumeration failed first, a fixed default string is
        // returned.
        return StringDecryptor.decrypt("");
    }

    public final String getWifiSsid() {
        String ssid = wifiManager.getConnectionInfo().getSSID();
        RuntimeChecks.checkExpressionValueIsNotNull(ssid, StringDecryptor.decrypt(""));
        // Removes every case-sensitive occurrence of a fixed string from the reported SSID.
        return StringsKt.replace(ssid, StringDecryptor.decrypt(""), "", false);
    }

    public final String lookupManufacturer(String mac) {
        String manufacturer;
        RuntimeChecks.logMessage(StringDecryptor.decrypt(""), mac);
        // TextUtils.isEmpty treats null the same as an empty string, so both return the empty
        // string. Strings shorter than 8 characters do the same.
        if (!TextUtils.isEmpty(mac)) {
            String macAddress = mac;
            if (macAddress.length() >= 8) {
                String vendor = "";
                // Locks on the shared INSTANCE while reading the properties table.
                synchronized (this) {
                    // Takes characters 0-1, 3-4 and 6-7 and skips the separators at positions 2
                    // and 5. For example, "a4:5e:60:11:22:33" yields "a45e60".
                    String firstOctet = mac.substring(0, 2);
                    RuntimeChecks.checkExpressionValueIsNotNull(firstOctet, StringDecryptor.decrypt(""));
                    String firstHex = firstOctet;
                    String secondOctet = mac.substring(3, 5);
                    RuntimeChecks.checkExpressionValueIsNotNull(secondOctet, StringDecryptor.decrypt(""));
                    String secondHex = secondOctet;
                    String thirdOctet = mac.substring(6, 8);
                    RuntimeChecks.checkExpressionValueIsNotNull(thirdOctet, StringDecryptor.decrypt(""));
                    String oui = firstHex + secondHex + thirdOctet;
                    RuntimeChecks.logMessage(StringDecryptor.decrypt(""), oui);
                    RuntimeChecks.logMessage(StringDecryptor.decrypt(""), ouiProperties);
                    Properties properties = ouiProperties;
                    // Locale.ROOT keeps the upper-casing free of locale-specific case rules, so
                    // "a45e60" always becomes the key "A45E60".
                    Locale locale = Locale.ROOT;
                    RuntimeChecks.checkExpressionValueIsNotNull(locale, StringDecryptor.decrypt(""));
                    String ouiKey = oui.toUpperCase(locale);
                    RuntimeChecks.checkExpressionValueIsNotNull(ouiKey, StringDecryptor.decrypt(""));
                    String property = properties.getProperty(ouiKey);
                    // A prefix missing from the table leaves the vendor as the empty string.
                    if (property != null) {
                        vendor = property;
                    }
                    String rawVendor = vendor;
                    try {
                        String sourceCharsetName = StringDecryptor.decrypt("");
                        Charset sourceCharset = Charset.forName(sourceCharsetName);
                        RuntimeChecks.checkExpressionValueIsNotNull(sourceCharset, StringDecryptor.decrypt(""));
                        // Re-encodes the table value by writing its bytes in one charset and
                        // reading them back in another. If that fails, the unconverted name is
                        // kept.
                        byte[] bytes = rawVendor.getBytes(sourceCharset);
                        RuntimeChecks.checkExpressionValueIsNotNull(bytes, StringDecryptor.decrypt(""));
                        String targetCharsetName = StringDecryptor.decrypt("");
                        Charset targetCharset = Charset.forName(targetCharsetName);
                        RuntimeChecks.checkExpressionValueIsNotNull(targetCharset, StringDecryptor.decrypt(""));
                        vendor = new String(bytes, targetCharset);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    manufacturer = vendor;
                }
                RuntimeChecks.logMessage(StringDecryptor.decrypt(""), manufacturer);
                return manufacturer;
            }
        }
        return "";
    }
}
