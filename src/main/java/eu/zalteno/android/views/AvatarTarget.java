package eu.zalteno.android.views;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import c.c.a.C;
import c.c.a.P;

class AvatarTarget implements P {
    final AvatarView view;
    final String url;

    AvatarTarget(AvatarView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public void a(Bitmap bitmap, C.d_2 from) {
        // Only apply the bitmap if this is still the latest request
        if (view.currentUrl.equals(url) && view.currentTarget == this)
            view.profileView.setImageBitmap(bitmap);

        view.showDefault = true;
    }

    @Override
    public void a(Drawable drawable) {
        view.showDefault = true;
        view.resetImage();
    }

    @Override
    public void b(Drawable drawable) {

    }
}
