package com.lorvono.landroids.acts.support;

import java.io.Serializable;

/** What PermissionGuideActivity shows over a settings page. */
public final class PermissionData {
    public static final class Info implements Serializable {
        public String description;
        public String animation;
        public String subtitle;
        public String direction;
    }
}
