/*
 * Static networking helpers. A thread factory stamps one name and daemon flag on the threads it
 * makes, and sockets are closed with any failure swallowed. Two string arrays are tested for
 * overlap under a caller's comparator, and a list is frozen into a read-only snapshot.
 */
package com.lorvono.landroids.acts.support;

import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ThreadFactory;

/**
 * OkHttp's internal Util: thread factories, quiet closing and immutable lists.
 */
public final class TlsUtil {
    public static final TimeZone UTC = TimeZone.getTimeZone("GMT");

    public static ThreadFactory threadFactory(final String name, final boolean daemon) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                // Every thread from one factory gets the same name, so those threads cannot be
                // told apart by name.
                Thread thread = new Thread(runnable, name);
                thread.setDaemon(daemon);
                return thread;
            }
        };
    }

    public static void closeQuietly(Socket socket) {
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (Exception ignored) {
        }
    }

    /** True if some element of {@code first} equals, by {@code comparator}, some element of {@code second}. */
    public static boolean hasIntersection(String[] first, String[] second, Comparator<? super String> comparator) {
        // A null or empty array on either side returns false before the comparator is ever called.
        if (first == null || second == null || first.length == 0 || second.length == 0) {
            return false;
        }
        // The nested scan makes up to first.length times second.length comparisons; for example, 3
        // and 4 elements give at most 12.
        for (String a : first) {
            for (String b : second) {
                if (comparator.compare(a, b) == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public static <T> List<T> immutableList(List<? extends T> list) {
        // The copy keeps later changes to the caller's list from showing through, and the wrapper
        // makes add or set throw UnsupportedOperationException.
        return Collections.unmodifiableList(new ArrayList<T>(list));
    }
}
