package com.lorvono.landroids.acts.support;

import android.provider.Settings;

import com.oh.permission.acquire.PermissionService;

/** PermissionService's check whether the app may draw over other apps. */
public final class PermissionChecker implements PermissionService.PermissionCheck {
    public final PermissionService service;

    public PermissionChecker(PermissionService service) {
        this.service = service;
    }

    @Override
    public boolean isGranted() {
        return Settings.canDrawOverlays(service);
    }
}
