/*
 * Shows a web page for feedback inside an OhWebView and clears web data when the screen closes.
 * onCreate sets a transparent, dimmed status bar, pads the root view by the bar height, installs
 * the toolbar and loads a URL that ShareTextBuilder builds from decoded strings. The webView field
 * is shared by back handling and teardown, and each calls Preconditions.fail and throws if it is
 * null. Back presses walk webView.history and fall through to the dispatcher when nothing can be
 * loaded. onDestroy stops and destroys the inner WebView, then deletes web storage and session
 * cookies and sets a static field, found by reflection, to null.
 */
package com.oh.app.mmodxules.feedback;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.lorvono.landroids.acts.support.App;
import com.lorvono.landroids.acts.support.HostActivity;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.ShareTextBuilder;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.Strings;
import com.oh.app.R;
import com.oh.app.view.OhWebView;

import java.lang.reflect.Field;

public final class FeedbackActivity extends HostActivity {

    public OhWebView webView;

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow closes the screen, and the item still goes to the superclass,
        // whose result is returned.
        if (menuItem.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        if(webView==null){
            Preconditions.fail(Strings.decrypt(""));
            // throw null raises a NullPointerException, so execution stops here even if
            // Preconditions.fail returns normally.
            throw null;
        }
        boolean handled = false;
        // Two pops are needed because the top entry is the page on screen and the one below it is
        // the target. For example, with A below B, B is dropped and A is loaded. If the second pop
        // throws, the catch leaves handled false.
        if (!webView.history.empty()) {
            try {
                // drop the current page and load the previous one
                webView.history.pop();
                webView.loadUrl(webView.history.pop());
                handled = true;
            } catch (Exception e) {
                // no previous page, fall back to the default back handling
            }
        }
        if (!handled) {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        StatusBarHelper statusBarHelper = StatusBarHelper.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        findViewById(R.id.root_view)
                .setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);

        setSupportActionBar(findViewById(R.id.toolbar));

        View view = findViewById(R.id.web_view);
        // The view is checked before the cast, so a layout without web_view fails here and not
        // later.
        Preconditions.checkNotNull(view, Strings.decrypt(""));
        webView = (OhWebView)view;

        if (webView==null){
            Preconditions.fail(Strings.decrypt(""));
            throw null;
        }
        webView.loadUrl(ShareTextBuilder.build("",
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt("")));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (webView==null){
            Preconditions.fail(Strings.decrypt(""));
            throw null;
        }

        // OhWebView wraps a platform WebView in its own webView field, and the teardown acts on
        // that inner view.
        WebView webView1=webView.webView;
        if (webView1==null){
            Preconditions.fail(Strings.decrypt(""));
            throw null;
        }
        // Loading is stopped and the view paused before clearing, and destroy() comes last because
        // a destroyed WebView must not be used again.
        webView1.stopLoading();
        webView1.onPause();
        webView1.clearHistory();
        webView1.clearCache(true);
        webView1.clearFormData();
        webView1.clearSslPreferences();
        webView1.destroyDrawingCache();
        webView1.removeAllViews();
        webView1.destroy();

        WebStorage.getInstance().deleteAllData();
        // getInstance throws IllegalStateException unless createInstance has run first, so this
        // order is required.
        CookieSyncManager.createInstance(App.context);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
        try {
            // clear a static field by reflection
            final Field declaredField = Class.forName(Strings.decrypt(""))
                    .getDeclaredField(Strings.decrypt(""));
            Preconditions.checkNotNull(declaredField, Strings.decrypt(""));
            declaredField.setAccessible(true);
            // A null receiver targets a static field. A missing class or field, or a refused
            // access, is only printed, so onDestroy still completes.
            declaredField.set(null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
