/*
 * Lists service categories from the backend and shows a single reload or login row when there are
 * none. loadCategories clears the adapter, hands a ServiceCategoryCallback to getServiceCategories
 * and shows the progress bar. showCategories turns a category list into adapter rows and remembers
 * both the list and its fromCache flag. Those two values go into the saved state and, on
 * recreation, are shown again directly instead of being reloaded. After reLogin the categories are
 * reloaded only if they came from cache.
 */
package eu.zalteno.android.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.zalteno.android.R;
import eu.zalteno.android.adapters.ContentInformationAdapter;
import eu.zalteno.android.adapters.ServiceCategoryAdapter;
import eu.zalteno.android.adapters.base.ItemListAdapter;
import eu.zalteno.android.model.ServiceCategory;
import eu.zalteno.android.tools.SessionManager;
import eu.zalteno.android.tools.firebase.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

public class ServiceCategoryOverviewActivity extends BaseActivity implements AnalyticsTracker.ScreenInfo {

    private ViewHolder viewHolder;

    /**
     * Stays null until showCategories runs; onSaveInstanceState writes state only when it is set.
     */
    private List<ServiceCategory> categories;
    private final ServiceCategoryAdapter adapter = new ServiceCategoryAdapter();
    private boolean fromCache = false;
    /**
     * Created with the field; initViews attaches it to the adapter.
     */
    private final ServiceCategoryAdapter.ServiceCategoryListener categoryListener = new ServiceCategoryOverviewListener(this);

    final void showCategories(List<ServiceCategory> response, boolean fromCache) {
        this.categories = response;
        this.fromCache = fromCache;
        List<ItemListAdapter.ListItem> visibleElements = new ArrayList<>();
        for (ServiceCategory category : response) {
            // Every category row carries the same fromCache flag as the whole list.
            visibleElements.add(new ServiceCategoryAdapter.CategoryItem(category, fromCache));
        }
        
        // An empty list becomes one reload row. Test users and signed-out users get the
        // login-required text and code; everyone else gets the loading-error text with the unset
        // code.
        if (visibleElements.size() == 0) {
            if(SessionManager.getInstance().isTestUser() || !SessionManager.getInstance().isLoggedIn()) {
                visibleElements.add(new ServiceCategoryAdapter.ReloadItem(
                        getString(R.string.topic_login_needed),
                        getString(R.string.login_button_text),
                        ContentInformationAdapter.ReloadItem.loginRequiredCode));
            } else {
                visibleElements.add(new ServiceCategoryAdapter.ReloadItem(
                        getString(R.string.service_categories_loading_error),
                        getString(R.string.reload_button_text),
                        ContentInformationAdapter.ReloadItem.unsetCode));
            }
        }
        adapter.setItems(visibleElements);
    }

    final void loadCategories() {
        // Clearing first leaves the list empty while the request runs.
        adapter.clear();
        getApiClient()
                .getServiceCategories(new ServiceCategoryCallback(this));
        showProgressBar();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, ServiceCategoryOverviewActivity.class);
    }

    @Override
    void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        viewHolder = new ViewHolder(this);

        // The listener is set before the adapter is attached to the recycler view.
        adapter.setListener(categoryListener);

        viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewHolder.recyclerView.setAdapter(adapter);

        if(super.getRefreshLayout() != null) {
            super.getRefreshLayout().setOnRefreshListener(new CategoriesRefreshListener(this));
        }

        // containsKey separates a saved list from a state saved before any categories arrived,
        // because onSaveInstanceState writes nothing in that case. Restoring skips the network
        // call.
        if (savedInstanceState != null && savedInstanceState.containsKey("state.contents")) {
            categories = savedInstanceState.getParcelableArrayList("state.contents");
            fromCache = savedInstanceState.getBoolean("state.is.from.cache");
            showCategories(categories, fromCache);
        } else {
            loadCategories();
        }
    }

    @Override
    int getLayoutResId() {
        return R.layout.activity_service_categories;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    int getMenuResId() {
        return 0;
    }

    @Override
    int getTitleResId() {
        return R.string.activity_title_service_category_overview;
    }

    @Override
    public AnalyticsTracker.ScreenName getScreenName() {
        return AnalyticsTracker.ScreenName.CONTENT_INFORMATION;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (categories != null) {
            // putParcelableArrayList needs an ArrayList, so the list is copied into one.
            outState.putParcelableArrayList("state.contents", new ArrayList<>(categories));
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

        // Only categories that came from cache are loaded again after a new login.
        if(fromCache) {
            loadCategories();
        }
    }

    static class ViewHolder {
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;

        @BindView(R.id.content)
        ViewGroup container;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }

}
