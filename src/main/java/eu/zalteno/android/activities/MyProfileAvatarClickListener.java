package eu.zalteno.android.activities;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * A tap on the profile avatar opens the image picker; the picked image comes back with request
 * code 1024 and is uploaded as the new profile picture.
 */
class MyProfileAvatarClickListener implements View.OnClickListener {
    final MyProfileActivity activity;

    MyProfileAvatarClickListener(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // ACTION_PICK on the external image store lets the user choose an existing picture.
        // onActivityResult has to match 1024.
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1024);
    }
}
