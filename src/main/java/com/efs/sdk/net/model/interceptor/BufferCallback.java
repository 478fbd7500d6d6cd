package com.efs.sdk.net.model.interceptor;

/**
 * 缓存完成回调
 */
public interface BufferCallback {
}
