/*
 * Shows the services of one content entry, whose id and name come from the Intent, as a list that
 * can be filtered with search. initViews wires up the search view, adapter and refresh listener,
 * then either restores a saved service list or calls reload. reload clears the adapter, requests
 * the services with a ServiceListCallback and shows the progress bar. setServices turns services
 * into entries kept in items, which the search filters by subtitle prefix; an empty result becomes
 * a single reload or login prompt.
 */
package eu.zalteno.android.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.zalteno.android.R;
import eu.zalteno.android.adapters.base.ItemListAdapter;
import eu.zalteno.android.adapters.viewholder.ServiceAdapter;
import eu.zalteno.android.model.Service;
import eu.zalteno.android.tools.SessionManager;
import eu.zalteno.android.tools.firebase.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

public class ServiceOverviewActivity extends BaseActivity implements AnalyticsTracker.ScreenInfo, SearchView.OnQueryTextListener {
    private final ServiceAdapter adapter = new ServiceAdapter();
    private ViewHolder viewHolder;
    private long contentId;
    private String contentName;
    private List<Service> services;
    /**
     * Full, unfiltered list of entries; onQueryTextChange always filters from this list, so
     * clearing the search brings every entry back.
     */
    private List<ServiceAdapter.ServiceEntry> items = new ArrayList<>();
    /**
     * Whether the shown services came from the cache; it is saved along with the list, and reLogin
     * reloads only when it is true.
     */
    private boolean fromCache = false;
    private final ServiceAdapter.ServiceListener adapterListener = new ServiceOverviewListener(this);

    public static Intent createIntent(Context context, long id, String name) {
        Intent intent = new Intent(context, ServiceOverviewActivity.class);
        intent.putExtra("extra.id", id);
        intent.putExtra("extra.name", name);
        return intent;
    }

    /**
     * Keeps the entries whose lowercased subtitle starts with the lowercased, trimmed query. For
     * example, the query " Ber" becomes "ber", which matches "Berlin Mitte" but not "Neu-Berlin".
     * A blank query keeps every entry.
     */
    private List<ItemListAdapter.ListItem> filterItems(List<ServiceAdapter.ServiceEntry> oldList, String searchText) {
        String lowerSearchText = searchText.toLowerCase();
        List<ItemListAdapter.ListItem> newList = new ArrayList<>();
        for (ServiceAdapter.ServiceEntry item : oldList) {
            String lowerSubtitle = item.getSubtitle().toLowerCase();

            if (lowerSubtitle.startsWith(lowerSearchText.trim()))
                newList.add(item);
        }
        return newList;
    }

    /**
     * Replaces both the filter source (items) and the adapter contents, putting the same entry
     * objects into both lists. Search text that is already typed is not applied again here.
     */
    final void setServices(List<Service> items, boolean fromCache) {
        this.items.clear();
        this.services = items;
        this.fromCache = fromCache;

        List<ItemListAdapter.ListItem> real = new ArrayList<>();
        for (Service service : items) {
            ServiceAdapter.ServiceEntry entry = new ServiceAdapter.ServiceEntry(service, fromCache);
            this.items.add(entry);
            real.add(entry);
        }
        // With no services, one ReloadItem is shown instead. Logged-in users who are not test
        // users get a reload prompt (DEFAULT_CODE); everyone else gets a login prompt
        // (LOGIN_REQUIRED_CODE). items stays empty, so any search then shows nothing.
        if (real.size() == 0) {
            if (!SessionManager.getInstance().isTestUser() && SessionManager.getInstance().isLoggedIn())
                real.add(new ServiceAdapter.ReloadItem(getString(R.string.service_empty), getString(R.string.reload_button_text), ServiceAdapter.ReloadItem.DEFAULT_CODE));
            else
                real.add(new ServiceAdapter.ReloadItem(getString(R.string.topic_login_needed), getString(R.string.login_button_text), ServiceAdapter.ReloadItem.LOGIN_REQUIRED_CODE));
        }

        adapter.setItems(real);
    }

    final void reload() {
        adapter.clear();
        getApiClient().getServices(contentId,new ServiceListCallback(this));
        showProgressBar();
    }

    @Override
    void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        viewHolder = new ViewHolder(this);

        viewHolder.searchView.setQueryHint("Nach Stadt filtern...");
        viewHolder.searchView.setOnQueryTextListener(this);
        adapter.setListener(adapterListener);
        viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewHolder.recyclerView.setAdapter(adapter);
        // getExtras() must be non-null, so the activity has to be started with the extras that
        // createIntent sets, otherwise this line throws.
        contentId = getIntent().getExtras().getLong("extra.id");
        contentName = getIntent().getExtras().getString("extra.name");
        setTitle(contentName);
        if (super.getRefreshLayout() != null) {
            super.getRefreshLayout().setOnRefreshListener(new ServiceOverviewRefreshListener(this));
        }
        // "state.contents" is written only when services was non-null, so a missing key means no
        // list had arrived yet and the list is fetched again.
        if (savedInstanceState != null && savedInstanceState.containsKey("state.contents")) {
            services = savedInstanceState.getParcelableArrayList("state.contents");
            fromCache = savedInstanceState.getBoolean("state.is.from.cache");
            setServices(services, fromCache);
        } else {
            reload();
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
        return R.layout.activity_service;
    }

    @Override
    int getMenuResId() {
        return 0;
    }

    @Override
    int getTitleResId() {
        return R.string.activity_title_service_overview;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    /**
     * Each change filters the full items list again and replaces the adapter items, which also
     * removes an empty-list prompt; returning true marks the change as handled.
     */
    @Override
    public boolean onQueryTextChange(String s) {
        adapter.setItems(filterItems(items, s));
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (services != null) {
            outState.putParcelableArrayList("state.contents", new ArrayList<>(services));
            outState.putBoolean("state.is.from.cache", fromCache);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void reLogin() {
        super.reLogin();
        // After a new login, only data that came from the cache is fetched again; data loaded live
        // is kept.
        if (fromCache)
            reload();
    }

    /**
     * Holds the views bound by ButterKnife from the activity layout; binding fails if the layout
     * lacks any of these ids.
     */
    static class ViewHolder {
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;

        @BindView(R.id.content)
        ViewGroup container;

        @BindView(R.id.toolbarSearchView)
        SearchView searchView;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }
}
