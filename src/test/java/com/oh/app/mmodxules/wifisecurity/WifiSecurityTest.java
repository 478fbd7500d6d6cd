package com.oh.app.mmodxules.wifisecurity;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.landroids.acts.support.DeviceNetworkUtils;
import com.lorvono.landroids.acts.support.ScanEntry;
import com.lorvono.landroids.acts.support.ScanTimeStore;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.app.AppStart;
import com.oh.app.R;
import com.oh.app.hymain.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Nothing on the home opens the Wi-Fi check (IntentActionRouter switches on hidden strings): the test opens it as
// the router does. DeviceNetworkUtils asks for the Wi-Fi manager by a hidden name (DeviceNetworkUtils.java:40): the
// test hands the shadow one in under that name while the class loads, then takes it away, as the other hidden
// service names give nothing. The ARP table's path and pattern and the speed URLs are hidden too: the test adds the
// devices that the scan would read from the table, and puts a local server in the URL set.
@RunWith(RobolectricTestRunner.class)
public class WifiSecurityTest {
    private static final int BODY = 300 * 1024;

    private static List<String> rows(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void theScanGoesThroughItsStepsMeasuresTheSpeedAndTheDetailShowsItWithTheDevices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(wifiManager).setConnectionInfo(info);
        shadowOf(app).setSystemService(StringDecryptor.decrypt(""), wifiManager);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, BODY);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[BODY]);
            }
        });
        server.start();
        try {
            DeviceNetworkUtils.prefixSetMedium.clear();
            DeviceNetworkUtils.prefixSetMedium.add("http://127.0.0.1:" + server.getAddress().getPort() + "/file");
            DeviceNetworkUtils.cachedValue = "";
            MainActivity main = AppStart.toMain();

            // Without the location the scan asks for a permission by a hidden name (WifiSecurityScanActivity.java:296),
            // which Android refuses: here the permission is granted and the location manager, asked for by a hidden
            // name too (DeviceNetworkUtils.java:136), is handed in while the scan starts
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            shadowOf(app).setSystemService(StringDecryptor.decrypt(""), app.getSystemService(Context.LOCATION_SERVICE));
            main.startActivity(new Intent(main, WifiSecurityScanActivity.class).addFlags(603979776));
            WifiSecurityScanActivity scan = AppStart.next(main, WifiSecurityScanActivity.class);
            shadowOf(app).removeSystemService(StringDecryptor.decrypt(""));
            assertEquals(scan.getString(R.string.wifi_security_wifi_scan_wifi_name, info.getSSID()),
                    ((TextView) scan.findViewById(R.id.scanning_subtitle_view)).getText().toString());
            for (int i = 0; i < 150 && DeviceNetworkUtils.cachedValue.isEmpty(); i++) {
                Thread.sleep(100);
            }
            // The devices that the scan would read from the ARP table, with the maker from the MAC (raw/manufacture)
            DeviceNetworkUtils.devices.add(new ScanEntry("127.0.0.2", "B8:27:EB:01:02:03",
                    DeviceNetworkUtils.INSTANCE.lookupManufacturer("b8:27:eb:01:02:03"), ""));
            DeviceNetworkUtils.devices.add(new ScanEntry("127.0.0.3", "00:11:22:33:44:55",
                    DeviceNetworkUtils.INSTANCE.lookupManufacturer("00:11:22:33:44:55"), ""));
            for (int i = 0; i < 100 && shadowOf(scan).peekNextStartedActivity() == null; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            List<Integer> shown = new ArrayList<>();
            int[] steps = {R.id.wifi_security_scan_item_desc_1, R.id.wifi_security_scan_item_desc_2,
                    R.id.wifi_security_scan_item_desc_3, R.id.wifi_security_scan_item_desc_4};
            for (int i = 0; i < steps.length; i++) {
                if (scan.findViewById(steps[i]).getVisibility() == View.VISIBLE) {
                    shown.add(i + 1);
                }
            }
            assertEquals(Arrays.asList(4), shown);
            WifiSecurityDetailActivity detail = AppStart.next(scan, WifiSecurityDetailActivity.class);
            assertTrue(scan.isFinishing());

            // The whole body comes in the first of the eight seconds: the average of the eight running averages
            long sum = 0;
            for (int second = 1; second < 9; second++) {
                sum += BODY / second;
            }
            assertEquals(sum / 8, DeviceNetworkUtils.averageSpeed);
            RecyclerView list = detail.findViewById(R.id.recycler_view);
            assertEquals(Arrays.asList(DeviceNetworkUtils.cachedValue), rows(list, R.id.wifi_speed_label));
            assertEquals(Arrays.asList(detail.getString(R.string.wifi_security_devices_title, 3),
                    detail.getString(R.string.wifi_security_tips_title)), rows(list, R.id.section_title_label));
            assertEquals(Arrays.asList(Build.MODEL + " (" + detail.getString(R.string.wifi_security_this_device) + ")",
                    "Raspberry Pi Foundation", "00:11:22:33:44:55"), rows(list, R.id.device_name_label));
            assertEquals(Arrays.asList(DeviceNetworkUtils.INSTANCE.getLocalIpAddress(), "127.0.0.2", "127.0.0.3"),
                    rows(list, R.id.device_ip_label));
            assertTrue(System.currentTimeMillis() - ScanTimeStore.getLastCleanTime() < 60000L);
        } finally {
            server.stop(0);
        }
    }
}
