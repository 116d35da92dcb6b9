/*
 * Reacts to SessionManager login-state changes on behalf of a BaseActivity, which serves as the
 * context for the manager calls. On login it reloads messages before clearing the caches. On
 * logout it only clears them.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.tools.FacebookManager;
import eu.zalteno.android.tools.FileCache;
import eu.zalteno.android.tools.MessageManager;
import eu.zalteno.android.tools.SessionManager;

/**
 * Reloads messages and clears the Facebook and file caches when the login state changes.
 */
class BaseSessionListener extends SessionManager.LoginStateReceiver {

    /**
     * Passed as the Context for message loading and file cache access.
     */
    final BaseActivity activity;

    BaseSessionListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLogin() {
        MessageManager.getInstance().loadMessages(activity, false);
        FacebookManager.getInstance().clearCache();
        FileCache.getInstance(activity).clear(activity);
    }

    @Override
    public void onLogout() {
        FacebookManager.getInstance().clearCache();
        FileCache.getInstance(activity).clear(activity);
    }
}
