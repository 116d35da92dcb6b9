/*
 * Asks a two-choice question: newInstance stores the title, the message, both button labels and
 * the button style as arguments. onCreateView inflates the layout and runs setupViews, which binds
 * the message views through the parent, wires and styles both buttons, and then copies the labels
 * and text from the arguments. Button clicks report to an optional YesNoListener and then dismiss;
 * cancelling the dialog reports onCancel.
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

public class YesNoDialogFragment extends MessageDialogFragment
{
    private ViewHolder viewHolder;
    /**
     * Package-private so that the two click listener classes can read it; it is not kept in the
     * arguments, so a recreated fragment has no listener until setListener is called again.
     */
    YesNoListener listener;

    public static YesNoDialogFragment newInstance(String title, String text, String negative, String positive, ButtonStyle buttonStyle)
    {
        YesNoDialogFragment fragment = new YesNoDialogFragment();
        Bundle args = new Bundle();
        args.putString("arg.title", title);
        args.putString("arg.message", text);
        args.putString("arg.negative", negative);
        args.putString("arg.positive", positive);
        args.putInt("arg.button.style", buttonStyle.ordinal());
        fragment.setArguments(args);
        return fragment;
    }

    private void setupListeners()
    {
        viewHolder.btnNegative.setOnClickListener(new YesNoNegativeClickListener(this));
        viewHolder.btnPositive.setOnClickListener(new YesNoPositiveClickListener(this));
        applyButtonBackground(viewHolder.btnNegative);
        applyButtonBackground(viewHolder.btnPositive);
        // A null label hides its button with INVISIBLE, which keeps its space, so passing null for
        // negative leaves the positive button where it was.
        viewHolder.btnNegative.setVisibility(getArguments().getString("arg.negative") == null ? View.INVISIBLE : View.VISIBLE);
        viewHolder.btnPositive.setVisibility(getArguments().getString("arg.positive") == null ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    void setupViews(View view)
    {
        super.setupViews(view);
        setupListeners();
        // Runs after setupListeners; both need the holder created in onCreateView, and
        // super.setupViews must come first so that setMessage finds the message holder.
        bindArguments();
    }

    public void setListener(YesNoListener listener)
    {
        this.listener = listener;
    }

    @Override
    protected void bindArguments()
    {
        super.bindArguments();

        // A null label here sets empty text on a button that is already invisible.
        viewHolder.btnNegative.setText(getArguments().getString("arg.negative"));
        viewHolder.btnPositive.setText(getArguments().getString("arg.positive"));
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
        if (listener != null)
            listener.onCancel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.dialog_yes_no, container, false);
        viewHolder = new ViewHolder(view);
        setupViews(view);
        return view;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    public interface YesNoListener
    {
        void onNegative();

        void onPositive();

        void onCancel();
    }

    static class ViewHolder
    {
        @BindView(R.id.btnNegative)
        Button btnNegative;

        @BindView(R.id.btnPositive)
        Button btnPositive;

        ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }
}
