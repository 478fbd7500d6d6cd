/*
 * Lists app processes by scanning the subdirectories of a directory whose path is decoded at run
 * time. Each subdirectory whose name parses as an integer is used as a pid and wrapped in an
 * AndroidAppProcess, and entries that fail are skipped rather than ending the scan.
 */
package com.lorvono.landroids.acts.support;

import com.oh.memory.process.models.AndroidAppProcess;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ProcessLister {
    public static final String tag = StringCipher.decrypt("");

    public static void log(String message, Object... vars) {
    }

    public static List<AndroidAppProcess> getRunningProcesses() {
        List<AndroidAppProcess> processes = new ArrayList<>();
        File proc = new File(StringCipher.decrypt(""));
        for (File file : proc.listFiles()) {
            if (!file.isDirectory()) {
                continue;
            }
            int pid = 0;
            // A name such as "123" gives pid 123; any name that is not a whole number skips the
            // entry.
            try {
                pid = Integer.parseInt(file.getName());
            } catch (NumberFormatException e) {
                continue;
            }

            // Pids rejected as non-app processes and pids whose data cannot be read are both
            // dropped, so the list holds only processes read successfully.
            try {
                processes.add(new AndroidAppProcess(pid));
            } catch (AndroidAppProcess.NotAppProcessException e) {
                // Not an app process; skipped.
            } catch (IOException e) {
                StringCipher.decrypt("");
            }
        }

        return processes;
    }
}
