/*
 * Handles the never-again button: it calls LaunchCounter.setLaunchCountingEnabled with the
 * fragment's context and false, then dismisses the dialog.
 */
package eu.zalteno.android.dialogs;

import android.view.View;

import eu.zalteno.android.tools.LaunchCounter;

class RatingNeverAgainClickListener implements View.OnClickListener
{
    final RatingDialogFragment fragment;

    RatingNeverAgainClickListener(RatingDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        LaunchCounter.setLaunchCountingEnabled(fragment.getContext(), false);
        fragment.dismiss();
    }
}
