/*
 * Offers one action about a related person, with a title, a message, an optional avatar and an
 * optional decide-later link, and reports the outcome to a RelativeActionListener. newInstance
 * packs every input into the arguments bundle, and onCreateView inflates the layout and runs
 * setupViews. setupViews binds the message views through the parent, wires the two clickables and
 * then fills the text and avatar from the arguments. The click listeners read the package-private
 * listener field along with the stored message type and person, then dismiss.
 */
package eu.zalteno.android.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.zalteno.android.R;
import eu.zalteno.android.model.Message;
import eu.zalteno.android.model.contracts.SocialProfile;
import eu.zalteno.android.views.AvatarView;

public class RelativeActionDialogFragment extends MessageDialogFragment
{
    /**
     * Held only in this field and not in the arguments, so a fragment the system rebuilds from its
     * arguments has no listener until setListener is called again; each use checks it for null.
     */
    RelativeActionListener listener;
    private ViewHolder viewHolder;
    public static RelativeActionDialogFragment newInstance(Message.Type type, String title, String text, String relativePerson,
            ButtonStyle buttonStyle, boolean showDecideLater, SocialProfile profile)
    {
        RelativeActionDialogFragment fragment = new RelativeActionDialogFragment();
        Bundle args = new Bundle();
        // Stored by name so that RelativeProfileClickListener can rebuild it with
        // Message.Type.valueOf; renaming a constant would break restored arguments.
        args.putString("arg.msg.type", type.name());
        args.putString("arg.title", title);
        args.putString("arg.message", text);
        args.putString("arg.relative.person", relativePerson);
        args.putInt("arg.button.style", buttonStyle.ordinal());
        args.putBoolean("arg.show.decide.later", showDecideLater);
        // Stored only when present, which is what bindArguments tests with containsKey; the cast
        // requires the profile object to also implement Parcelable.
        if (profile != null)
            args.putParcelable("arg.avatar", (Parcelable) profile);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupListeners()
    {
        viewHolder.tvDecideLater.setOnClickListener(new RelativeDecideLaterClickListener(this));
        viewHolder.btnProfile.setOnClickListener(new RelativeProfileClickListener(this));
        applyButtonBackground(viewHolder.btnProfile);
        // A missing flag reads as false, so the link is hidden and takes up no space.
        viewHolder.tvDecideLater.setVisibility(getArguments().getBoolean("arg.show.decide.later") ? View.VISIBLE : View.GONE);
        viewHolder.tvDecideLater.setTextColor(getButtonColor());
    }

    @Override
    void setupViews(View view)
    {
        super.setupViews(view);
        setupListeners();
        bindArguments();
    }

    public void setListener(RelativeActionListener listener)
    {
        this.listener = listener;
    }

    @Override
    protected void bindArguments()
    {
        super.bindArguments();

        if (getArguments().containsKey("arg.avatar"))
            viewHolder.ivAvatar.setProfile((SocialProfile) getArguments().getParcelable("arg.avatar"), AvatarView.AvatarSize.SMALL);

    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        super.onCancel(dialog);
        if (listener != null)
            listener.onCancel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.dialog_relative_action, container, false);
        viewHolder = new ViewHolder(view);
        setupViews(view);
        return view;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    public interface RelativeActionListener
    {
        void onProfileSelected(Message.Type messageType, String relativePerson);

        void onCancel();

        void onDecideLater();
    }

    class ViewHolder
    {
        @BindView(R.id.btnProfile) Button btnProfile;
        @BindView(R.id.tvDecideLater) TextView tvDecideLater;
        @BindView(R.id.ivAvatar) AvatarView ivAvatar;

        ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }
}
