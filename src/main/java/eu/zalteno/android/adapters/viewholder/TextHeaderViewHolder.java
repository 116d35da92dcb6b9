/*
 * Shows a section header row whose single title view displays the text of a string item. The
 * constructor binds the title view before any bind call uses it, and each bind replaces the text.
 */
package eu.zalteno.android.adapters.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.zalteno.android.R;
import eu.zalteno.android.adapters.base.ItemListAdapter.ItemViewHolder;
import eu.zalteno.android.adapters.items.StringItem;

public class TextHeaderViewHolder extends ItemViewHolder<StringItem> {
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    public TextHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(StringItem item) {
        this.tvTitle.setText(item.getText());
    }
}
