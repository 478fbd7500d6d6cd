/*
 * Shows the terms of service in a web view under the shared toolbar. The status bar is made
 * transparent and the root view is padded down by its height so the page starts below it, and the
 * toolbar's home button closes the screen.
 */
package com.oh.app.mmodxules.aboutwe;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.app.R;
import com.oh.app.view.OhWebView;

public final class TermsOfServiceActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_of_service);

        StatusBarHelper statusBarHelper = StatusBarHelper.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        ((ViewGroup)findViewById(R.id.root_view)).setPadding(
                0, StatusBarHelper.statusBarHeight, 0, 0);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        // The page is loaded through the layout's OhWebView via its loadPage method.
        OhWebView webView = findViewById(R.id.web_view);
        webView.loadPage(
                StringDecryptor.decrypt(""));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity, yet the item is still passed to the superclass handler.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
