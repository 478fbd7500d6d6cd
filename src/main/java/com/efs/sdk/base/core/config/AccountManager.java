/*
 * Supplies a per-device account id. The first call that finds an app context reads a UUID from the
 * private "efs_account" preferences, or creates and stores one if none exists. The id is then
 * cached in the field, so later calls return it directly. Synchronization keeps concurrent first
 * callers from generating two different ids.
 */
package com.efs.sdk.base.core.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.efs.sdk.base.core.controller.ControllerCenter;

import java.util.UUID;

/**
 * 设备账号：首次使用时生成并保存的 UUID
 */
public final class AccountManager {
    public String accountId;

    public final static class SingletonHolder {
        public final static AccountManager instance = new AccountManager();

        public static AccountManager getInstance() {
            return instance;
        }
    }

    public final synchronized String getAccountId() {
        if (!TextUtils.isEmpty(accountId)) {
            return accountId;
        }
        Context context = ControllerCenter.getGlobalEnvStruct().mAppContext;
        // Before ControllerCenter.init has set the context, an empty string is returned and
        // nothing is cached, so a later call tries again.
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences("efs_account", Context.MODE_PRIVATE);
        accountId = prefs.getString("uuid", null);
        if (TextUtils.isEmpty(accountId)) {
            accountId = UUID.randomUUID().toString();
            // apply writes in the background, but the field already holds the id, so this process
            // sees it at once.
            prefs.edit().putString("uuid", accountId).apply();
        }
        return accountId;
    }
}
