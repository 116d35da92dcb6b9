/*
 * Builds the rows of a deceased-profile approval list. onCreateViewHolder maps each item's view
 * type to a layout and a holder. The approval row's two buttons report to the action listener
 * given at construction, and person rows report taps to the person listener. The approval item
 * carries a title, a message and a flag that decides whether its buttons show.
 */
package eu.zalteno.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.zalteno.android.R;
import eu.zalteno.android.adapters.base.ItemListAdapter;
import eu.zalteno.android.adapters.viewholder.PersonViewHolder;
import eu.zalteno.android.adapters.viewholder.PlaceholderViewHolder;
import eu.zalteno.android.adapters.viewholder.ProfileHeaderViewHolder;
import eu.zalteno.android.adapters.viewholder.TextHeaderViewHolder;
import eu.zalteno.android.views.HighlightTextView;

public class ApproveDeceasedProfileAdapter extends ItemListAdapter {

    /**
     * Given to each person row holder created for view type 4.
     */
    private final PersonViewHolder.PersonListener personListener;
    /**
     * Receives the approval row's button actions.
     */
    final ApproveDeceasedActionListener actionListener;

    public ApproveDeceasedProfileAdapter(PersonViewHolder.PersonListener personListener, ApproveDeceasedActionListener actionListener) {
        this.personListener = personListener;
        this.actionListener = actionListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // The numbers must match the items' getViewType values: 7 comes from ApproveDeceasedItem
        // here, and the others come from item types defined elsewhere. Any other number throws.
        switch (viewType) {
            case 1:
                return new ProfileHeaderViewHolder(inflater.inflate(R.layout.item_profile_header, viewGroup, false));
            case 5:
                return new TextHeaderViewHolder(inflater.inflate(R.layout.item_text_header_padding, viewGroup, false));
            case 7:
                return new ApproveDeceasedViewHolder(inflater.inflate(R.layout.item_approve_deceased, viewGroup, false));
            case 4:
                return new PersonViewHolder<>(inflater.inflate(R.layout.item_person, viewGroup, false), personListener);
            case 10:
                return new PlaceholderViewHolder(inflater.inflate(R.layout.item_space, viewGroup, false));
            default:
                throw new IllegalArgumentException("Wrong view type: " + viewType);
        }
    }

    public static class ApproveDeceasedItem implements ItemListAdapter.ListItem {
        private String message;
        private String title;

        /**
         * When false, bind hides both buttons, so the row shows only its title and message.
         */
        private boolean showNegative;

        public ApproveDeceasedItem(String title, String message, boolean showNegative) {
            this.message = message;
            this.title = title;
            this.showNegative = showNegative;
        }

        @Override
        public int getViewType() {
            // Matches case 7 in onCreateViewHolder, which builds an ApproveDeceasedViewHolder.
            return 7;
        }
    }

    class ApproveDeceasedViewHolder extends ItemViewHolder<ApproveDeceasedItem> {
        @BindView(R.id.tvTitle) TextView tvTitle;
        @BindView(R.id.tvMessage) HighlightTextView tvMessage;
        @BindView(R.id.btnNegative) Button btnNegative;
        @BindView(R.id.btnPositive) Button btnPositive;

        public ApproveDeceasedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The listeners are set once per holder, not on each bind; each gets the holder and
            // this adapter.
            btnNegative.setOnClickListener(new ApproveDeceasedNegativeClickListener(this, ApproveDeceasedProfileAdapter.this));
            btnPositive.setOnClickListener(new ApproveDeceasedPositiveClickListener(this, ApproveDeceasedProfileAdapter.this));
        }

        @Override
        public void bind(ApproveDeceasedItem item) {
            tvMessage.setTintColor(ContextCompat.getColor(getContext(), R.color.glowing_ember));
            tvMessage.setText(item.message);
            tvTitle.setText(item.title);
            // Both buttons follow the same flag; for example, showNegative false gives GONE for
            // each, so they take no space.
            btnNegative.setVisibility(item.showNegative ? View.VISIBLE : View.GONE);
            btnPositive.setVisibility(item.showNegative ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The two choices offered by an approval row.
     */
    public interface ApproveDeceasedActionListener {
        void onNegative();

        void onPositive();
    }
}
