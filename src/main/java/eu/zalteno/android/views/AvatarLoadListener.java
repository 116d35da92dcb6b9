package eu.zalteno.android.views;

import eu.zalteno.android.tools.FacebookManager;

/**
 * Receives the Facebook picture lookup for an AvatarView: a returned URL is loaded through
 * setImageUrl, and an error switches the view to its default avatar.
 */
class AvatarLoadListener implements FacebookManager.ResultCallback<String> {
    final AvatarView view;

    AvatarLoadListener(AvatarView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(String url) {
        view.setImageUrl(url);
    }

    @Override
    public void onError(int code, String error) {
        view.showDefault = true;
        view.resetImage();
    }
}
