package eu.zalteno.android.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import eu.zalteno.android.tools.LaunchCounter;

class RatingPositiveClickListener implements View.OnClickListener
{
    final RatingDialogFragment fragment;

    RatingPositiveClickListener(RatingDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // Opens the app's store listing, in the web store when no store app is installed. A user
        // who rated is not asked again.
        String packageName = fragment.getContext().getPackageName();
        // Counting is turned off before either store intent starts, so it stays off even if none
        // opens.
        LaunchCounter.setLaunchCountingEnabled(fragment.getContext(), false);
        try
        {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        }
        catch (ActivityNotFoundException e)
        {
            // Only reached when no app handles the market scheme.
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
        // Dismissed only after one of the store pages has been started.
        fragment.dismiss();
    }
}
