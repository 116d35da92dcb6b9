/*
 * Creates row holders for a profile header and personal detail rows: the header is given the plain
 * click listener from the constructor, and each detail row the detail listener typed by T.
 */
package eu.zalteno.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eu.zalteno.android.R;
import eu.zalteno.android.adapters.base.ItemListAdapter;
import eu.zalteno.android.adapters.viewholder.PersonalDetailViewHolder;
import eu.zalteno.android.adapters.viewholder.ProfileHeaderViewHolder;
import eu.zalteno.android.model.contracts.ContactItem;

public class PersonalDetailListAdapter<T extends ContactItem> extends ItemListAdapter {
    private final PersonalDetailViewHolder.PersonalDetailListener<T> personalDetailListener;
    private final View.OnClickListener clickListener;

    public PersonalDetailListAdapter(PersonalDetailViewHolder.PersonalDetailListener<T> personalDetailListener, View.OnClickListener clickListener) {
        this.personalDetailListener = personalDetailListener;
        this.clickListener = clickListener;
    }

    @Override
    public ItemViewHolder<? extends ListItem> createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only types 1 and 2 are accepted; any other type throws IllegalArgumentException when its
        // row is created.
        switch (viewType) {
            case 1:
                // Unlike in PersonListAdapter and PersonalDetailsMixedAdapter, the header holder
                // here is built with a click listener.
                return new ProfileHeaderViewHolder(inflater.inflate(R.layout.item_profile_header, parent, false), clickListener);
            case 2:
                return new PersonalDetailViewHolder<>(inflater.inflate(R.layout.item_personal_detail, parent, false), personalDetailListener);
            default:
                throw new IllegalArgumentException("Wrong view type: " + viewType);
        }
    }
}
