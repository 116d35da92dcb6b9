/*
 * Shows a label row by putting a label item's text into its one title view. The view is looked up
 * in the constructor, and each bind overwrites the text, so reused rows show only their current
 * item.
 */
package eu.zalteno.android.adapters.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.zalteno.android.R;
import eu.zalteno.android.adapters.base.ItemListAdapter.ItemViewHolder;
import eu.zalteno.android.adapters.items.LabelItem;

public class TextViewHolder extends ItemViewHolder<LabelItem> {
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    public TextViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(LabelItem item) {
        this.tvTitle.setText(item.getText());
    }
}
