/*
 * Handles the negative button: it calls the listener's onNegative when a listener is set, then
 * dismisses the dialog either way.
 */
package eu.zalteno.android.dialogs;

import android.view.View;

class YesNoNegativeClickListener implements View.OnClickListener
{
    final YesNoDialogFragment fragment;

    YesNoNegativeClickListener(YesNoDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        if (fragment.listener != null)
            fragment.listener.onNegative();
        fragment.dismiss();
    }
}
