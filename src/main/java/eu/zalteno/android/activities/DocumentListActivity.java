/*
 * Shows the signed-in user's documents as a refreshable list. Documents come either from saved
 * instance state or from an API request whose callback passes the list to showDocuments, which
 * rebuilds the adapter rows. The list and its cache flag are kept in fields, so they survive
 * recreation and decide whether a new login must fetch again. A result code from a document screen
 * and a relogin both go back through loadDocuments, which clears the list and shows the progress
 * bar before the request.
 */
package eu.zalteno.android.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.zalteno.android.R;
import eu.zalteno.android.adapters.DocumentMoreAdapter;
import eu.zalteno.android.adapters.items.StringItem;
import eu.zalteno.android.adapters.items.TitledItem;
import eu.zalteno.android.adapters.base.ItemListAdapter;
import eu.zalteno.android.adapters.viewholder.DocumentViewHolder;
import eu.zalteno.android.adapters.viewholder.MoreViewHolder;
import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.model.Document;
import eu.zalteno.android.tools.SessionManager;
import eu.zalteno.android.tools.firebase.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

public class DocumentListActivity extends BaseActivity implements AnalyticsTracker.ScreenInfo {

    /*
        Constants
     */

    static final int REQUEST_CODE_DOCUMENT = 345;

    /*
        View holder
     */

    static class ViewHolder {
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;

        /**
         * Binding happens in the constructor, so the view holder must be built only after the
         * layout holding the recycler view is set.
         */
        ViewHolder(Activity activity) { ButterKnife.bind(this, activity); }
    }

    /*
        Data
     */

    private ViewHolder viewHolder;
    /**
     * Last shown list, null until the first result or restore; while it is null, nothing is saved
     * in onSaveInstanceState.
     */
    private List<Document> documents;
    private final DocumentViewHolder.DocumentListener documentListener = new DocumentItemClickListener(this);
    private final MoreViewHolder.MoreListener moreListener = new DocumentMoreListener(this);
    /**
     * The adapter is created with the listeners when the fields are initialised, so it already
     * exists when initViews attaches it to the recycler view.
     */
    final DocumentMoreAdapter adapter = new DocumentMoreAdapter(documentListener, moreListener);
    /**
     * True when the shown list came from the cache rather than from a live response.
     */
    boolean fromCache = false;

    /*
    Instantiation
     */

    public static Intent createIntent(Context context) {
        return new Intent(context, DocumentListActivity.class);
    }

    /*
    Business
     */


    private final ZalteNoClient.ResultCallback<List<Document>> documentsCallback = new DocumentListCallback(this);

    /**
     * Rebuilds the whole list with a header row first, then one row per document; the cache flag
     * is passed to every row and kept for the saved state and for reLogin.
     */
    final void showDocuments(List<Document> documents, boolean fromCache) {
        this.documents = documents;
        this.fromCache = fromCache;
        List<ItemListAdapter.ListItem> items = new ArrayList<>();
        items.add(new StringItem(this, R.string.my_checklist));
        for (Document document : documents) {
            items.add(new TitledItem(TitledItem.Status.STANDARD, document, fromCache));
        }
        this.adapter.setItems(items);
    }

    final void loadDocuments() {
        // Clearing first drops stale rows, so only the progress bar shows until the callback
        // delivers the new list.
        adapter.clear();
        showProgressBar();
        getApiClient().getDocuments(documentsCallback);
    }

    final void showNoInternetDialog() {
        this.showErrorDialog(getString(R.string.dialog_no_internet_title), getString(R.string.dialog_no_internet_message), null);
    }

    /*
    Base activity implementation
     */

    @Override
    void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        this.viewHolder = new ViewHolder(this);
        this.viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.viewHolder.recyclerView.setAdapter(adapter);

        // The refresh layout may be absent, so the listener is attached only when the base
        // activity provides one.
        if (super.getRefreshLayout() != null) {
            super.getRefreshLayout().setOnRefreshListener(new DocumentRefreshListener(this));
        }

        // A restored list skips the network request; the key is written only when documents was
        // non-null at save time.
        if (savedInstanceState != null && savedInstanceState.containsKey("state.documents")) {
            this.documents = savedInstanceState.getParcelableArrayList("state.documents");
            this.fromCache = savedInstanceState.getBoolean("state.is.from.cache", false);
            this.showDocuments(this.documents, this.fromCache);
        } else {
            loadDocuments();
        }
    }

    @Override
    int getLayoutResId() {
        return R.layout.activity_list_refreshable;
    }

    @Override
    int getTitleResId() {
        return R.string.activity_title_document_list;
    }

    @Override
    int getMenuResId() {
        return 0;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public AnalyticsTracker.ScreenName getScreenName() {
        return AnalyticsTracker.ScreenName.DOCUMENTS;
    }

    /*
    Activity implementation
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_DOCUMENT:
                // 456 signals that the list has to be reloaded
                if (resultCode == 456) {
                    loadDocuments();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a session, the login screen is opened instead and this activity closes.
        if (!SessionManager.getInstance().isLoggedIn()) {
            startActivity(LoginActivity.createIntent(this));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showRatingIfNeeded();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (documents != null) {
            // A fresh ArrayList is saved because putParcelableArrayList requires that type, while
            // documents may be any List.
            outState.putParcelableArrayList("state.documents", new ArrayList<>(documents));
        }
        outState.putBoolean("state.is.from.cache", fromCache);
    }

    @Override
    public void reLogin() {
        super.reLogin();
        // Only a cached list is fetched again after a new login; a live list is kept as it is.
        if (fromCache) {
            loadDocuments();
        }
    }
}
