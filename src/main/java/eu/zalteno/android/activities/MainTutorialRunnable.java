/*
 * Hides the main content and opens the tutorial for a result under request code 35.
 */
package eu.zalteno.android.activities;

class MainTutorialRunnable implements Runnable {
    final MainActivity activity;

    MainTutorialRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.hideContent();
        this.activity.startActivityForResult(TutorialActivity.createIntent(this.activity), 35);
    }
}
