/*
 * Handles the positive button: it calls the listener's onPositive when a listener is set, then
 * dismisses the dialog either way.
 */
package eu.zalteno.android.dialogs;

import android.view.View;

class YesNoPositiveClickListener implements View.OnClickListener
{
    final YesNoDialogFragment fragment;

    YesNoPositiveClickListener(YesNoDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        if (fragment.listener != null)
            fragment.listener.onPositive();
        fragment.dismiss();
    }
}
