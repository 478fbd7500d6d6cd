package com.umeng.commonsdk.statistics.common;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Stand-in for umeng's com.umeng.commonsdk.statistics.common.DeviceConfig (umeng common SDK, not served):
 * getMac reads the hardware address of the Wi-Fi interface (wlan0), else of the first interface that has
 * one, as "aa:bb:cc:dd:ee:ff"; null when there is none.
 */
public class DeviceConfig {

    public static String getMac(Context context) {
        try {
            String found = null;
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] address = networkInterface.getHardwareAddress();
                if (address == null || address.length == 0) {
                    continue;
                }
                StringBuilder mac = new StringBuilder();
                for (byte b : address) {
                    if (mac.length() > 0) {
                        mac.append(':');
                    }
                    mac.append(String.format("%02x", b));
                }
                if ("wlan0".equals(networkInterface.getName())) {
                    return mac.toString();
                }
                if (found == null) {
                    found = mac.toString();
                }
            }
            return found;
        } catch (Throwable e) {
            return null;
        }
    }
}
