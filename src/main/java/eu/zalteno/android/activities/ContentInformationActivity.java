package eu.zalteno.android.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.lansavia.downloader.DownloadClient;

import eu.zalteno.android.R;
import eu.zalteno.android.adapters.ContentInformationAdapter;
import eu.zalteno.android.adapters.base.ItemListAdapter;
import eu.zalteno.android.model.ContentInfo;
import eu.zalteno.android.tools.FileCache;
import eu.zalteno.android.tools.SessionManager;
import eu.zalteno.android.tools.firebase.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for showing linked and additional information.
 *
 */
public class ContentInformationActivity extends BaseActivity implements AnalyticsTracker.ScreenInfo {
    /**
     * Created in initViews, so any method that touches it is only usable after the view setup has
     * run.
     */
    private ViewHolder viewHolder;

    private List<ContentInfo> contents;
    /**
     * Created once with the activity and reused across reloads, so loadContents and showContents
     * only swap its items.
     */
    private final ContentInformationAdapter adapter = new ContentInformationAdapter();
    // Whether the shown contents came from the cache.
    private boolean fromCache = false;

    private final ContentInformationAdapter.ContentInformationListener adapterListener = new ContentInformationItemListener(this);

    private DownloadClient downloader;

    /**
     * Default constructor. Sets up the downloader for content files.
     */
    public ContentInformationActivity() {
        super();
        // The downloader is built in the constructor with the activity as its context, before
        // onCreate has run; it is bound in onStart and unbound in onDestroy.
        this.downloader = new DownloadClient(this);
        // Disable debugging.
        this.downloader.setDebug(false);
    }

    /**
     * Helper method for creating a new intent with required extras.
     *
     * @param context the context to get hold of
     * @return the intent to show this activity
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ContentInformationActivity.class);
    }

    /**
     * Downloads the given content information's content files into the cache.
     *
     * @param items the items list with contents to cache
     */
    final void downloadContentFiles(List<ContentInfo> items) {
        for (ContentInfo itemInfo : items) {
            if (!TextUtils.isEmpty(itemInfo.getFileUrl())) {
                // The cache name depends only on the item id, so downloading the same item again
                // writes to the same file name, e.g. id 42 becomes content_42.blob.
                String fileName = "content_" + itemInfo.getId() + ".blob";

                // Reserve new cache file.
                FileCache.getInstance(this).reserveFile(this, fileName);

                // The target path must be the cache directory plus the name reserved just above,
                // or the reservation and the downloaded file would not match.
                downloader.download(
                    // Remote URL
                    itemInfo.getFileUrl(),

                    // Cache file path.
                    FileCache.getCacheDir(this).getAbsolutePath() + "/" + fileName
                );
            }
        }
    }

    /**
     * Shows the contents after loading or as needed.
     *
     * @param contents the contents to visualize
     * @param fromCache flag that determines if we loaded from cache
     */
    final void showContents(List<ContentInfo> contents, boolean fromCache) {
        // Both fields are kept so onSaveInstanceState can store them and reLogin can decide
        // whether to reload.
        this.contents = contents;
        this.fromCache = fromCache;

        List<ItemListAdapter.ListItem> contentElements = new ArrayList<>();

        for (ContentInfo contentItem : contents) {
            // Each entry carries the cache flag so the adapter can tell cached items from freshly
            // loaded ones.
            contentElements.add(new ContentInformationAdapter.AdditionalInformationItem(contentItem, fromCache));
        }

        // An empty list never leaves the screen blank: exactly one reload item is added instead of
        // content rows.
        if (contentElements.size() == 0) {
            // Error message with reload button
            if (SessionManager.getInstance().isTestUser()) {
                // Test users get a login prompt with the login-required code rather than the generic
                // loading error.
                contentElements.add(new ContentInformationAdapter.ReloadItem(
                    getString(R.string.topic_login_needed),
                    getString(R.string.login_button_text),
                    ContentInformationAdapter.ReloadItem.loginRequiredCode
                ));
            } else {
                contentElements.add(new ContentInformationAdapter.ReloadItem(
                    getString(R.string.topic_loading_error),
                    getString(R.string.reload_button_text),
                    ContentInformationAdapter.ReloadItem.unsetCode
                ));
            }
        }

        // Replaces every item in the adapter, including any reload item shown before.
        adapter.setItems(contentElements);
    }

    /**
     * Loads or refreshes the related information from the API.
     */
    final void loadContents() {
        // Clears old rows first so stale items are not visible while the request is running.
        adapter.clear();

        // The callback receives this activity and is expected to call back into showContents with
        // the result.
        getApiClient().getContentInformation(
            new ContentInformationCallback(this)
        );

        showProgressBar();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The contents are saved only once they have been loaded; without them initViews falls
        // back to a fresh load.
        super.onSaveInstanceState(outState);

        // Save important attributes.
        if (contents != null) {
            // Copied into an ArrayList because the Bundle needs that type, whatever List
            // implementation the contents use.
            outState.putParcelableArrayList("state.contents", new ArrayList<ContentInfo>(contents));
            outState.putBoolean("state.is.from.cache", fromCache);
        }
    }

    static class ViewHolder {
        @BindView(R.id.recyclerView) RecyclerView recyclerView;

        @BindView(R.id.content) ViewGroup container;

        ViewHolder(Activity a) {
            ButterKnife.bind(this, a);
        }
    }

    @Override
    void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        viewHolder = new ViewHolder(this);

        adapter.setListener(adapterListener);

        // Configure RecyclerView
        viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewHolder.recyclerView.setAdapter(adapter);

        // Reload adapter on swipe down.
        if (super.getRefreshLayout() != null) {
            // Swipe to refresh is only set up when the base layout provides a refresh layout.
            super.getRefreshLayout().setOnRefreshListener(new ContentInformationRefreshListener(this));
        }

        // Restoring the saved contents avoids a network call after a configuration change; the
        // keys must match the ones written in onSaveInstanceState.
        if (savedInstanceState != null && savedInstanceState.containsKey("state.contents")) {
            contents = savedInstanceState.getParcelableArrayList("state.contents");
            fromCache=savedInstanceState.getBoolean("state.is.from.cache");
            showContents(contents, fromCache);
        } else {
            loadContents();
        }
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public AnalyticsTracker.ScreenName getScreenName() {
        return AnalyticsTracker.ScreenName.CONTENT_INFORMATION;
    }

    @Override
    int getLayoutResId() {
        return R.layout.activity_content_information;
    }
    @Override
    int getTitleResId() {
        return R.string.activity_title_additional_content;
    }
    @Override
    int getMenuResId() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with bind in onStart; it runs on every destroy, even if onStart ran several times
        // before.
        this.downloader.unbind();
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.downloader.bind();
    }

    @Override
    public void reLogin() {
        super.reLogin();

        // Reload contents that came from the cache.
        if (fromCache) {
            // After a new login, only content that came from the cache is loaded again; content
            // from the network is kept.
            loadContents();
        }
    }
}
