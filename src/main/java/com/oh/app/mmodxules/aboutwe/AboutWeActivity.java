/*
 * Shows the About screen: the app version and rows that open the privacy agreement and terms of
 * service pages. The screen draws under a transparent status bar and pads its root view down by
 * the bar height, and the toolbar's home button closes it.
 */
package com.oh.app.mmodxules.aboutwe;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lorvono.landroids.acts.support.BaseActivity;
import com.lorvono.landroids.acts.support.LaunchState;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.UiUtils;
import com.oh.app.R;

public final class AboutWeActivity extends BaseActivity {

    public ViewGroup rootView;
    public TextView versionNameView;
    public ViewGroup reviewLinear;
    public ViewGroup privacyLinear;
    public ViewGroup termsLinear;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_we);

        rootView = findViewById(R.id.root_view);
        versionNameView = findViewById(R.id.version_name_textview);
        reviewLinear = findViewById(R.id.review_linear);
        privacyLinear = findViewById(R.id.privacy_linear);
        termsLinear = findViewById(R.id.terms_of_service_linear);

        StatusBarHelper statusBarHelper = StatusBarHelper.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        // Without this top padding the content would sit under the now transparent status bar.
        rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);

        String versionFormat = UiUtils.INSTANCE.getStringRes(R.string.about_we_app_version);
        // Called before versionName is read, which the next line formats into the version string.
        LaunchState.init();
        versionNameView.setText(String.format(versionFormat, LaunchState.versionName));

        reviewLinear.setOnClickListener(v -> {
            // Builds an intent from an action string and a URI formed by appending this app's
            // package name, then lets the user choose the app that handles it.
            Intent intent = new Intent(StringDecryptor.decrypt(""));
            intent.setData(Uri.parse(Preconditions.concat(StringDecryptor.decrypt(""), getPackageName())));
            startActivity(Intent.createChooser(intent, ""));
        });
        // The row is hidden right after its listener is set, so the handler cannot fire while it
        // stays gone.
        reviewLinear.setVisibility(View.GONE);
        privacyLinear.setOnClickListener(v -> startActivity(new Intent(this, PrivacyAgreementActivity.class)));
        termsLinear.setOnClickListener(v -> startActivity(new Intent(this, TermsOfServiceActivity.class)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen; the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
