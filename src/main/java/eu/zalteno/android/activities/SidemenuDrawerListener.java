/*
 * Reacts only to the side menu drawer closing, telling the activity that navigation can go ahead;
 * sliding, opening and state changes are ignored.
 */
package eu.zalteno.android.activities;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

class SidemenuDrawerListener implements DrawerLayout.DrawerListener {
    final SidemenuActivity activity;

    SidemenuDrawerListener(SidemenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {
        this.activity.onNavigationReady();
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }
}
