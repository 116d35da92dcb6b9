/*
 * Handles the next button of a tutorial step by asking the hosting TutorialActivity to
 * showNextPage. The click does nothing when the fragment is detached or hosted by another
 * activity.
 */
package eu.zalteno.android.fragments;

import android.view.View;

import eu.zalteno.android.activities.TutorialActivity;

class NextStepClickListener implements View.OnClickListener {

    final TutorialStepFragment fragment;
    NextStepClickListener(TutorialStepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() != null && fragment.getActivity() instanceof TutorialActivity) {
            ((TutorialActivity)fragment.getActivity()).showNextPage();
        }
    }
}
