package eu.zalteno.android.adapters.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter for mixed rows: each ListItem reports its own view type, and the holder created for
 * that type binds it.
 */
public abstract class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ItemViewHolder> {

    protected List<ItemListAdapter.ListItem> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Creates the holder for a view type; subclasses override this or onCreateViewHolder.
     */
    public ItemViewHolder<? extends ListItem> createItemViewHolder(ViewGroup parent, int viewType) {
        throw new IllegalArgumentException("Wrong view type: " + viewType);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    /**
     * A null list clears the current one; any other list replaces it and refreshes, also one equal
     * to it by item equals, since equal items can still differ in what they show.
     */
    public void setItems(List<ItemListAdapter.ListItem> items) {
        if (items == null) {
            clear();
        } else {
            // The passed list is kept, not copied, so later changes to it show up only after a
            // refresh.
            this.items = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int index) {
        return items.get(index).getViewType();
    }

    /**
     * Empties the held list in place, which also empties a list the caller passed to setItems.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public interface ListItem {
        int getViewType();
    }

    public static abstract class ItemViewHolder<T extends ItemListAdapter.ListItem> extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        public Context getContext() {
            return itemView.getContext();
        }

        public abstract void bind(T item);
    }
}
