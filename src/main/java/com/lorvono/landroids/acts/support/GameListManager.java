package com.lorvono.landroids.acts.support;

import android.os.SystemClock;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The games the user added to Game Boost (kept in a store), whether the shortcut was added, and the network delay. */
public final class GameListManager {
    public static final GameListManager INSTANCE = new GameListManager();
    public static final String STORE_NAME = "game_boost";
    public static final String shortcutAddedKey = "shortcut_added";
    public static final String KEY_ADDED_GAMES = "added_games";
    public static final String KEY_PINNED_GAMES = "pinned_games";
    public static final KeyValueStore prefs = KeyValueStore.factory.create(STORE_NAME);
    public static final List<String> addedGames = loadList(KEY_ADDED_GAMES);
    public static final List<String> pinnedGames = loadList(KEY_PINNED_GAMES);
    // Where the network delay is measured: the time to open a TCP connection (the code names no host: a setting)
    public static String delayHost = System.getProperty("gameboost.delay.host", "localhost");
    public static int delayPort = 53;
    public static int delayTimeoutMillis = 3000;

    private GameListManager() {}

    private static List<String> loadList(String key) {
        String saved = prefs.getString(key, "");
        ArrayList<String> list = new ArrayList<>();
        if (saved != null && saved.length() > 0) {
            list.addAll(Arrays.asList(saved.split("\n")));
        }
        return list;
    }

    // The added games that can still be launched
    public final List<String> getGames() {
        ArrayList<String> games = new ArrayList<>();
        for (String packageName : addedGames) {
            if (AppIconLoader2.packageManager.getLaunchIntentForPackage(packageName) != null) {
                games.add(packageName);
            }
        }
        return games;
    }

    public final List<String> getSelectedGames() {
        return new ArrayList<>(addedGames);
    }

    public static void setGameAdded(String packageName, boolean added) {
        if (added && !addedGames.contains(packageName)) {
            addedGames.add(packageName);
        } else if (!added) {
            addedGames.remove(packageName);
        }
        prefs.putString(KEY_ADDED_GAMES, String.join("\n", addedGames));
    }

    // Hands the milliseconds that a connection to the delay host took (or took to fail) to the callback
    public static void measureNetworkDelay(Function1 callback) {
        long start = SystemClock.elapsedRealtime();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(delayHost, delayPort), delayTimeoutMillis);
        } catch (IOException e) {
            e.printStackTrace();
        }
        callback.invoke((int) (SystemClock.elapsedRealtime() - start));
    }
}
