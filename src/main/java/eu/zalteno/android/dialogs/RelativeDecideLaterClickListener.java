/*
 * Handles the decide-later link: it tells the dialog's listener, if one is set, that the choice
 * was postponed, and then dismisses the dialog in either case.
 */
package eu.zalteno.android.dialogs;

import android.view.View;

class RelativeDecideLaterClickListener implements View.OnClickListener
{
    final RelativeActionDialogFragment fragment;

    RelativeDecideLaterClickListener(RelativeActionDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        if (fragment.listener != null)
            fragment.listener.onDecideLater();
        fragment.dismiss();
    }
}
