/*
 * Shows a ContactItem as a row with an icon, an optional avatar of a linked contact, a title, a
 * written-on line and a description. The constructor binds the views and makes the whole row
 * clickable through a handler that holds this holder; bind keeps the wrapped model in item. bind
 * first fills the texts and then applies the checked flag on top. An unchecked item hides the date
 * line and swaps the third line for the no-entry-yet text, and the icon background depends on the
 * checked flag and the status.
 */
package eu.zalteno.android.adapters.viewholder;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import eu.zalteno.android.R;
import eu.zalteno.android.adapters.base.ItemListAdapter;
import eu.zalteno.android.adapters.items.ContactItem;
import eu.zalteno.android.model.contact.LocalContact;
import eu.zalteno.android.views.AvatarView;

import org.joda.time.format.DateTimeFormat;

/**
 * Two ContactItem types meet here: the type parameter is bounded by the model contract, while the
 * bound item is the adapter item that wraps it, so both are written with full names.
 */
public class PersonalDetailViewHolder<T extends eu.zalteno.android.model.contracts.ContactItem> extends ItemListAdapter.ItemViewHolder<eu.zalteno.android.adapters.items.ContactItem<T>> {

    @BindView(R.id.ivIcon)
    CircleImageView ivIcon;

    @BindView(R.id.ivIconRelative)
    AvatarView ivIconRelative;

    @BindView(R.id.tvLine0)
    TextView tvLine0;

    @BindView(R.id.tvLine1)
    TextView tvLine1;

    @BindView(R.id.tvLine2)
    TextView tvLine2;

     T item;

    final PersonalDetailListener<T> listener;

    public interface PersonalDetailListener<T> {
        void onPersonalDetailClicked(T itemModel);
    }

    public PersonalDetailViewHolder(View itemView, PersonalDetailListener<T> listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;

        itemView.setOnClickListener(new PersonalDetailClickListener(this));

    }

    @Override
    public void bind(eu.zalteno.android.adapters.items.ContactItem<T> contactItem) {
        item = contactItem.getModel();

        tvLine0.setText(contactItem.getTitle());
        // With a non-empty label the date line names a recipient: a LocalContact's display name
        // takes the place of the label, and any other case uses the label itself. Without a label
        // only the date is shown.
        if(!TextUtils.isEmpty(contactItem.getLabel())) {
            if(contactItem.getContact() != null && contactItem.getContact() instanceof LocalContact) {
                tvLine1.setText(
                        getContext().getString(R.string.written_on_receipient,
                                (contactItem.getContact().getDisplayName()),
                                DateTimeFormat.mediumDate().print(contactItem.getDate())));
            } else {
                tvLine1.setText(
                        getContext().getString(R.string.written_on_receipient,
                                contactItem.getLabel(),
                                DateTimeFormat.mediumDate().print(contactItem.getDate())));
            }

        } else {
            tvLine1.setText(getContext().getString(R.string.written_on,
                    DateTimeFormat.mediumDate().print(contactItem.getDate())));
        }

        if (!contactItem.isDeceased()) {
            tvLine2.setText(contactItem.getDescription());
        } else {
            tvLine2.setText(R.string.offline_data);
        }

        // Visibility is set after the text, so an unchecked item still formats a date that stays
        // hidden.
        if(contactItem.isChecked()) {
            tvLine1.setVisibility(View.VISIBLE);
        } else {
            tvLine1.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(contactItem.getIcon())) {
            ivIcon.setImageDrawable(null);
            Picasso.with(getContext()).load(contactItem.getIcon()).into(ivIcon);
        } else {
            ivIcon.setImageDrawable(null);
        }

        if(contactItem.isChecked()) {
            tvLine2.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_text));
            tvLine0.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_text));
        } else {
            // This replaces the description or offline text set above, so an unchecked item shows
            // the no-entry-yet text whatever its deceased flag.
            tvLine2.setText(R.string.no_entry_yet);
            tvLine2.setTextColor(ContextCompat.getColor(getContext(), R.color.secondary_text));
        }

        if(contactItem.getContact() != null) {
            ivIconRelative.setVisibility(View.VISIBLE);
            ivIconRelative.setContact(contactItem.getContact(), AvatarView.AvatarSize.SMALL);
        } else {
            ivIconRelative.setVisibility(View.GONE);
        }

        ivIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.SRC_IN);


        // Silver is the default for unchecked items; a checked item gets accent only with STANDARD
        // status and black with any other status.
        int background = R.drawable.circle_silver;
        if(contactItem.isChecked()) {
            if(contactItem.getStatus() == ContactItem.Status.STANDARD) {
                background = R.drawable.circle_accent;
            } else {
                background = R.drawable.circle_black;
            }
        }

        ivIcon.setBackgroundResource(background);

    }
}
