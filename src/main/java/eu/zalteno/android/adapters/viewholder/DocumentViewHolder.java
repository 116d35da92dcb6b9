/*
 * Renders a TitledItem that wraps a model as a row with an icon loaded by Picasso, a title, an
 * optional written-on date and a status line. The constructor binds the views and makes the whole
 * row clickable through a handler that holds this holder. bind keeps the wrapped model in item and
 * sets every view again. The icon's background circle and the third line's text and colour depend
 * on the checked and deceased flags and on the status.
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
import eu.zalteno.android.adapters.items.TitledItem;
import eu.zalteno.android.model.contracts.ItemModel;

import org.joda.time.format.DateTimeFormat;

public class DocumentViewHolder<T extends ItemModel> extends ItemListAdapter.ItemViewHolder<TitledItem<T>> {

    @BindView(R.id.ivIcon)
    CircleImageView ivIcon;

    @BindView(R.id.tvLine0)
    TextView tvLine0;

    @BindView(R.id.tvLine1)
    TextView tvLine1;

    @BindView(R.id.tvLine2)
    TextView tvLine2;

    T item;

    final DocumentListener<T> listener;

    public interface DocumentListener<T> {
        void onDocumentClicked(T itemModel);
    }

    public DocumentViewHolder(View itemView, DocumentListener<T> listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;

        itemView.setOnClickListener(new DocumentClickListener(this));
    }

    @Override
    public void bind(TitledItem<T> titledItem) {
        item = titledItem.getModel();
        // Icon

        ivIcon.setImageDrawable(null);
        // The old drawable is cleared first, so a row without an icon URL shows no image instead
        // of an earlier one; Picasso loads only when the URL is non-empty.
        if (!TextUtils.isEmpty(titledItem.getIcon()))
            Picasso.with(getContext()).load(titledItem.getIcon()).into(ivIcon);

        tvLine0.setText(titledItem.getTitle());
        // The written-on line needs both the checked flag and a date; otherwise it is hidden.
        if (titledItem.isChecked() && titledItem.getDate() != null) {
            tvLine1.setText(getContext().getString(R.string.written_on, DateTimeFormat.mediumDate().print(titledItem.getDate())));
            tvLine1.setVisibility(View.VISIBLE);
        } else
            tvLine1.setVisibility(View.GONE);

        // isDeceased and the DECEASED status are separate checks: isDeceased switches the line to
        // the offline-data text, while the status only chooses between the two no-entry texts and
        // gives the black circle.
        if (!titledItem.isDeceased()) {

            if (!TextUtils.isEmpty(titledItem.getText())) {
                tvLine2.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_text));
                tvLine2.setText(titledItem.getText());
            } else {
                tvLine2.setTextColor(ContextCompat.getColor(getContext(), R.color.secondary_text));
                tvLine2.setText(getContext().getString(titledItem.getStatus() == TitledItem.Status.DECEASED ? R.string.no_entry : R.string.no_entry_yet));
            }

        } else {
            tvLine2.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_text));
            tvLine2.setText(R.string.offline_data);
        }

        ivIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.SRC_IN);

        int background;
        // An unchecked item is always silver whatever its status; a checked item is black when
        // DECEASED and accent for any other status.
        if (!titledItem.isChecked())
            background = R.drawable.circle_silver;
        else if (titledItem.getStatus() == TitledItem.Status.DECEASED)
            background = R.drawable.circle_black;
        else
            background = R.drawable.circle_accent;

        ivIcon.setBackgroundResource(background);
    }
}
