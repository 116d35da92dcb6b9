/*
 * Builds row holders for a list that mixes text headers and documents. The view type picks the
 * layout, and document rows receive the document listener given to the constructor.
 */
package eu.zalteno.android.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import eu.zalteno.android.R;
import eu.zalteno.android.adapters.base.ItemListAdapter;
import eu.zalteno.android.adapters.viewholder.DocumentViewHolder;
import eu.zalteno.android.adapters.viewholder.MoreViewHolder;
import eu.zalteno.android.adapters.viewholder.TextHeaderViewHolder;

public class DocumentMoreAdapter extends ItemListAdapter {
    private final MoreViewHolder.MoreListener moreListener;
    private final DocumentViewHolder.DocumentListener documentListener;


    public DocumentMoreAdapter(DocumentViewHolder.DocumentListener documentListener, MoreViewHolder.MoreListener moreListener) {
        this.moreListener = moreListener;
        this.documentListener = documentListener;
    }

    @Override
    public ItemViewHolder<? extends ListItem> createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only view types 5, a text header without padding, and 8, a document row, are known here;
        // any other type throws IllegalArgumentException when its row is created, so the list must
        // hold only these two kinds.
        switch (viewType) {
            case 5:
                // Inflating with attachToRoot false gives the row the parent's layout params
                // without adding it, since the list attaches the row itself.
                return new TextHeaderViewHolder(inflater.inflate(R.layout.item_text_header, parent, false));
            case 8:
                return new DocumentViewHolder<>(inflater.inflate(R.layout.item_document, parent, false), documentListener);
            default:
                throw new IllegalArgumentException("Wrong view type: " + viewType);
        }
    }
}
