/*
 * Builds the list of apps that the boost features can stop. It gathers running processes from
 * ActivityManager, or from ProcessLister when that yields none, and groups their ids by package in
 * a LinkedHashMap. It then sums each app's memory from getProcessMemoryInfo. addProcess applies
 * the filters, and clean stops one app's background processes by package name.
 */
package com.lorvono.landroids.acts.support;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;

import com.oh.memory.process.models.AndroidAppProcess;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The running apps that the boosts (phone boost, CPU cooler, battery saver, game boost) stop: each app with the ids of
 * its processes and, in timestamp, the memory (bytes) they use. This app, system apps and the boost ignore list are left out.
 */
public final class BoostRepository {
    private BoostRepository() {}

    public static List<NamedIdList> loadNamedIds() {
        Context context = AppContextHolder2.context;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A LinkedHashMap keeps apps in the order they were first seen, which is also the order of
        // the returned list.
        LinkedHashMap<String, NamedIdList> apps = new LinkedHashMap<>();
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pkgList != null) {
                    // One process may host several packages, so each package in pkgList gets that
                    // pid.
                    for (String packageName : process.pkgList) {
                        addProcess(context, apps, packageName, process.pid);
                    }
                }
            }
        }
        if (apps.isEmpty()) {
            // Since Android 7 only the app's own processes are listed: read /proc instead
            try {
                for (AndroidAppProcess process : ProcessLister.getRunningProcesses()) {
                    addProcess(context, apps, process.getPackageName(), process.pid);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        for (NamedIdList app : apps.values()) {
            int[] pids = new int[app.ids.size()];
            for (int i = 0; i < pids.length; i++) {
                pids[i] = app.ids.get(i);
            }
            // All pids of one app are queried in a single call.
            Debug.MemoryInfo[] memoryInfos = activityManager.getProcessMemoryInfo(pids);
            if (memoryInfos != null) {
                for (Debug.MemoryInfo memoryInfo : memoryInfos) {
                    if (memoryInfo != null) {
                        // getTotalPss is in kilobytes; the 1024L turns it into bytes as a long, so
                        // two processes of 20,000 kB give 40,960,000 bytes without int overflow.
                        app.memorySize += memoryInfo.getTotalPss() * 1024L;
                    }
                }
            }
        }
        return new ArrayList<>(apps.values());
    }

    private static void addProcess(Context context, LinkedHashMap<String, NamedIdList> apps, String packageName, int pid) {
        // Skips this app itself and packages on the ignore list before any package lookup.
        if (packageName == null || packageName.equals(context.getPackageName())
                || BoostSettings.ignoreList.contains(packageName)) {
            return;
        }
        NamedIdList app = apps.get(packageName);
        // Later processes of an app already kept just add their pid, so the system-app check runs
        // only for the first process.
        if (app != null) {
            app.ids.add(pid);
            return;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        apps.put(packageName, new NamedIdList(packageName, pid));
    }

    // Stops the background processes of the app
    public static void clean(NamedIdList app) {
        ActivityManager activityManager =
                (ActivityManager) AppContextHolder2.context.getSystemService(Context.ACTIVITY_SERVICE);
        // killBackgroundProcesses works by package name and needs the KILL_BACKGROUND_PROCESSES
        // permission; the pids gathered above are not used here.
        activityManager.killBackgroundProcesses(app.name);
    }
}
