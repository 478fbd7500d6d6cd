/*
 * Robolectric tests of the first screen's consent flow. Each test resets the key-value store so
 * the app starts as a new install, launches EnterActivity with a launcher intent and drives the
 * consent dialog. Agreeing starts MainActivity and is remembered for the next launch. The dialog's
 * two links open the privacy and terms screens. Disagreeing twice finishes the activity without
 * starting anything.
 */
package com.oh.app.ddfirst;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.lorvono.landroids.acts.support.KeyValueStore;
import com.oh.app.R;
import com.oh.app.hymain.MainActivity;
import com.oh.app.mmodxules.aboutwe.PrivacyAgreementActivity;
import com.oh.app.mmodxules.aboutwe.TermsOfServiceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Before
    public void freshStart() {
        // With the choreographer paused, frames advance only with the looper clock, so idling for
        // a set time ends even while animations run.
        ShadowChoreographer.setPaused(true);
        // The store keeps the consent for the process: each test starts as a new install
        KeyValueStore.initialized = false;
    }

    private static ActivityController<EnterActivity> launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(EnterActivity.class, launcher).setup();
    }

    // The splash stays for 800 ms of wall-clock time (System.currentTimeMillis) before it goes on
    private static String nextStarted(EnterActivity activity) {
        try {
            Thread.sleep(800);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // One second of looper time lets queued posts run. Null means no activity was started, as
        // happens before consent or after a disagree.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void agreeGoesOnToMainAndTheNextStartSkipsTheConsent() {
        EnterActivity enter = launch().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertEquals(enter.getString(R.string.enter_guide_title, enter.getString(R.string.app_name)),
                ((TextView) consent.findViewById(R.id.title_label)).getText().toString());
        // Even after the 800 ms wait nothing is started: the splash waits for the consent.
        assertNull(nextStarted(enter));

        consent.findViewById(R.id.agree_button).performClick();
        assertFalse(consent.isShowing());
        assertEquals(MainActivity.class.getName(), nextStarted(enter));
        assertTrue(enter.isFinishing());

        // A second launch in the same process keeps the store, so no new dialog appears and the
        // latest dialog is still the first one.
        ActivityController<EnterActivity> again = launch();
        assertSame(consent, ShadowDialog.getLatestDialog());
        // Window focus is given by hand here; with the consent remembered, the launch goes on to
        // MainActivity.
        again.get().onWindowFocusChanged(true);
        assertEquals(MainActivity.class.getName(), nextStarted(again.get()));
    }

    @Test
    public void consentLinksOpenThePrivacyPolicyAndTheTerms() {
        EnterActivity enter = launch().get();
        TextView body = ShadowDialog.getLatestDialog().findViewById(R.id.body_label);
        Spanned text = (Spanned) body.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String privacy = enter.getString(R.string.enter_guide_privacy_policy);
        for (ClickableSpan link : links) {
            String linked = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
            link.onClick(body);
            // A link whose text is part of the privacy policy string must open the privacy screen,
            // and any other link the terms screen. getNextStartedActivity takes one intent per
            // click, so each click is checked on its own.
            Class<?> page = privacy.contains(linked) ? PrivacyAgreementActivity.class : TermsOfServiceActivity.class;
            assertEquals(page.getName(), shadowOf(enter).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void disagreeTwiceClosesTheAppAndAgreeOnTheSecondDialogGoesOn() {
        EnterActivity enter = launch().get();
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.disagree_button).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        // The first disagree replaces the dialog with a new one instead of closing the app.
        assertTrue(second != first && second.isShowing());
        assertFalse(enter.isFinishing());
        second.findViewById(R.id.disagree_button).performClick();
        assertTrue(enter.isFinishing());
        assertNull(nextStarted(enter));

        // The disagree was not stored: a new launch shows the consent again, and agreeing on the
        // second dialog still goes on to MainActivity.
        EnterActivity next = launch().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.disagree_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.agree_button).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(next));
    }
}
