/*
 * Gives the activities built on it a navigation drawer. Selecting a drawer item only stores that
 * item and closes the drawer; a SidemenuDrawerListener is added to the drawer, and
 * onNavigationReady later starts the matching screen, web page or logout confirmation. The login,
 * logout and account entries are shown or hidden from the SessionManager state on every resume. A
 * SidemenuSessionListener receives login-state broadcasts between onStart and onStop.
 */
package eu.zalteno.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.navigation.NavigationView;

import eu.zalteno.android.R;
import eu.zalteno.android.tools.SessionManager;

/**
 * Base activity for every activity where the navigation drawer is available.
 */
public abstract class SidemenuActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    private ViewHolder viewHolder;

    private SidemenuMenuItems drawerMenuItems;

    private final SessionManager.LoginStateReceiver sidemenuSessionListener = new SidemenuSessionListener(this);

    /**
     * Holds the drawer item that was chosen but not yet acted on; handleNavigationItem clears it
     * on every call, even for ids that have no case.
     */
    private MenuItem pendingMenuItem;

    @Override
    void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        viewHolder = new ViewHolder(this);
        // This must follow the ViewHolder creation, because SidemenuMenuItems reads the menu of
        // the bound navigation view.
        drawerMenuItems = new SidemenuMenuItems(viewHolder.navigationView);

        viewHolder.navigationView.setNavigationItemSelectedListener(this);

        // The toggle links the toolbar button to the drawer. syncState runs after the listeners
        // are added and sets the icon to match whether the drawer is currently open.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, viewHolder.drawer, getToolbar(),
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        viewHolder.drawer.addDrawerListener(drawerToggle);
        viewHolder.drawer.
                addDrawerListener(new SidemenuDrawerListener(this));
        drawerToggle.syncState();
    }

    /**
     * The item is unchecked so no drawer entry stays highlighted after navigating. It is handled
     * once the drawer has closed (onNavigationReady).
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        pendingMenuItem = item;
        item.setChecked(false);
        viewHolder.drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Ids without a case are ignored. A call made without a new selection does nothing, because
     * the stored item is then null.
     */
    private void handleNavigationItem() {
        if (pendingMenuItem != null) {
            switch (pendingMenuItem.getItemId()) {
                case R.id.nav_my_account:
                    startActivity(AccountActivity.createIntent(this, AccountActivity.AccountMode.EDIT));
                    break;
                case R.id.nav_you:
                    startActivity(RelativesActivity.createIntent(this));
                    break;
                case R.id.nav_me:
                    startActivity(MyProfileActivity.createIntent(this));
                    break;
                case R.id.nav_login:
                    startActivity(LoginActivity.createIntent(this));
                    break;
                case R.id.nav_organisation:
                    startActivity(DocumentListActivity.createIntent(this));
                    break;
                case R.id.nav_feedback:
                    startActivity(FeedbackActivity.createIntent(this));
                    break;
                case R.id.nav_imprint:
                    startActivity(WebViewActivity.createIntent(this, R.string.activity_title_imprint, "file:///android_asset/impressumvollstaendig.html"));
                    break;
                case R.id.nav_privacy:
                    startActivity(WebViewActivity.createIntent(this, R.string.activity_title_privacy, "https://www.care-portal.example/datenschutzerklaerung-zur-app/"));
                    break;
                case R.id.nav_faq:
                    startActivity(WebViewActivity.createIntent(this, R.string.title_faq, "https://www.care-portal.example/faqs-haeufig-gestellte-fragen/"));
                    break;
                case R.id.nav_terms:
                    startActivity(WebViewActivity.createIntent(this, R.string.activity_title_terms, "https://www.care-portal.example/agbs/"));
                    break;
                // Logging out does not happen at once; it goes through a yes/no dialog answered by
                // SidemenuLogoutDialogListener.
                case R.id.nav_logout:
                    confirmLogout();
                    break;
                case R.id.nav_additional_information:
                    startActivity(ContentInformationActivity.createIntent(this));
                    break;
            }
        }
        pendingMenuItem = null;
    }

    private void confirmLogout() {
        showAccentYesNoDialog(
                getString(R.string.logout),
                getString(R.string.logout_confirm),
                new SidemenuLogoutDialogListener(this));
    }

    final void onNavigationReady() {
        handleNavigationItem();
    }

    final void updateMenuVisibility() {
        SessionManager manager = SessionManager.getInstance();
        // Test users count as logged out here: they see the login item, and they see neither the
        // logout item nor the account item.
        boolean showLoggedInItems = manager.isLoggedIn() && !manager.isTestUser();
        drawerMenuItems.loginItem.setVisible(!showLoggedInItems);
        drawerMenuItems.logoutItem.setVisible(showLoggedInItems);
        drawerMenuItems.accountItem.setVisible(showLoggedInItems);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and leaves the screen only when the drawer is already
        // closed; the drawer is looked up by id here rather than through viewHolder.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawer(GravityCompat.START);
        else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateMenuVisibility();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The same receiver is registered for the first two filters from getIntentFilters. The
        // single unregisterReceiver call in onStop removes both registrations.
        LocalBroadcastManager.getInstance(this).registerReceiver(sidemenuSessionListener, SessionManager.LoginStateReceiver.getIntentFilters()[0]);
        LocalBroadcastManager.getInstance(this).registerReceiver(sidemenuSessionListener, SessionManager.LoginStateReceiver.getIntentFilters()[1]);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(sidemenuSessionListener);
    }

    static class ViewHolder {
        @BindView(R.id.navigation_view)
        NavigationView navigationView;

        @BindView(R.id.drawer_layout)
        DrawerLayout drawer;

        public ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }

    /**
     * Looks up the three menu items that depend on the session once; updateMenuVisibility needs
     * all three ids to exist in the drawer menu.
     */
    static class SidemenuMenuItems {
        MenuItem loginItem;
        MenuItem logoutItem;
        MenuItem accountItem;

        SidemenuMenuItems(NavigationView navigationView) {
            ButterKnife.bind(this, navigationView.getHeaderView(0));
            loginItem = navigationView.getMenu().findItem(R.id.nav_login);
            logoutItem = navigationView.getMenu().findItem(R.id.nav_logout);
            accountItem = navigationView.getMenu().findItem(R.id.nav_my_account);
        }
    }
}
