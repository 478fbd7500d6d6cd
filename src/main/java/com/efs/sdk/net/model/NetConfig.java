/*
 * Holds network-monitoring settings in a serializable object. It has static string constants
 * filled from Strings.decrypt when the class loads, two maps from strings to longs, and
 * per-instance appKey, sdkVersion and session start time. There are no methods, so callers read
 * and write the public fields directly.
 */
package com.efs.sdk.net.model;

import com.lorvono.landroids.acts.support.Strings;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络配置类
 */
public final class NetConfig implements Serializable {
    /**
     * The constants are static, so they are shared by every instance and are not part of the
     * serialized form. They are not final, so any code can reassign them.
     */
    public static String constantA = Strings.decrypt("");
    public static String constantB = Strings.decrypt("");
    public static String constantC = Strings.decrypt("");
    public static String constantD = Strings.decrypt("");
    public static String constantE = Strings.decrypt("");
    public static String constantF = Strings.decrypt("");
    public static String constantG = Strings.decrypt("");
    public static String constantH = Strings.decrypt("");
    public static String constantI = Strings.decrypt("");
    public static String constantJ = Strings.decrypt("");
    public static String constantK = Strings.decrypt("");
    public static String constantL = Strings.decrypt("");
    public static String constantM = Strings.decrypt("");
    public static String constantN = Strings.decrypt("");
    public static String constantO = Strings.decrypt("");
    public static String constantP = Strings.decrypt("");
    public static String constantQ = Strings.decrypt("");
    public static String constantR = Strings.decrypt("");
    public static String constantS = Strings.decrypt("");
    public static String constantT = Strings.decrypt("");
    public static String constantU = Strings.decrypt("");
    public static String constantV = Strings.decrypt("");
    public static String constantW = Strings.decrypt("");
    public static String constantX = Strings.decrypt("");
    public static String constantY = Strings.decrypt("");
    public static String constantZ = Strings.decrypt("");

    /**
     * Plain HashMaps are not synchronized, so callers that write from several threads must lock
     * around them.
     */
    public Map<String, Long> sentTimes = new HashMap<>();
    public Map<String, Long> receivedTimes = new HashMap<>();

    /**
     * sdk appKey
     */
    public String appKey;

    /**
     * sdk版本号
     */
    public String sdkVersion;

    /**
     * 会话开始时间
     */
    public long sessionStart;
}
