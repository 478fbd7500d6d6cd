package com.oh.memory.process.models;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stands in for AndroidAppProcess of jaredrummler's AndroidProcesses library (renamed into com.oh.memory), which
 * is not served: an app process read from /proc/[pid]. Processes of system uids (below 10000) or whose name is not
 * a package name are not app processes.
 */
public class AndroidAppProcess {
    public final int pid;
    public final String name;
    public final int uid;

    public AndroidAppProcess(int pid) throws IOException, NotAppProcessException {
        this.pid = pid;
        String cmdline = new String(Files.readAllBytes(new File("/proc/" + pid + "/cmdline").toPath()), StandardCharsets.UTF_8);
        int end = cmdline.indexOf('\0');
        this.name = (end >= 0 ? cmdline.substring(0, end) : cmdline).trim();
        this.uid = readUid(pid);
        if (uid < 10000 || !name.matches("[A-Za-z][A-Za-z0-9_]*(\\.[A-Za-z0-9_]+)+(:.+)?")) {
            throw new NotAppProcessException(pid);
        }
    }

    private static int readUid(int pid) throws IOException {
        for (String line : Files.readAllLines(new File("/proc/" + pid + "/status").toPath(), StandardCharsets.UTF_8)) {
            if (line.startsWith("Uid:")) {
                return Integer.parseInt(line.substring(4).trim().split("\\s+")[0]);
            }
        }
        return -1;
    }

    // The package name is the process name up to the ':' of a private process
    public String getPackageName() {
        int colon = name.indexOf(':');
        return colon >= 0 ? name.substring(0, colon) : name;
    }

    public static final class NotAppProcessException extends Exception {
        public NotAppProcessException(int pid) {
            super("The process " + pid + " does not belong to any application");
        }
    }
}
