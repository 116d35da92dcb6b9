/*
 * Creates row holders for a person list that can mix a profile header, padded text headers, person
 * rows, a button row and spacer rows. The view type picks the layout, and the person and button
 * listeners given to the constructor go to the rows that use them, with T typing the person
 * listener.
 */
package eu.zalteno.android.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import eu.zalteno.android.R;
import eu.zalteno.android.adapters.base.ItemListAdapter;
import eu.zalteno.android.adapters.viewholder.ButtonViewHolder;
import eu.zalteno.android.adapters.viewholder.PersonViewHolder;
import eu.zalteno.android.adapters.viewholder.PlaceholderViewHolder;
import eu.zalteno.android.adapters.viewholder.ProfileHeaderViewHolder;
import eu.zalteno.android.adapters.viewholder.TextHeaderViewHolder;
import eu.zalteno.android.model.contracts.Individual;

public class PersonListAdapter<T extends Individual> extends ItemListAdapter {
	private final PersonViewHolder.PersonListener<T> personListener;
	private final ButtonViewHolder.ButtonListener buttonListener;

	public PersonListAdapter(PersonViewHolder.PersonListener<T> personListener, ButtonViewHolder.ButtonListener buttonListener) {
		this.personListener = personListener;
		this.buttonListener = buttonListener;
	}
	
	@Override
	public ItemViewHolder<? extends ListItem> createItemViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// Type mapping: 1 profile header, 5 padded text header, 4 person, 6 button, 10 spacer; any
		// other type throws, so every item must report one of these.
		switch (viewType) {
			case 1:
				// The header holder gets no click listener here, unlike in
				// PersonalDetailListAdapter.
				return new ProfileHeaderViewHolder(inflater.inflate(R.layout.item_profile_header, parent, false));
			case 5:
				return new TextHeaderViewHolder(inflater.inflate(R.layout.item_text_header_padding, parent, false));
			case 4:
				return new PersonViewHolder<>(inflater.inflate(R.layout.item_person, parent, false), personListener);
			case 6:
				return new ButtonViewHolder(inflater.inflate(R.layout.item_button, parent, false), buttonListener);
			case 10:
				return new PlaceholderViewHolder(inflater.inflate(R.layout.item_space, parent, false));
			default:
				throw new IllegalArgumentException("Wrong view type: " + viewType);
		}
	}
}
