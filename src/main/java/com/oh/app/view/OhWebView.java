/*
 * Stacks a full-size WebView under a 3dp horizontal progress bar. The chrome client copies each
 * load-progress value into the bar, and an OhWebViewClient is given this view. loadPage turns
 * automatic image loading off before loading. history is a stack of URLs that addUrlToHistory
 * fills, skipping a URL equal to the top entry. webViewListener and isDragging are public fields
 * that this class itself never reads.
 */
package com.oh.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lorvono.landroids.acts.support.OhWebViewClient;

import java.util.Stack;

/** A WebView with a thin loading bar on top and the list of pages visited (for Back). */
public final class OhWebView extends FrameLayout {
    public WebView webView;
    public ProgressBar progressBar;
    public WebViewListener webViewListener;
    public boolean isDragging;
    public final Stack<String> history = new Stack<>();

    public interface WebViewListener {
        void onLoadingChanged(boolean dragging);

        void onPageLoaded(boolean canGoForward, String url);

        void onUrlChanged(String url);
    }

    public OhWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The bar needs the horizontal style to show a fill for setProgress; the maximum of 100
        // matches the 0–100 range that onProgressChanged reports.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // The bar is 3dp high, converted with the display density and truncated.
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (3 * context.getResources().getDisplayMetrics().density)));
        // JavaScript and DOM storage are on for every page this view loads.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new OhWebViewClient(this));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }
        });
    }

    /** Loads a page with the images held back until the text is in (OhWebViewClient turns them on). */
    public final void loadPage(String url) {
        // The setting stays as set after the load, and plain loadUrl calls don't touch it, so they
        // inherit whatever value is current.
        webView.getSettings().setLoadsImagesAutomatically(false);
        loadUrl(url);
    }

    public final void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public static final void addUrlToHistory(OhWebView view, String url) {
        // A null URL is ignored.
        if (url == null) {
            return;
        }
        // Only a URL equal to the top entry is skipped, so reloading one page adds it once, but
        // visiting A, then B, then A stacks three entries.
        if (view.history.empty() || !url.equals(view.history.peek())) {
            view.history.push(url);
        }
    }

    public static final void reloadCurrentPage(OhWebView view) {
        // reload requests the WebView's current page again, whatever the history stack holds.
        view.webView.reload();
    }
}
