package com.lorvono.landroids.acts.support;

import android.os.Binder;

import com.oh.permission.acquire.PermissionService;

import java.util.HashMap;

/** PermissionService's binder: the permission checks it answers for, by key, and the bound client's callback. */
public final class PermissionBatchRequester extends Binder {
    public final HashMap<String, PermissionService.PermissionCheck> checks = new HashMap<>();
    public CleanerService callback;
}
