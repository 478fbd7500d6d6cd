package com.lorvono.landroids.acts.support;

import android.text.TextUtils;

/** A device found in the ARP table of the Wi-Fi network: its address, MAC, maker (from the MAC) and host name. */
public final class ScanEntry {
    public final String ip;
    public final String mac;
    public final String vendor;
    public final String hostName;
    public final String name;

    public ScanEntry(String ip, String mac, String vendor, String hostName) {
        this.ip = ip;
        this.mac = mac;
        this.vendor = vendor == null ? "" : vendor;
        this.hostName = hostName == null ? "" : hostName;
        this.name = !TextUtils.isEmpty(this.hostName) ? this.hostName : this.vendor;
    }
}
