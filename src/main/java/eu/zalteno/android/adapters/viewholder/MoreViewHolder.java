package eu.zalteno.android.adapters.viewholder;

import android.widget.Button;

import butterknife.BindView;

import eu.zalteno.android.R;
import eu.zalteno.android.adapters.base.ItemListAdapter;

/**
 * Binds nothing, has no ButterKnife.bind call, and passes a null item view to the superclass.
 */
public class MoreViewHolder extends ItemListAdapter.ItemViewHolder<ItemListAdapter.ListItem> {

    public interface MoreListener {

    }

    @BindView(R.id.btnAddMore)
    Button btnAddMore;

    protected MoreViewHolder() {
        super(null);
    }

    @Override
    public void bind(ItemListAdapter.ListItem item) {
    }
}
