/*
 * Persists ConfigManager's current config in a SharedPreferences file named from the app id, and
 * deletes two marker files on disk. The preferences are opened lazily once, with double-checked
 * locking on the volatile field, and this object registers itself as their change listener. save
 * rewrites the whole file: the version, a save timestamp and every raw config entry.
 */
package com.efs.sdk.base.core.config.remote;

import android.content.SharedPreferences;

import com.lorvono.landroids.acts.support.StringDecryptor;
import com.efs.sdk.base.core.config.GlobalEnvStruct;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.send.LogFileLocker;
import com.efs.sdk.base.core.send.QuotaManager;
import com.efs.sdk.base.core.util.FileHelper;
import com.efs.sdk.base.core.util.FileOps;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.crypto.CodecUtil;
import com.efs.sdk.base.newsharedpreferences.SharedPreferencesUtils;

import java.io.File;
import java.util.Map;

public final class ConfigStorage implements SharedPreferences.OnSharedPreferenceChangeListener {
    public volatile SharedPreferences preferences;

    /**
     * The caller treats true as a request to fetch now rather than load the stored config.
     */
    public static boolean migrateLegacyFile() {
        GlobalEnvStruct globalEnvStruct = ControllerCenter.getGlobalEnvStruct();
        File file = FileHelper.getMigrationFile(globalEnvStruct.mAppContext, globalEnvStruct.getAppid());
        boolean exists = file.exists();
        if (exists) {
            FileOps.delete(file);
        }
        return exists;
    }

    public static void deleteLegacyFile() {
        File file = FileHelper.getLegacyConfigFile(ControllerCenter.getGlobalEnvStruct().mAppContext, ControllerCenter.getGlobalEnvStruct().getAppid());
        if (file.exists()) {
            file.delete();
        }
    }

    private void ensurePreferences() {
        if (this.preferences == null) {
            // Locks on the QuotaManager class object, so this is serialized with any other code
            // that synchronizes on that class.
            synchronized (QuotaManager.class) {
                if (this.preferences == null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringDecryptor.decrypt(""));
                    sb.append(ControllerCenter.getGlobalEnvStruct().getAppid().toLowerCase());
                    // The file name is the Base64 of the prefix plus the lower-cased app id, taken
                    // as bytes in the platform default charset.
                    this.preferences = SharedPreferencesUtils.getSharedPreferences(ControllerCenter.getGlobalEnvStruct().mAppContext, CodecUtil.base64Encode(sb.toString().getBytes()));
                    this.preferences.registerOnSharedPreferenceChangeListener(this);
                }
            }
        }
    }

    public final boolean save(ConfigData configData) {
        initialize();
        if (this.preferences == null) {
            return false;
        }
        SharedPreferences.Editor edit = this.preferences.edit();
        // Clearing first stops keys dropped from the new config from lingering.
        edit.clear();
        edit.putInt(StringDecryptor.decrypt(""), configData.version);
        edit.putLong(StringDecryptor.decrypt(""), System.currentTimeMillis());
        for (Map.Entry<String, String> entry : configData.rawConfig.entrySet()) {
            edit.putString((String) entry.getKey(), (String) entry.getValue());
        }
        // apply() writes asynchronously, so true means the edit was queued, not that it is on
        // disk.
        edit.apply();
        return true;
    }

    /**
     * Errors are logged and leave preferences null, which every caller checks.
     */
    public final void initialize() {
        try {
            ensurePreferences();
        } catch (Throwable th) {
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), th);
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // Every key change, including those from save, arrives here; when the locker does not
        // report its lock held, start queues a reload and a delayed refresh check.
        if (!LogFileLocker.SingletonHolder.getInstance().isLockHeld()) {
            ConfigManager.getInstance().start();
        }
    }
}
