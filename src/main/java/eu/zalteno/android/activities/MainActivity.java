/*
 * Runs the home screen, a vertical RecyclerView list of nine overview entries. initViews binds the
 * views, attaches the click listener to the adapter and fills the list. onCreate sets up the
 * cookie jar and, only on the first launch recorded in default shared preferences, schedules the
 * tutorial. onStart asks SessionManager to log in again each time the screen becomes visible. A
 * result for request code 35 opens the login screen when the user is logged out or is a test user.
 * Update-manager registration is undone in both onPause and onDestroy.
 */
package eu.zalteno.android.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.zalteno.android.R;
import eu.zalteno.android.adapters.OverviewEntryAdapter;
import eu.zalteno.android.adapters.base.ItemListAdapter;
import eu.zalteno.android.tools.AppCookieJar;
import eu.zalteno.android.tools.SessionManager;
import eu.zalteno.android.tools.firebase.AnalyticsTracker;

import net.hockeyapp.android.UpdateManager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends SidemenuActivity implements AnalyticsTracker.ScreenInfo {
    protected ViewHolder viewHolder;
    /**
     * A single adapter for the activity's lifetime. Its items are replaced in one setItems call.
     */
    private final OverviewEntryAdapter overviewAdapter = new OverviewEntryAdapter();
    /**
     * Receives entry clicks. It must match on entry id because the display order differs from the
     * ids.
     */
    private final OverviewEntryAdapter.OverviewEntryListener entryClickListener = new MainOverviewClickListener(this);

    private void resumeUpdates() {
    }

    private void prepareLayout() {
    }

    /**
     * The long values are entry ids, not positions: display order is 0, 1, 2, 7, 5, 4, 3, 6, 8, so
     * click handling must match on id.
     */
    private void populateOverviewEntries() {
        List<ItemListAdapter.ListItem> overviewEntryDataList = new ArrayList<>();
        overviewEntryDataList.add(new OverviewEntryAdapter.OverviewEntryData(0L, R.drawable.ic_profil, getString(R.string.me),
                getString(R.string.personal_heritage)));
        overviewEntryDataList.add(new OverviewEntryAdapter.OverviewEntryData(1L, R.drawable.ic_verbliebene, getString(R.string.you),
                getString(R.string.personal_companions)));
        overviewEntryDataList.add(new OverviewEntryAdapter.OverviewEntryData(2L, R.drawable.ic_organisation, getString(R.string.organisation),
                getString(R.string.personal_documents)));
        overviewEntryDataList.add(new OverviewEntryAdapter.OverviewEntryData(7L, R.drawable.ic_todesanzeigen, getString(R.string.death_announcements),
                getString(R.string.death_announcements_subtitle)));

        overviewEntryDataList.add(new OverviewEntryAdapter.OverviewEntryData(5L, R.drawable.ic_blog, getString(R.string.menu_blog),
                getString(R.string.subtitle_blog)));
        overviewEntryDataList.add(new OverviewEntryAdapter.OverviewEntryData(4L, R.drawable.ic_dienstleistungen, getString(R.string.menu_forum),
                getString(R.string.subtitle_forum)));
        overviewEntryDataList.add(new OverviewEntryAdapter.OverviewEntryData(3L, R.drawable.ic_themen, getString(R.string.topics),
                getString(R.string.knowledge_life_n_death)));
        overviewEntryDataList.add(new OverviewEntryAdapter.OverviewEntryData(6L, R.drawable.ic_dienstleistungen, getString(R.string.activity_title_service_category_overview),
                getString(R.string.subtitle_services)));
        overviewEntryDataList.add(new OverviewEntryAdapter.OverviewEntryData(8L, R.drawable.notfall_icon,
                getString(R.string.not_fall_app),
                getString(R.string.provision_for_entrepreneurs)));
        overviewAdapter.setItems(overviewEntryDataList);
    }

    private void unregisterCrashReporting() {
        UpdateManager.unregister();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    void initViews(Bundle bundle) {
        super.initViews(bundle);
        viewHolder = new MainActivity.ViewHolder(this);
        // The listener is attached before the list is filled.
        overviewAdapter.setListener(entryClickListener);
        // A default LinearLayoutManager lays the entries out as a vertical list.
        viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewHolder.recyclerView.setAdapter(overviewAdapter);
        populateOverviewEntries();
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public AnalyticsTracker.ScreenName getScreenName() {
        return AnalyticsTracker.ScreenName.MAIN_SCREEN;
    }

    @Override
    int getLayoutResId() {
        return R.layout.activity_main;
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 35 is handled here. A session that is missing or belongs to a test
        // user sends the user to the login screen.
        if (requestCode == 35 && (!SessionManager.getInstance().isLoggedIn() || SessionManager.getInstance().isTestUser())) {
            startActivity(LoginActivity.createIntent(this));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        prepareLayout();
        // A new AppCookieJar is initialised on every creation of this activity.
        new AppCookieJar().init();
        // The default false means a fresh install shows the tutorial. The flag is written right
        // after scheduling, so the tutorial runs at most once, even if the app closes before the
        // delay ends.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref.is.tutorial.shown", false)) {
            scheduleTutorial();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("pref.is.tutorial.shown", true).apply();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterCrashReporting();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering on pause as well as on destroy means it happens even if destroy is never
        // reached.
        unregisterCrashReporting();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeUpdates();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so returning to the screen also refreshes the
        // session.
        SessionManager.getInstance().reLogin(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void scheduleTutorial() {
        // The handler is created on the calling thread's looper, which is the main thread when
        // called from onCreate. MainTutorialRunnable runs after 500 ms.
        new Handler().postDelayed(new MainTutorialRunnable(this), 500);
    }

    /**
     * This is a non-static inner class, unlike LoginActivity's static holder, so it also holds
     * this activity.
     */
    class ViewHolder {
        @BindView(R.id.content)
        ViewGroup content;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }
}
