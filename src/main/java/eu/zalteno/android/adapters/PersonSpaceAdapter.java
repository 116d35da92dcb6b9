/*
 * Creates row holders for a person list without a profile header or button: padded text headers,
 * spacer rows, and person rows that report to the listener given to the constructor.
 */
package eu.zalteno.android.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import eu.zalteno.android.R;
import eu.zalteno.android.adapters.base.ItemListAdapter;
import eu.zalteno.android.adapters.viewholder.PersonViewHolder;
import eu.zalteno.android.adapters.viewholder.PlaceholderViewHolder;
import eu.zalteno.android.adapters.viewholder.TextHeaderViewHolder;
import eu.zalteno.android.model.contracts.Individual;

public class PersonSpaceAdapter<T extends Individual> extends ItemListAdapter {
	private final PersonViewHolder.PersonListener<T> personListener;

	public PersonSpaceAdapter(PersonViewHolder.PersonListener<T> personListener) {
		this.personListener = personListener;
	}
	
	@Override
	public ItemViewHolder<? extends ListItem> createItemViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// Accepts view types 5, 4 and 10 only; types 1 and 6, which PersonListAdapter accepts,
		// throw IllegalArgumentException here, so items of those kinds must be left out of lists
		// shown by this adapter.
		switch (viewType) {
			case 5:
				return new TextHeaderViewHolder(inflater.inflate(R.layout.item_text_header_padding, parent, false));
			case 4:
				return new PersonViewHolder<>(inflater.inflate(R.layout.item_person, parent, false), personListener);
			case 10:
				return new PlaceholderViewHolder(inflater.inflate(R.layout.item_space, parent, false));
			default:
				throw new IllegalArgumentException("Wrong view type: " + viewType);
		}
	}
}
