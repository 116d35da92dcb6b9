/*
 * Handles the rating dialog's feedback button by opening FeedbackActivity with an explicit intent
 * built from the fragment's context, then dismissing the dialog.
 */
package eu.zalteno.android.dialogs;

import android.content.Intent;
import android.view.View;

import eu.zalteno.android.activities.FeedbackActivity;

class RatingFeedbackClickListener implements View.OnClickListener
{
    final RatingDialogFragment fragment;

    RatingFeedbackClickListener(RatingDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        //Start the activity to provide feedback
        Intent feedbackIntent = new Intent(fragment.getContext(), FeedbackActivity.class);
        fragment.startActivity(feedbackIntent);
        fragment.dismiss();
    }
}
