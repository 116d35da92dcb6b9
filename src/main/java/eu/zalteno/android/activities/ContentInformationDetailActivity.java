package eu.zalteno.android.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.zalteno.android.R;
import eu.zalteno.android.tools.FileCache;
import eu.zalteno.android.tools.SessionManager;
import eu.zalteno.android.tools.firebase.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * View for showing the detailed information about a linked or additional
 * information.
 *
 */
public class ContentInformationDetailActivity extends BaseActivity implements AnalyticsTracker.ScreenInfo {

    ViewHolder viewHolder;

    /**
     * Helper method for creating a new intent with required extras.
     *
     * @param context the context to get hold of
     * @param title the title to show
     * @param url the URL to load
     * @param file the file to load
     * @param cacheId the cache id to use instead of network
     * @return the intent to show this activity
     */
    public static Intent createIntent(Context context, String title, String url, String file, String cacheId) {
        Intent intent = new Intent(context, ContentInformationDetailActivity.class);

        intent.putExtra("extra.title", title);

        // Extras are only added when the value is non-null, so containsKey in initViews tells
        // whether a file was passed.
        if(url != null) {
            intent.putExtra("extra.url", url);
        }

        if(file != null) {
            intent.putExtra("extra.file", file);
        }

        if (cacheId != null) {
            intent.putExtra("extra.cache.id", cacheId);
        }

        return intent;
    }

    private Map<String, String> buildHeaders(String url) {
        Map<String, String> headers = new HashMap<>();
        // Add Authorization header for all files accessed via our API.
        if(url != null && url.startsWith("https://api.app-vendor.example/") && SessionManager.getInstance().isLoggedIn()) {
            headers.put("Authorization", String.format("Bearer %s", SessionManager.getInstance().getNativeToken()));
        }
        return headers;
    }

    /**
     * Checks if the URL is a PDF and may have caused a download instead of displaying PDF.
     * If it is a PDF, we just open the PDF in an external viewer and close this activity.
     *
     * @param url the URL to check
     * @return true if PDF is shown in external application
     */
    private boolean openPdfExternally(String url) {
        // The check only looks at the suffix, case-sensitive; a URL with a query string after .pdf
        // is not caught.
        if(url != null && url.endsWith(".pdf")) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(browserIntent);
            // Closes this screen so going back does not land on an empty WebView.
            finish();
            return true;
        }

        return false;
    }

    /**
     * Loads the cached content into the browser, or shows the
     * no-internet dialog if there is none.
     *
     * @return always true
     */
    final boolean loadContent() {
        String cacheId = getIntent().getStringExtra("extra.cache.id");

        // Load cached file if local cache ID is given.
        if (!TextUtils.isEmpty(cacheId)) {
            // The cached text is only used when it is non-empty; otherwise the blank page and the
            // dialog below are shown.
            String cachedContent = FileCache.getInstance(this).
                getCachedString(
                    this,
                    cacheId
                );

            if (!TextUtils.isEmpty(cachedContent)) {
                viewHolder.webView.loadData(cachedContent, "text/html; charset=utf-8", "utf-8");
                // Successfully loaded.
                return true;
            }
        }

        viewHolder.webView.loadUrl("about:blank");
        showNoInternetDialog();

        // Both paths return true, so callers cannot use the result to tell success from failure.
        return true;
    }

    private void showNoInternetDialog() {
        showErrorDialog(
            getString(R.string.dialog_no_internet_title),
            getString(R.string.dialog_no_internet_message_content),
            new ContentDetailYesNoListener(this)
        );
    }

    @Override
    void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        viewHolder = new ViewHolder(this);

        // Enable JavaScripts
        viewHolder.webView.getSettings().setJavaScriptEnabled(true);

        viewHolder.webView.setWebViewClient(new ContentWebViewClient(this));

        // Content name as title
        setTitle(getIntent().getExtras().getString("extra.title"));

        // Determine target - URL or FILE.
        if(getIntent().getExtras().containsKey("extra.file")) {
            String file = getIntent().getExtras().getString("extra.file");

            if(!openPdfExternally(file)) {
                viewHolder.webView.loadUrl(file, buildHeaders(file));
            }

        } else {
            String url = getIntent().getExtras().getString("extra.url");

            if(!openPdfExternally(url)) {
                viewHolder.webView.loadUrl(url, buildHeaders(url));
            }

        }

        // Show progress bar.
        viewHolder.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public String getSubtitle() {
        return getIntent().getStringExtra("extra.title");
    }

    @Override
    public AnalyticsTracker.ScreenName getScreenName() {
        return AnalyticsTracker.ScreenName.FURHTER_INFO;
    }

    @Override
    int getLayoutResId() {
        return R.layout.activity_content_information_detail;
    }
    @Override
    int getTitleResId() {
        return R.string.activity_title_additional_content_detail;
    }
    @Override
    int getMenuResId() {
        return 0;
    }


    static class ViewHolder {
        @BindView(R.id.webView) WebView webView;

        @BindView(R.id.progressBar) ProgressBar progressBar;

        ViewHolder(Activity a) {
            ButterKnife.bind(this, a);
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy and its field is cleared, so no later
        // callback can use it.
        viewHolder.webView.destroy();
        viewHolder.webView = null;

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Allows to pause a currently playing video
        viewHolder.webView.onPause();
        // Pauses JavaScript timers of all WebViews.
        viewHolder.webView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resumes JavaScript timers of all WebViews.
        viewHolder.webView.resumeTimers();
        // Allows to resume media, currently running.
        viewHolder.webView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
