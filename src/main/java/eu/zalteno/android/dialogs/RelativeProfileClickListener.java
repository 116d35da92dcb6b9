/*
 * Handles the profile button by passing the stored message type and relative person to the
 * dialog's listener, if one is set, and then dismissing the dialog.
 */
package eu.zalteno.android.dialogs;

import android.view.View;

import eu.zalteno.android.model.Message;

class RelativeProfileClickListener implements View.OnClickListener
{
    final RelativeActionDialogFragment fragment;

    RelativeProfileClickListener(RelativeActionDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        // valueOf turns the name saved by newInstance back into the constant; a name with no
        // matching constant makes it throw.
        if (fragment.listener != null)
            fragment.listener.onProfileSelected(Message.Type.valueOf(fragment.getArguments().getString("arg.msg.type")),
                    fragment.getArguments().getString("arg.relative.person"));
        fragment.dismiss();
    }
}
