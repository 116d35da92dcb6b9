package eu.zalteno.android.adapters;

import android.view.View;

/**
 * Positive ("has died") button handler; calls nothing when the adapter has no action listener.
 */
class ApproveDeceasedPositiveClickListener implements View.OnClickListener {

    final ApproveDeceasedProfileAdapter.ApproveDeceasedViewHolder holder;
    final ApproveDeceasedProfileAdapter adapter;

    ApproveDeceasedPositiveClickListener(ApproveDeceasedProfileAdapter.ApproveDeceasedViewHolder holder, ApproveDeceasedProfileAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time, so one set after binding is still called; the holder
        // is not consulted.
        if (adapter.actionListener != null) {
            adapter.actionListener.onPositive();
        }
    }
}
