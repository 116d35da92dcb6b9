/*
 * Shows overview entries, each an icon and two lines of text, and reports taps as the tapped
 * entry's id. OverviewEntryData returns view type 1, which createItemViewHolder turns into an
 * OverviewEntryViewHolder; bind copies the item's id into the holder, and the click listener reads
 * that id to call the adapter's listener.
 */
package eu.zalteno.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.zalteno.android.R;
import eu.zalteno.android.adapters.base.ItemListAdapter;

public class OverviewEntryAdapter extends ItemListAdapter {
	/**
	 * Package-visible so OverviewEntryClickListener can read it on each tap; while it is null,
	 * taps are ignored.
	 */
	OverviewEntryListener listener;
	
	public void setListener(OverviewEntryListener listener) {
		this.listener = listener;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public OverviewEntryAdapter.OverviewEntryBaseViewHolder<? extends OverviewEntryItem> createItemViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// Type 1 is the only one accepted and must match what OverviewEntryData.getViewType
		// returns; any other type throws.
		switch(viewType) {
			case 1:
				return new OverviewEntryViewHolder(inflater.inflate(R.layout.item_overview_entry, parent, false));
			default:
				throw new IllegalArgumentException("Wrong view type: " + viewType);
		}
	}
	
	
	public static class OverviewEntryData implements OverviewEntryItem {
		private long id;
		private int iconRes;
		private String line0;
		private String line1;
		
		public OverviewEntryData(long id, int iconRes, String line0, String line1) {
			this.id = id;
			this.iconRes = iconRes;
			this.line0 = line0;
			this.line1 = line1;
		}
		
		@Override public int getViewType() {
			return 1;
		}
	}
	
	class OverviewEntryViewHolder extends OverviewEntryBaseViewHolder<OverviewEntryData> {
		@BindView(R.id.ivIcon) ImageView ivIcon;
		@BindView(R.id.tvLine0) TextView tvLine0;
		@BindView(R.id.tvLine1) TextView tvLine1;
		/**
		 * Id of the entry most recently bound into this row; the click listener sends this value,
		 * so it follows the row as the row is reused for other entries.
		 */
		long itemId;
		
		
		public OverviewEntryViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			itemView.setOnClickListener(new OverviewEntryClickListener(this, OverviewEntryAdapter.this));
		}
		
		@Override public void bind(OverviewEntryData item) {
			itemId = item.id;
			ivIcon.setImageResource(item.iconRes);
			tvLine0.setText(item.line0);
			tvLine1.setText(item.line1);
		}
	}
	
	abstract class OverviewEntryBaseViewHolder<T extends OverviewEntryItem> extends ItemViewHolder<T> {
		public OverviewEntryBaseViewHolder(View itemView) {
			super(itemView);
		}
	}
	
	public interface OverviewEntryItem extends ListItem {
	}
	
	public interface OverviewEntryListener {
		void onEntryClick(long id);
	}
}
