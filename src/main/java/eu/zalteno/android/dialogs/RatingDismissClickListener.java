/*
 * Closes the rating dialog without any other action when its button is clicked; it holds the
 * fragment only to call dismiss on it.
 */
package eu.zalteno.android.dialogs;

import android.view.View;

class RatingDismissClickListener implements View.OnClickListener
{
    final RatingDialogFragment fragment;

    RatingDismissClickListener(RatingDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.dismiss();
    }
}
