/*
 * Drives the progress bar and listener callbacks of an OhWebView wrapper while its inner WebView
 * loads pages. onPageStarted shows the bar at zero and reports the new URL. onPageFinished records
 * the URL in history and, 200 ms later, onLoadFinished hides the bar, turns automatic image
 * loading back on and reports forward-navigation state. Main-frame 404 and 500 responses trigger
 * one reload per URL, tracked in reloadedUrl.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.oh.app.view.OhWebView;

public final class OhWebViewClient extends WebViewClient {
    /**
     * Wrapper whose progressBar, webView and webViewListener fields are read on each callback. The
     * progress bar and inner WebView must be set before loading starts, since a null one is
     * reported through Preconditions.fail.
     */
    public final OhWebView webView;
    /**
     * Null until the first reload. It is only replaced, never cleared, so a later failure on a
     * different URL gets its own reload.
     */
    public String reloadedUrl;

    /**
     * Takes the wrapper as an argument, so the delayed runnable can call it without going through
     * a client instance.
     */
    public static final void onLoadFinished(OhWebView view, String url) {
        Preconditions.checkNotNull(view, StringDecryptor.decrypt(""));
        ProgressBar progressBar = view.progressBar;
        if (progressBar == null) {
            Preconditions.fail(StringDecryptor.decrypt(""));
            throw null;
        }

        progressBar.setVisibility(View.GONE);
        OhWebView.WebViewListener webViewListener = view.webViewListener;
        // onLoadingChanged receives isDragging before it is cleared below, so listeners see the
        // value it held during this load.
        if (webViewListener != null) {
            webViewListener = view.webViewListener;
            if (webViewListener != null) {
                webViewListener.onLoadingChanged(view.isDragging);
            }
        }

        // Reset after reporting, so the next finished load starts from false.
        view.isDragging = false;
        WebView webView = view.webView;
        if (webView == null) {
            Preconditions.fail(StringDecryptor.decrypt(""));
            throw null;
        }

        // Image loading may have been switched off on the WebView settings; each finished page
        // turns it back on.
        boolean loadsImages = webView.getSettings().getLoadsImagesAutomatically();
        if (!loadsImages) {
            webView = view.webView;
            if (webView == null) {
                Preconditions.fail(StringDecryptor.decrypt(""));
                throw null;
            }

            webView.getSettings().setLoadsImagesAutomatically(true);
        }

        // onPageLoaded is sent again here with the final canGoForward, after onPageStarted sent it
        // once with the state at the start of the load.
        webViewListener = view.webViewListener;
        if (webViewListener != null) {
            webView = view.webView;
            if (webView == null) {
                Preconditions.fail(StringDecryptor.decrypt(""));
                throw null;
            }

            boolean canGoForward = webView.canGoForward();
            webViewListener.onPageLoaded(canGoForward, url);
        }

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // These wrapper fields are read through this.webView, not through the WebView parameter
        // the framework passes in.
        ProgressBar progressBar = this.webView.progressBar;
        if (progressBar == null) {
            Preconditions.fail(StringDecryptor.decrypt(""));
            throw null;
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            OhWebView.WebViewListener webViewListener = this.webView.webViewListener;
            if (webViewListener != null) {
                webViewListener.onUrlChanged(url);
            }

            webViewListener = this.webView.webViewListener;
            if (webViewListener != null) {
                WebView webView = this.webView.webView;
                if (webView == null) {
                    Preconditions.fail(StringDecryptor.decrypt(""));
                    throw null;
                }

                boolean canGoForward = webView.canGoForward();
                webViewListener.onPageLoaded(canGoForward, url);
            }

        }
    }

    public OhWebViewClient(OhWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        OhWebView.addUrlToHistory(this.webView, url);
        // The 200 ms delay runs onLoadFinished from the view's message queue after the history is
        // updated. The lambda uses this client's webView field and the finished url.
        this.webView.postDelayed(() -> {
            onLoadFinished(webView, url);
        }, 200L);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (errorResponse != null) {
            // Below API 23 (M), HTTP errors are ignored here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int statusCode = errorResponse.getStatusCode();
                // The page itself is loaded again once: a failing image or script, or a second failure, leaves it
                String url = request.getUrl().toString();
                // Example: a main-frame 404 on page A sets reloadedUrl to A and reloads. A second
                // 404 on A is ignored, while a 500 on page B reloads B.
                if ((statusCode == 404 || statusCode == 500) && request.isForMainFrame() && !url.equals(reloadedUrl)) {
                    reloadedUrl = url;
                    OhWebView.reloadCurrentPage(this.webView);
                    return;
                }
            }

        }
    }
}
