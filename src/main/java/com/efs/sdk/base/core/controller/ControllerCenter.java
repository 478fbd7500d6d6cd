package com.efs.sdk.base.core.controller;

import com.efs.sdk.base.core.config.GlobalEnvStruct;

/**
 * 持有 SDK 的全局环境
 */
public final class ControllerCenter {
    public static GlobalEnvStruct globalEnvStruct = new GlobalEnvStruct();

    public static GlobalEnvStruct getGlobalEnvStruct() {
        return globalEnvStruct;
    }
}
