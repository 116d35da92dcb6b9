/*
 * Renders the profile header row from a category item: the name, a description parsed as HTML, a
 * large avatar for the item's target, and background colours chosen by the item's status. Each
 * constructor looks up the views through the binding call before bind can run. Every bind sets the
 * texts, the avatar and its click handler again, so a reused holder keeps none of them from its
 * previous item.
 */
package eu.zalteno.android.adapters.viewholder;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.zalteno.android.R;
import eu.zalteno.android.adapters.base.ItemListAdapter.ItemViewHolder;
import eu.zalteno.android.adapters.items.CategoryItem;
import eu.zalteno.android.views.AvatarView;

public class ProfileHeaderViewHolder extends ItemViewHolder<CategoryItem> {

    @BindView(R.id.ivAvatar)
    AvatarView ivAvatar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvNameDetail)
    TextView tvNameDetail;
    @BindView(R.id.container)
    ViewGroup container;
    @BindView(R.id.containerText)
    ViewGroup containerText;

    /**
     * Stays null when the one-argument constructor is used, so bind then passes null as the
     * avatar's click handler.
     */
    private View.OnClickListener clickListener = null;

    public ProfileHeaderViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public ProfileHeaderViewHolder(View view, View.OnClickListener clickListener) {
        super(view);
        this.clickListener = clickListener;
        ButterKnife.bind(this, view);
    }

    @Override
    public void bind(CategoryItem item) {
        tvName.setText(item.getName());
        tvNameDetail.setText(Html.fromHtml(item.getDescription()));
        // Only the deceased status greys the avatar, and because the flag is set on every bind, a
        // reused holder does not stay grey.
        ivAvatar.setGrayscale(item.getStatus() == CategoryItem.Status.DECEASED);
        ivAvatar.setProfile(item.getTarget(), AvatarView.AvatarSize.LARGE);
        ivAvatar.setOnAvatarClickListener(this.clickListener);
        // Each listed status sets both backgrounds; for example ACTION_REQUIRED gives an
        // anthracite outer container and a glowing ember text area. A status not listed here keeps
        // the colours from the previous bind, and a null status throws a NullPointerException in
        // this switch.
        switch (item.getStatus()) {

            case STANDARD:
                container.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.neon_green));
                containerText.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.moos_green));
                break;
            case ACTION_REQUIRED:
                container.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.anthracite));
                containerText.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.glowing_ember));
                break;
            case DECEASED:
                container.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.anthracite));
                containerText.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.shadow_grey));
                break;
        }
    }
}
