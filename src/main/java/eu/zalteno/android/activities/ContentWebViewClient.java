/*
 * Steers the web view of the content detail screen. Until the first page finishes, every
 * navigation stays inside the view; after that, link taps hand the URL to an external viewer, and
 * the progress bar is hidden. A main-frame load error blanks the view and asks the activity to
 * load its content another way. The default error handling runs only when loadContent returns
 * false.
 */
package eu.zalteno.android.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ContentWebViewClient extends WebViewClient {
    final ContentInformationDetailActivity activity;
    // links are only opened externally once the first page has finished loading
    private boolean loading = true;

    ContentWebViewClient(ContentInformationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        this.activity.viewHolder.progressBar.setVisibility(View.GONE);
        this.loading = false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        try {
            view.stopLoading();
        } catch (Exception ignored) {
        }

        // Blanking the view first keeps the failed page's error output off the screen before the
        // fallback runs.
        this.activity.viewHolder.webView.loadUrl("about:blank");

        if (!this.activity.loadContent()) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Only a failed page falls back; a failed image or script leaves the page as it is.
        if (!request.isForMainFrame()) {
            return;
        }
        try {
            view.stopLoading();
        } catch (Exception ignored) {
        }

        this.activity.viewHolder.webView.loadUrl("about:blank");

        if (!this.activity.loadContent()) {
            super.onReceivedError(view, request, error);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (this.loading) {
            return false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.getContext().startActivity(
                    new Intent(Intent.ACTION_VIEW, request.getUrl()));
            return true;
        } else {
            return false;
        }
    }

    /**
     * The older string-based variant follows the same rule and opens links externally once the
     * first load has ended.
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (this.loading) {
            return false;
        } else {
            view.getContext().startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        }
    }
}
