package com.oh.ad.core.config;

import com.lorvono.landroids.acts.support.MapUtils;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StringDecryptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class OhAdConfig {

    public static final OhAdConfig INSTANCE = new OhAdConfig();

    public static final HashSet<OhConfigChangedListener> configChangeListenerSet = new HashSet<>();

    /**
     * 移除配置变化监听
     */
    public final void remoteConfigChangedListener(OhConfigChangedListener listener) {
        Preconditions.checkNotNull(listener, StringDecryptor.decrypt(""));
        configChangeListenerSet.remove(listener);
    }

    /**
     * 监听配置变化
     */
    public final void addConfigChangedListener(OhConfigChangedListener listener) {
        Preconditions.checkNotNull(listener, StringDecryptor.decrypt(""));
        configChangeListenerSet.add(listener);
    }

    public final void notifyRemoteConfigChanged() {
        for (OhConfigChangedListener configChangedListener : new ArrayList<>(configChangeListenerSet)) {
            configChangedListener.onConfigChanged();
        }
    }

    /**
     * 强制拉取最新配置
     */
    public final void forceFetch() {
        OhConfigManager.INSTANCE.forceFetch();
    }

    /**
     * 根据 key 或路径获取 Boolean 值
     *
     * @param defaultValue 默认值
     * @param keyPath      key 或路径（多级 key）
     */
    public final boolean optBoolean(boolean defaultValue, String... keyPath) {
        Preconditions.checkNotNull(keyPath, StringDecryptor.decrypt(""));
        return MapUtils.getBoolean(OhConfigManager.INSTANCE.getAdConfigMap(), defaultValue, Arrays.copyOf(keyPath, keyPath.length));
    }

    /**
     * 根据 key 或路径获取 Float 值
     *
     * @param defaultValue 默认值
     * @param keyPath      key 或路径（多级 key）
     */
    public final float optFloat(float defaultValue, String... keyPath) {
        Preconditions.checkNotNull(keyPath, StringDecryptor.decrypt(""));
        return MapUtils.getFloat(OhConfigManager.INSTANCE.getAdConfigMap(), defaultValue, Arrays.copyOf(keyPath, keyPath.length));
    }

    /**
     * 根据 key 或路径获取 Integer 值
     *
     * @param defaultValue 默认值
     * @param keyPath      key 或路径（多级 key）
     */
    public final int optInt(int defaultValue, String... keyPath) {
        Preconditions.checkNotNull(keyPath, StringDecryptor.decrypt(""));
        return MapUtils.getInt(OhConfigManager.INSTANCE.getAdConfigMap(), defaultValue, Arrays.copyOf(keyPath, keyPath.length));
    }

    /**
     * 根据 key 或路径获取 List 值
     *
     * @param defaultValue 默认值
     * @param keyPath      key 或路径（多级 key）
     */
    public final List<?> optList(List<?> defaultValue, String... keyPath) {
        Preconditions.checkNotNull(keyPath, StringDecryptor.decrypt(""));
        return MapUtils.getList(OhConfigManager.INSTANCE.getAdConfigMap(), defaultValue, Arrays.copyOf(keyPath, keyPath.length));
    }

    /**
     * 根据 key 或路径获取 Map 值
     *
     * @param defaultValue 默认值
     * @param keyPath      key 或路径（多级 key）
     */
    public final Map<String, Object> optMap(Map<String, ?> defaultValue, String... keyPath) {
        Preconditions.checkNotNull(keyPath, StringDecryptor.decrypt(""));
        return MapUtils.getMap(OhConfigManager.INSTANCE.getAdConfigMap(), defaultValue, Arrays.copyOf(keyPath, keyPath.length));
    }

    /**
     * 根据 key 或路径获取 String 值
     *
     * @param defaultValue 默认值
     * @param keyPath      key 或路径（多级 key）
     */
    public final String optString(String defaultValue, String... keyPath) {
        Preconditions.checkNotNull(keyPath, StringDecryptor.decrypt(""));
        return MapUtils.getString(OhConfigManager.INSTANCE.getAdConfigMap(), defaultValue, Arrays.copyOf(keyPath, keyPath.length));
    }

    /**
     * 获取原始数据
     */
    public final Map<String, Object> root() {
        return OhConfigManager.INSTANCE.getAdConfigMap();
    }


    public interface OhConfigChangedListener {
        void onConfigChanged();
    }

}
