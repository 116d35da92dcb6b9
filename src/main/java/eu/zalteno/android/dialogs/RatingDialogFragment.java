/*
 * Shows the rating prompt: onCreateView inflates the rating layout, binds its four buttons into a
 * holder and gives each button a click listener that receives this fragment. The dismiss, feedback
 * and never-again listeners each end by dismissing the dialog. No button style is ever stored, so
 * getButtonStyle here reads the default, ACCENT.
 */
package eu.zalteno.android.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.zalteno.android.R;

public class RatingDialogFragment extends BaseDialogFragment
{
    private ViewHolder viewHolder;

    public static RatingDialogFragment newInstance()
    {
        // The empty Bundle still matters, because BaseDialogFragment reads getArguments() without
        // a null check.
        RatingDialogFragment fragment = new RatingDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupListeners()
    {
        // Negative only closes the dialog, negative-more opens the feedback screen, and
        // never-again passes false to LaunchCounter; each listener holds this fragment so it can
        // dismiss it.
        viewHolder.btnNegative.setOnClickListener(new RatingDismissClickListener(this));
        viewHolder.btnPositive.setOnClickListener(new RatingPositiveClickListener(this));
        viewHolder.btnNegativeMore.setOnClickListener(new RatingFeedbackClickListener(this));
        viewHolder.btnNeverAgain.setOnClickListener(new RatingNeverAgainClickListener(this));
    }

    void setupViews(View view)
    {
        setupListeners();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        super.onCancel(dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.dialog_rating, container, false);
        // The holder must exist before setupViews runs, because setupListeners reads its buttons.
        viewHolder = new ViewHolder(view);
        setupViews(view);
        return view;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    static class ViewHolder
    {
        @BindView(R.id.btnNegative)
        Button btnNegative;
        @BindView(R.id.btnPositive)
        Button btnPositive;
        @BindView(R.id.btnNegativeMore)
        Button btnNegativeMore;
        @BindView(R.id.btnNeverAgain)
        Button btnNeverAgain;

        ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }
}
