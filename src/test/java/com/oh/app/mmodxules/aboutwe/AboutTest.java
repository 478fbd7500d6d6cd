/*
 * Tests the about and feedback screens that the profile tab (tab index 3) opens. Robolectric's
 * WebView loads nothing, so finished() calls the page's registered WebViewClient.onPageFinished
 * itself and then idles the looper so the page's reactions run. The first test checks the version
 * text, the hidden review row, and the two legal pages: each starts a load with automatic image
 * loading off, turns it on when finished and hides its progress bar. The second test checks that
 * back first walks back through the feedback pages and only then closes the activity.
 */
package com.oh.app.mmodxules.aboutwe;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.oh.app.AppStart;
import com.oh.app.R;
import com.oh.app.hymain.MainActivity;
import com.oh.app.mmodxules.feedback.FeedbackActivity;
import com.oh.app.view.OhWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The pages' addresses are hidden and Robolectric's WebView loads nothing, so the test plays the engine's part
// and reports the pages it would have finished
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    private static MainActivity profile() {
        return AppStart.toTab(3);
    }

    private static void finished(OhWebView page, String url) {
        WebView web = page.webView;
        // The client is the one the page installed on its WebView. The 300 ms idle runs whatever
        // the page posts in response.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    @Test
    public void aboutShowsTheVersionAndOpensThePrivacyAndTermsPages() {
        MainActivity main = profile();
        main.findViewById(R.id.profile_about_group).performClick();
        AboutWeActivity about = AppStart.next(main, AboutWeActivity.class);
        assertEquals(String.format(about.getString(R.string.about_we_app_version), "1.0"),
                ((TextView) about.findViewById(R.id.version_name_textview)).getText().toString());
        assertEquals(View.GONE, about.findViewById(R.id.review_linear).getVisibility());

        Class<?>[] pages = {PrivacyAgreementActivity.class, TermsOfServiceActivity.class};
        int[] rows = {R.id.privacy_linear, R.id.terms_of_service_linear};
        for (int i = 0; i < rows.length; i++) {
            about.findViewById(rows[i]).performClick();
            @SuppressWarnings("unchecked")
            Activity page = AppStart.next(about, (Class<? extends Activity>) pages[i]);
            OhWebView web = page.findViewById(R.id.web_view);
            assertNotNull(shadowOf(web.webView).getLastLoadedUrl());
            // Images stay blocked until a page reports it has finished.
            assertFalse(web.webView.getSettings().getLoadsImagesAutomatically());
            finished(web, "http://localhost/page");
            assertTrue(web.webView.getSettings().getLoadsImagesAutomatically());
            assertEquals(View.GONE, web.progressBar.getVisibility());
        }
    }

    @Test
    public void backInFeedbackGoesBackThroughItsPagesBeforeItCloses() {
        MainActivity main = profile();
        main.findViewById(R.id.profile_feedback_group).performClick();
        FeedbackActivity feedback = AppStart.next(main, FeedbackActivity.class);
        OhWebView web = feedback.webView;
        finished(web, "http://localhost/feedback");
        finished(web, "http://localhost/feedback/form");
        // The form URL finishes twice, yet one back returns to the feedback root. The test expects
        // the repeat not to add another step to go back through.
        finished(web, "http://localhost/feedback/form");

        feedback.onBackPressed();
        assertEquals("http://localhost/feedback", shadowOf(web.webView).getLastLoadedUrl());
        assertFalse(feedback.isFinishing());
        finished(web, "http://localhost/feedback");
        // At the root page, back finishes the activity instead of loading a page.
        feedback.onBackPressed();
        assertTrue(feedback.isFinishing());
    }
}
