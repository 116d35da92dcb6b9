/*
 * Shows one ActionRow as a list row: a white-tinted icon, a title, an optional written-on date
 * line, a subtitle and a button whose label is the row's description. The constructor binds the
 * views through ButterKnife, keeps the listener and attaches one click handler to the button. bind
 * stores the row in item and then refreshes every view.
 */
package eu.zalteno.android.adapters.viewholder;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import eu.zalteno.android.R;
import eu.zalteno.android.adapters.base.ItemListAdapter;
import eu.zalteno.android.adapters.items.ActionRow;
import eu.zalteno.android.model.Actions;

import org.joda.time.format.DateTimeFormat;

public class ActionViewHolder extends ItemListAdapter.ItemViewHolder<ActionRow> {

    @BindView(R.id.ivIcon)
    CircleImageView ivIcon;

    @BindView(R.id.tvLine0)
    TextView tvLine0;

    @BindView(R.id.tvLine1)
    TextView tvLine1;

    @BindView(R.id.tvLine2)
    TextView tvLine2;

    @BindView(R.id.btnAction)
    Button btnAction;

    ActionRow item;

    final ActionListener listener;

    public interface ActionListener {
        void onAction(Actions.IAction action);

    }

    public ActionViewHolder(View itemView, ActionListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;

        // The handler is created once per holder, not on each bind, and receives this holder,
        // whose item field bind updates.
        btnAction.setOnClickListener(new ActionClickListener(this));
    }

    @Override
    public void bind(ActionRow actionRow) {
        item = actionRow;
        ivIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.SRC_IN);
        ivIcon.setImageResource(actionRow.getIconResId());

        tvLine0.setText(actionRow.getTitle());

        // A row without a target date hides the line with GONE so it takes no space; the VISIBLE
        // call in the other branch shows the line again if an earlier bind hid it.
        if (actionRow.getTarget() != null) {
            tvLine1.setText(getContext().getString(R.string.written_on, DateTimeFormat.mediumDate().print(actionRow.getTarget())));
            tvLine1.setVisibility(View.VISIBLE);
        } else
            tvLine1.setVisibility(View.GONE);

        tvLine2.setText(actionRow.getSubtitle());

        btnAction.setText(actionRow.getDescription());
    }
}
