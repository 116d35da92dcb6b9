/*
 * A Runnable that finishes the tutorial screen it was given when it runs. It holds that activity
 * until then.
 */
package eu.zalteno.android.activities;

class TutorialFinishTask implements Runnable {
    final TutorialActivity tutorialActivity;

    TutorialFinishTask(TutorialActivity tutorialActivity) {
        this.tutorialActivity = tutorialActivity;
    }

    @Override
    public void run() {
        tutorialActivity.finish();
    }
}
