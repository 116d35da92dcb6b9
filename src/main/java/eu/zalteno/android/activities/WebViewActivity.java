/*
 * Shows a web page or bundled asset inside the app. Callers build the intent with createIntent,
 * initViews configures the web view and the title, and onStart loads the intent's URL. For some
 * URLs a wait dialog is shown, which the page client hides when the page finishes or an error
 * arrives. The back key walks the page history before closing the screen.
 */
package eu.zalteno.android.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.zalteno.android.R;
import eu.zalteno.android.tools.SessionManager;

import java.util.Objects;

public class WebViewActivity extends BaseActivity {
    private String url;
    ViewHolder viewHolder;

    /**
     * Stores the title resource id and the URL under the extra keys that initViews and onStart
     * read back.
     */
    public static Intent createIntent(Context context, int titleResId, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("extra.title.id", titleResId);
        intent.putExtra("extra.url", url);
        return intent;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        viewHolder = new ViewHolder(this);
        // The client is installed before any page loads, so the wait dialog gets dismissed and
        // session links are intercepted.
        viewHolder.webView.setWebViewClient(new PageWebViewClient());
        viewHolder.webView.getSettings().setDomStorageEnabled(true);
        viewHolder.webView.getSettings().setLoadsImagesAutomatically(true);
        viewHolder.webView.getSettings().setAppCacheEnabled(true);
        viewHolder.webView.getSettings().setJavaScriptEnabled(true);
        // When both title extras are present the resource id wins, since it is applied second;
        // with neither, the title is left unchanged.
        if (getIntent().hasExtra("extra.title")) {
            setTitle(getIntent().getStringExtra("extra.title"));
        }
        if (getIntent().hasExtra("extra.title.id")) {
            setTitle(getIntent().getIntExtra("extra.title.id", 0));
        }
    }

    @Override
    int getLayoutResId() {
        return R.layout.activity_webview;
    }

    @Override
    int getMenuResId() {
        return 0;
    }

    @Override
    int getTitleResId() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        // destroy frees the view's resources, and nulling the field makes onKeyDown fall through
        // to the default handling afterwards.
        if (viewHolder != null && viewHolder.webView != null) {
            viewHolder.webView.destroy();
            viewHolder.webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back is consumed on each key-down: with history the view goes back one page,
            // otherwise the screen closes. Other keys, and back once the view is gone, take the
            // default path.
            if (viewHolder.webView != null && keyCode == KeyEvent.KEYCODE_BACK) {
                if (viewHolder.webView.canGoBack()) {
                    viewHolder.webView.goBack();
                } else {
                    finish();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible again, so the page is reloaded from
        // the intent URL on every return.
        if (getIntent().hasExtra("extra.url")) {
            url = getIntent().getStringExtra("extra.url");
            // Only the overview's forum and blog pages show a wait dialog, which onPageFinished or
            // onReceivedError later hides.
            if (url.contains("https://www.app-vendor.example/spenden") || url.contains("https://blog.app-vendor.example")) {
                // Without a login, this URL starts the login screen and asks this one to finish.
                if (url.contains("https://www.app-vendor.example/spenden") && !SessionManager.getInstance().isLoggedIn()) {
                    startActivity(LoginActivity.createIntent(WebViewActivity.this));
                    finish();
                }
                showProgress("", getString(R.string.please_wait));
                viewHolder.webView.getSettings().setJavaScriptEnabled(true);
            }
            viewHolder.webView.loadUrl(url);
        }
    }

    private class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs for every finished page, so the dialog is hidden even when none was shown.
            hideProgressDialog();
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            hideProgressDialog();
            // Any failed resource, not only the main page, triggers this toast.
            Toast.makeText(WebViewActivity.this, R.string.webview_resources_error, Toast.LENGTH_SHORT).show();
            super.onReceivedError(view, request, error);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // DELETE requests are never overridden.
            return shouldOverrideUrlLoading(view, request.getUrl().toString()) && !Objects.equals(request.getMethod(), "DELETE");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the web view from loading the link itself, so any URL
            // containing "/session/" is not opened, while all others load in place.
            return url.contains("/session/");
        }
    }

    static class ViewHolder {
        @BindView(R.id.webView) WebView webView;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }
}
