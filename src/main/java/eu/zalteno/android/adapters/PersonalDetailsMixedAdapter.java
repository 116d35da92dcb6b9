/*
 * Creates row holders for a screen mixing a profile header, personal detail rows, documents, text
 * headers, plain text and action rows. Each listener given to the constructor goes only to the row
 * kind that uses it: detail rows, document rows or action rows, while headers and plain text get
 * none.
 */
package eu.zalteno.android.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import eu.zalteno.android.R;
import eu.zalteno.android.adapters.base.ItemListAdapter;
import eu.zalteno.android.adapters.viewholder.ActionViewHolder;
import eu.zalteno.android.adapters.viewholder.DocumentViewHolder;
import eu.zalteno.android.adapters.viewholder.PersonalDetailViewHolder;
import eu.zalteno.android.adapters.viewholder.ProfileHeaderViewHolder;
import eu.zalteno.android.adapters.viewholder.TextHeaderViewHolder;
import eu.zalteno.android.adapters.viewholder.TextViewHolder;

public class PersonalDetailsMixedAdapter extends ItemListAdapter {
	private final PersonalDetailViewHolder.PersonalDetailListener personalDetailListener;
	private final DocumentViewHolder.DocumentListener documentListener;
	private final ActionViewHolder.ActionListener actionListener;


	public PersonalDetailsMixedAdapter(PersonalDetailViewHolder.PersonalDetailListener personalDetailListener, DocumentViewHolder.DocumentListener documentListener, ActionViewHolder.ActionListener actionListener) {
		this.personalDetailListener = personalDetailListener;
		this.documentListener = documentListener;
		this.actionListener = actionListener;
	}

	@Override
	public ItemViewHolder<? extends ListItem> createItemViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// Mapping: 1 profile header, 2 personal detail, 8 document, 5 text header, 11 text, 9
		// action; types 1, 2, 5 and 8 mean the same holders as in the other adapters here, and any
		// other type throws.
		switch (viewType) {
			case 1:
				return new ProfileHeaderViewHolder(inflater.inflate(R.layout.item_profile_header, parent, false));
			case 2:
				return new PersonalDetailViewHolder<>(inflater.inflate(R.layout.item_personal_detail, parent, false), personalDetailListener);
			case 8:
				return new DocumentViewHolder<>(inflater.inflate(R.layout.item_document, parent, false), documentListener);
			case 5:
				// Uses the header layout without padding, as DocumentMoreAdapter does, while the
				// person adapters use the padded one.
				return new TextHeaderViewHolder(inflater.inflate(R.layout.item_text_header, parent, false));
			case 11:
				return new TextViewHolder(inflater.inflate(R.layout.item_text, parent, false));
			case 9:
				return new ActionViewHolder(inflater.inflate(R.layout.item_action, parent, false), actionListener);
			default:
				throw new IllegalArgumentException("Wrong view type: " + viewType);
		}
	}
}
