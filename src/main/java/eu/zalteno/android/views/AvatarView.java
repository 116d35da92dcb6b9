/*
 * Shows a round profile picture and picks its source from a profile or contact: an explicit image
 * URL, a Facebook picture, a device contact photo or a built-in default avatar. URL loads run
 * through Picasso into AvatarTarget and Facebook lookups through FacebookManager with
 * AvatarLoadListener. Both report back by writing this view's package-visible fields. Until a
 * picture arrives the view shows a grey fill or the default avatar, chosen by showDefault. A
 * grayscale mode tints the background and desaturates the picture.
 */
package eu.zalteno.android.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import de.hdodenhof.circleimageview.CircleImageView;

import eu.zalteno.android.R;
import eu.zalteno.android.model.contact.Contact;
import eu.zalteno.android.model.contact.FacebookContact;
import eu.zalteno.android.model.contact.LocalContact;
import eu.zalteno.android.model.contact.RelatedContact;
import eu.zalteno.android.model.contracts.SocialProfile;
import eu.zalteno.android.tools.ContactPermissionManager;
import eu.zalteno.android.tools.FacebookManager;
import eu.zalteno.android.tools.SessionManager;

public class AvatarView extends LinearLayout {
    public enum AvatarSize {
        SMALL,
        LARGE
    }

    CircleImageView profileView;
    private View backgroundView;

    /**
     * URL of the newest setImageUrl call; AvatarTarget compares it with its own URL, so an older,
     * slower load cannot overwrite a newer picture.
     */
    String currentUrl;
    /**
     * Newest target; Picasso holds targets only weakly, so this reference also keeps the pending
     * load's target alive.
     */
    Target currentTarget;

    /**
     * Chooses what resetImage draws: false gives a plain grey fill, true the default avatar
     * drawable. It starts false, and the shown code only ever sets it to true.
     */
    boolean showDefault = false;

    public AvatarView(Context context) {
        super(context);

        initAttributes(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AvatarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        View v = LayoutInflater.from(context).inflate(R.layout.view_avatar, this, true);
        profileView = v.findViewById(R.id.imageView);
        backgroundView = v.findViewById(R.id.backgroundView);

        if (attrs != null) {
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AvatarView, 0, 0);

            try {
                if (ta.hasValue(R.styleable.AvatarView_avatarPadding)) {
                    int padding = ta.getDimensionPixelSize(R.styleable.AvatarView_avatarPadding, 0);
                    // The cast requires the image view's parent in the inflated layout to be a
                    // FrameLayout; the padding becomes an equal margin on all four sides.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) profileView.getLayoutParams();
                    params.setMargins(padding, padding, padding, padding);
                }
            } finally {
                ta.recycle();
            }
        }

        // The view starts with the grey fill, because showDefault is still false here.
        resetImage();
    }

    private void loadFacebookPicture(String fbObjectId, AvatarSize size) {
        // Square request: LARGE asks for 800 by 800 and SMALL for 300 by 300.
        int pictureSize = size == AvatarSize.LARGE ? 800 : 300;

        FacebookManager.getInstance().fetchPicture(
                fbObjectId,
                pictureSize,
                pictureSize,
                new AvatarLoadListener(this));
    }

    public void resetImage() {
        if (showDefault)
            profileView.setImageResource(R.drawable.user_profile_avatar);
        else
            profileView.setImageDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.bright_grey)));
    }

    /**
     * Tries sources in order: the profile's image URL, its Facebook id when the session is a
     * logged-in Facebook login, a device contact found by the profile's email, and otherwise the
     * default avatar. A null profile only resets the image.
     */
    public void setProfile(SocialProfile profile, AvatarSize size) {
        resetImage();

        if (profile != null) {
            SessionManager sessionManager = SessionManager.getInstance();

            if (!TextUtils.isEmpty(profile.getImageUrl())) {
                setImageUrl(profile.getImageUrl());
            } else if (!TextUtils.isEmpty(profile.getFacebookId())
                    && sessionManager.isLoggedIn()
                    && sessionManager.getLoginType() == SessionManager.Type.FACEBOOK) {
                loadFacebookPicture(profile.getFacebookId(), size);
            } else if (!TextUtils.isEmpty(profile.getEmail())) {
                Contact contact = ContactPermissionManager.getInstance().findContact(getContext(), profile.getEmail());
                if (contact != null)
                    setContact(contact, size);
                else {
                    showDefault = true;
                    resetImage();
                }
            } else {
                showDefault = true;
                resetImage();
            }
        }
    }

    public void setContact(Contact contact, AvatarSize size) {
        resetImage();

        if (contact instanceof FacebookContact) {
            loadFacebookPicture(contact.getKey(), size);
        } else if (contact instanceof LocalContact && !TextUtils.isEmpty(((LocalContact) contact).getPhone())) {
            // The phone string is parsed as an int and passed as the photo lookup key, so a
            // non-numeric or out-of-range value throws NumberFormatException; the last argument
            // asks for the large photo.
            Bitmap bitmap = ContactPermissionManager.getInstance().loadContactPhoto(
                    getContext(),
                    Integer.valueOf(((LocalContact) contact).getPhone()),
                    size == AvatarSize.LARGE);

            if (bitmap != null) {
                profileView.setImageBitmap(bitmap);
                showDefault = true;
            } else {
                showDefault = true;
                resetImage();
            }
        } else if (contact instanceof RelatedContact) {
            // Related contacts are resolved through their person's profile, which follows the same
            // source order as setProfile.
            setProfile(((RelatedContact) contact).getPerson(), size);
        } else {
            showDefault = true;
            resetImage();
        }
    }

    public void setImageUrl(String url) {
        // Recorded before the target is made, so any older target still loading fails the URL
        // check in AvatarTarget.
        currentUrl = url;

        resetImage();

        AvatarTarget target = new AvatarTarget(AvatarView.this, url);
        currentTarget = target;

        RequestCreator requestCreator = Picasso.with(getContext()).load(Uri.parse(currentUrl));
        // With no placeholder and no fade, the fill set by resetImage stays until the bitmap
        // arrives, and the bitmap then appears at once.
        requestCreator.noPlaceholder();
        requestCreator.noFade();
        requestCreator.into(target);
    }

    public void setGrayscale(boolean enabled) {
        int colorId = ContextCompat.getColor(getContext(), enabled ? R.color.anthracite : R.color.white);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Background tinting needs API 21; on older devices only the picture filter changes.
            backgroundView.setBackgroundTintList(ColorStateList.valueOf(colorId));
        }

        ColorMatrixColorFilter filter = null;

        if (enabled) {
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 maps every pixel to grey; when disabled, the null filter restores the
            // original colours.
            matrix.setSaturation(0);
            filter = new ColorMatrixColorFilter(matrix);
        }

        profileView.setColorFilter(filter);
    }

    public ImageView getProfileView() {
        return profileView;
    }

    public void setOnAvatarClickListener(View.OnClickListener l) {
        profileView.setOnClickListener(l);
    }
}
