/*
 * Answers the permission service's check by delegating to PermissionUtil.isAppOpAllowed; the
 * service passed in is not kept.
 */
package com.lorvono.landroids.acts.support;

import com.oh.permission.acquire.PermissionService;

public class PermissionCheckCallback implements PermissionService.PermissionCheck {

    public PermissionCheckCallback(PermissionService outer) {
    }

    @Override
    public boolean isGranted(){
        return PermissionUtil.isAppOpAllowed();
    }
}
