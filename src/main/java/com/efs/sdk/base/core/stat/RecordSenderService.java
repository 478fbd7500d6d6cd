/*
 * Reports SDK quota-limit events as StatRecordLog records through a pluggable RecordSender, which
 * ControllerCenter.init sets to a LogWriter. Both report methods do nothing while no sender is set
 * or when enableWaStat is false.
 */
package com.efs.sdk.base.core.stat;

import com.efs.sdk.base.core.config.remote.ConfigData;
import com.efs.sdk.base.core.config.remote.ConfigManager;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.protocol.record.AbsRecordLog;

/**
 * 上报 SDK 自身统计（配额超限等）
 */
public final class RecordSenderService {

    /**
     * 统计记录的发送者
     */
    public interface RecordSender {
        void send(AbsRecordLog record);
    }

    public RecordSender recordSender;

    /**
     * Read from ConfigManager once, when this singleton is created.
     */
    public ConfigData config = ConfigManager.getInstance().config;

    public final static class SingletonHolder {
        public final static RecordSenderService instance = new RecordSenderService();

        public static RecordSenderService getInstance() {
            return instance;
        }
    }

    public final void reportLimitReached(int configVersion, String key) {
        if (recordSender == null || !ControllerCenter.getGlobalEnvStruct().isEnableWaStat()) {
            return;
        }
        // The per-key record adds the key as its one value, while the total variant below sends a
        // record with no values.
        AbsRecordLog record = new StatRecordLog("efs_stat", "quota_limit", configVersion);
        record.put("key", key);
        recordSender.send(record);
    }

    public final void reportLimitReached(int configVersion) {
        if (recordSender == null || !ControllerCenter.getGlobalEnvStruct().isEnableWaStat()) {
            return;
        }
        recordSender.send(new StatRecordLog("efs_stat", "quota_limit_total", configVersion));
    }
}
