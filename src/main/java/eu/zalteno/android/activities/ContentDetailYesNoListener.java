/*
 * Closes the content detail screen however its yes/no dialog ends. Confirming, declining and
 * cancelling all just call finish on the activity, so the chosen answer is never used.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.dialogs.YesNoDialogFragment;

class ContentDetailYesNoListener implements YesNoDialogFragment.YesNoListener {
    final ContentInformationDetailActivity contentDetailActivity;

    ContentDetailYesNoListener(ContentInformationDetailActivity contentDetailActivity) {
        this.contentDetailActivity = contentDetailActivity;
    }

    @Override
    public void onNegative() {
        contentDetailActivity.finish();
    }

    @Override
    public void onPositive() {
        contentDetailActivity.finish();
    }

    @Override
    public void onCancel() {
        contentDetailActivity.finish();
    }
}
