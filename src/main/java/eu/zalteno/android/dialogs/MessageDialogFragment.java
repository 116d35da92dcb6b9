/*
 * Shared base for dialogs that show a title and a message: setupViews binds the two text views,
 * and bindArguments copies "arg.title" and "arg.message" from the arguments into them. Subclasses
 * call setupViews before bindArguments, since bindArguments goes through the holder that
 * setupViews creates.
 */
package eu.zalteno.android.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.zalteno.android.R;
import eu.zalteno.android.views.HighlightTextView;

public abstract class MessageDialogFragment extends BaseDialogFragment
{
    ViewHolder viewHolder;

    void setupViews(View view)
    {
        viewHolder = new ViewHolder(view);
    }

    public void setMessage(String message)
    {
        if (viewHolder.tvMessage != null)
        {
            // The highlight tint follows the chosen button style, so the message and the buttons
            // share one color.
            viewHolder.tvMessage.setTintColor(getButtonColor());
            viewHolder.tvMessage.setText(message);
        }
    }

    public void setTitle(String title)
    {
        if (viewHolder.tvTitle != null)
            viewHolder.tvTitle.setText(title);

    }

    protected void bindArguments()
    {
        setTitle(getArguments().getString("arg.title"));
        setMessage(getArguments().getString("arg.message"));
    }

    static class ViewHolder
    {
        @BindView(R.id.tvTitle)
        TextView tvTitle;

        @BindView(R.id.tvMessage)
        HighlightTextView tvMessage;

        ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }
}
