/*
 * Record that adds a name and a config version; both are plain fields, so generate, which
 * serializes only values, leaves them out.
 */
package com.efs.sdk.base.core.stat;

import com.efs.sdk.base.protocol.record.AbsRecordLog;

/**
 * SDK 自身的统计记录
 */
public final class StatRecordLog extends AbsRecordLog {
    public final String name;
    public final int configVersion;

    public StatRecordLog(String logType, String name, int configVersion) {
        super(logType);
        this.name = name;
        this.configVersion = configVersion;
    }
}
