/*
 * Gives the dialogs in this package a shared window style: no title, a transparent background and
 * a fixed animation style. It also supports one of three button styles read back from the fragment
 * arguments. Subclasses store the style's ordinal under "arg.button.style" in their factory, and
 * getButtonStyle turns it back into a constant. applyButtonBackground and getButtonColor then map
 * that constant to a drawable or a color.
 */
package eu.zalteno.android.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import eu.zalteno.android.R;

public abstract class BaseDialogFragment extends DialogFragment
{
    protected ButtonStyle getButtonStyle()
    {
        // The ordinal indexes values(), so EMBER stored as 1 reads back as EMBER, and a missing
        // key falls back to 0, which is ACCENT. Reordering the constants changes what stored
        // arguments mean, and the fragment must have arguments set.
        return ButtonStyle.values()[getArguments().getInt("arg.button.style", 0)];
    }

    protected void applyButtonBackground(Button button)
    {
        ButtonStyle buttonStyle = getButtonStyle();
        switch (buttonStyle)
        {
            case ACCENT:
                button.setBackgroundResource(R.drawable.background_button_accent);
                break;
            case EMBER:

                button.setBackgroundResource(R.drawable.background_button_ember);
                break;
            case ANTHRACITE:
                button.setBackgroundResource(R.drawable.background_button_anthracite);
                break;
        }
    }

    protected int getButtonColor()
    {
        ButtonStyle buttonStyle = getButtonStyle();
        switch (buttonStyle)
        {
            case ACCENT:
                return ContextCompat.getColor(getContext(), R.color.colorAccent);
            case EMBER:
                return ContextCompat.getColor(getContext(), R.color.glowing_ember);
            case ANTHRACITE:
                return ContextCompat.getColor(getContext(), R.color.anthracite);
        }
        //That will never happen
        return 0;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // This is requested here, before the dialog's content view is set, because a window
        // refuses feature requests once it has content.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation_Window;
        return dialog;
    }

    /**
     * The button style, which decides the button background and the highlight color
     */
    public enum ButtonStyle
    {
        ACCENT, EMBER, ANTHRACITE
    }
}
