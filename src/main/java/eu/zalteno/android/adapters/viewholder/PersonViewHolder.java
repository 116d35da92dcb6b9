/*
 * Shows a PersonItem for an Individual as a row with an avatar, a name, a title and markers for
 * approval and required action. The constructor binds the views and sets a row click handler only
 * when a listener is given; otherwise the row gets no handler. bind compares the item's email with
 * the session user's email to show a me label, and dims rows that are not highlighted. The
 * action-required and alive flags set the text colour, the background and the grayscale avatar.
 */
package eu.zalteno.android.adapters.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.zalteno.android.R;
import eu.zalteno.android.adapters.base.ItemListAdapter;
import eu.zalteno.android.adapters.items.PersonItem;
import eu.zalteno.android.model.contracts.Individual;
import eu.zalteno.android.model.contracts.SocialProfile;
import eu.zalteno.android.tools.SessionManager;
import eu.zalteno.android.views.AvatarView;

public class PersonViewHolder<T extends Individual> extends ItemListAdapter.ItemViewHolder<PersonItem<T>> {

    @BindView(R.id.ivAvatar)
    AvatarView ivAvatar;

    @BindView(R.id.tvLine0)
    TextView tvLine0;

    @BindView(R.id.tvLine1)
    TextView tvLine1;

    @BindView(R.id.ivActionRequried)
    ImageView ivActionRequired;

    @BindView(R.id.ivHasApproved)
    ImageView ivHasApproved;

    @BindView(R.id.container)
    ViewGroup container;

    /**
     * Fetched once when the holder is built; bind reads the current user from it on every call.
     */
    final SessionManager sessionManager = SessionManager.getInstance();

    T person;
    PersonListener<T> listener;

    public interface PersonListener<T> {
        void onPersonClick(T person);
    }

    public PersonViewHolder(View itemView, PersonListener<T> listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        this.listener = listener;

        itemView.setOnClickListener((listener != null) ? new PersonClickListener(this) : null);
    }

    @Override
    public void bind(PersonItem<T> personItem) {
        person = personItem.getModel();
        // White text is used for action-required rows and for rows that are not alive, matching their
        // darker backgrounds.
        int rowTextColor = ContextCompat.getColor(getContext(), (!personItem.isActionRequired() && personItem.isAlive()) ? R.color.primary_text : R.color.white);
        // Each link of the chain is null-checked, so a missing user or user email just means the
        // row is not me; equals is called on the user's email, so the person's email may be null.
        boolean me = sessionManager.getUser() != null && sessionManager.getUser().getEmail() != null &&
                sessionManager.getUser().getEmail().equals(personItem.getModel().getEmail());
        tvLine0.setText(!me ? personItem.getName() : getContext().getString(R.string.person_me));
        tvLine1.setText(personItem.getTitle());

        // An alpha of 0.4 shows non-highlighted rows at 40 percent opacity; 1.0 in the other case
        // removes any dimming left by an earlier bind.
        itemView.setAlpha(personItem.isHighlighted() ? 1.0f : 0.4f);

        ivActionRequired.setVisibility(personItem.isActionRequired() ? View.VISIBLE : View.GONE);
        ivHasApproved.setVisibility(personItem.isApproved() ? View.VISIBLE : View.GONE);

        int backgroundResId = 0;
        // Action required takes precedence over not alive when picking the background.
        if(personItem.isActionRequired()) {
            backgroundResId = R.drawable.background_cell_action_required;
        }
        else if(!personItem.isAlive()) {
            backgroundResId = R.drawable.background_cell_action_deceased;
        }
        else {
            backgroundResId = R.drawable.background_cell;
        }

        container.setBackgroundResource(backgroundResId);

        ivAvatar.setGrayscale(!personItem.isAlive());
        // The avatar is reset before any new profile is set, so an item whose model is not a
        // SocialProfile keeps the reset image.
        ivAvatar.resetImage();


        if (personItem.getModel() instanceof SocialProfile) {
            ivAvatar.setProfile(((SocialProfile)personItem.getModel()), AvatarView.AvatarSize.SMALL);
        }

        tvLine0.setTextColor(rowTextColor);
        tvLine1.setTextColor(rowTextColor);
    }
}
