/*
 * Owns the single static GlobalEnvStruct that the SDK components read, and the startup sequence
 * that fills it before logging and config work begin.
 */
package com.efs.sdk.base.core.controller;

import android.content.Context;

import com.efs.sdk.base.core.config.GlobalEnvStruct;
import com.efs.sdk.base.core.config.remote.ConfigManager;
import com.efs.sdk.base.core.send.LogSendHandler;
import com.efs.sdk.base.core.stat.RecordSenderService;
import com.efs.sdk.base.core.storage.LogWriter;

/**
 * 持有 SDK 的全局环境；init 由应用启动时调用
 */
public final class ControllerCenter {
    public static GlobalEnvStruct globalEnvStruct = new GlobalEnvStruct();

    public static GlobalEnvStruct getGlobalEnvStruct() {
        return globalEnvStruct;
    }

    // 记下应用与 appid，SDK 的统计记录存为日志；随后读取配置并开始定时上报日志
    public static void init(Context context, String appid) {
        // The application context is kept rather than the caller's, so a passed Activity is not
        // held.
        globalEnvStruct.mAppContext = context.getApplicationContext();
        globalEnvStruct.appid = appid;
        // Context and appid must already be set here, because LogWriter and AccountManager read
        // them from this struct.
        RecordSenderService.SingletonHolder.getInstance().recordSender = new LogWriter();
        ConfigManager.getInstance().start();
        LogSendHandler.getInstance().sendEmptyMessage(0);
    }
}
