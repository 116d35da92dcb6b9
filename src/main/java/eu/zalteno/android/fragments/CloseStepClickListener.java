/*
 * Handles the close button of a tutorial step. It keeps the step fragment and looks up the host
 * activity only when a click arrives, so a click on a detached fragment, or on one hosted by
 * another activity, does nothing.
 */
package eu.zalteno.android.fragments;

import android.view.View;

import eu.zalteno.android.activities.TutorialActivity;

class CloseStepClickListener implements View.OnClickListener {
    final TutorialStepFragment fragment;

    CloseStepClickListener(TutorialStepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Closing calls scheduleFinish, not showNextPage, and only under a TutorialActivity
        // host.
        if (fragment.getActivity() != null && fragment.getActivity() instanceof TutorialActivity) {
            ((TutorialActivity) fragment.getActivity()).scheduleFinish();
        }
    }
}
