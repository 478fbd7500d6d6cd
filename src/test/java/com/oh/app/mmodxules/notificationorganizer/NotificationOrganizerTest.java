package com.oh.app.mmodxules.notificationorganizer;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.lorvono.landroids.acts.support.BlockedPackageStore;
import com.oh.app.AppStart;
import com.oh.app.R;
import com.oh.app.mmodxules.notificationorganizer.activity.OrganizerBlockedActivity;
import com.oh.app.mmodxules.notificationorganizer.activity.OrganizerGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationOrganizerTest {
    // The user lets the organizer read notifications; the system connects it
    private static NotificationOrganizerService grantAccess(Application app) {
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationOrganizerService.class).flattenToString());
        NotificationOrganizerService service = Robolectric.buildService(NotificationOrganizerService.class).create().get();
        service.onListenerConnected();
        return service;
    }

    @Test
    public void theGuideWaitsForAccessThenTurnsTheOrganizerOnAndOpensTheBlockedList() {
        AppStart.toMain();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        OrganizerGuideActivity guide = Robolectric.buildActivity(OrganizerGuideActivity.class).setup().get();
        guide.findViewById(R.id.flash_button).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(guide).getNextStartedActivity().getAction());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(guide).getNextStartedActivity());

        NotificationOrganizerService service = grantAccess(app);
        assertTrue(NotificationOrganizerService.filters.get(0) instanceof OrganizerNotificationFilter);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent back = shadowOf(guide).getNextStartedActivity();
        assertEquals(OrganizerGuideActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(BlockedPackageStore.isEnabled());
        guide.onNewIntent(back);
        guide.onResume();
        OrganizerBlockedActivity blocked = AppStart.next(guide, OrganizerBlockedActivity.class);
        assertFalse(blocked.isFinishing());
        // The records are read through the provider's hidden uri (BlockedNotificationProvider.java:54-56)
        assertEquals(View.VISIBLE, blocked.findViewById(R.id.notification_block_empty).getVisibility());
        service.onListenerDisconnected();
    }
}
