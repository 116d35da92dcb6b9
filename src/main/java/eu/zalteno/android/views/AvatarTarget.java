package eu.zalteno.android.views;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Picasso target for one AvatarView request; it remembers the URL it was created for.
 */
class AvatarTarget implements Target {
    final AvatarView view;
    final String url;

    AvatarTarget(AvatarView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // Only apply the bitmap if this is still the latest request
        if (view.currentUrl.equals(url) && view.currentTarget == this)
            view.profileView.setImageBitmap(bitmap);

        // Set after success too, so any later resetImage on this view draws the default avatar
        // rather than the grey fill.
        view.showDefault = true;
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {
        // On failure the default avatar replaces whatever is shown.
        view.showDefault = true;
        view.resetImage();
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {

    }
}
