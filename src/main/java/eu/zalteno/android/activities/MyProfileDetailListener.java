package eu.zalteno.android.activities;

import android.content.Intent;

import eu.zalteno.android.adapters.viewholder.PersonalDetailViewHolder;
import eu.zalteno.android.model.PersonalDetail;

/**
 * Opens a tapped entry of the own profile with request code 345: a saved entry for editing, an
 * empty one for writing, and a farewell post in the screen that also talks to Facebook.
 */
class MyProfileDetailListener implements PersonalDetailViewHolder.PersonalDetailListener<PersonalDetail> {
    final MyProfileActivity activity;

    MyProfileDetailListener(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPersonalDetailClicked(PersonalDetail detail) {
        // A ticked detail counts as saved and opens for editing; an unticked one opens for
        // creating.
        PersonalDetailActivity.PersonalDetailMode mode = detail.isChecked() ? PersonalDetailActivity.PersonalDetailMode.EDIT : PersonalDetailActivity.PersonalDetailMode.CREATE;
        // Only FACEBOOK_POST gets its own screen. Every other type goes to PersonalDetailActivity
        // in the same mode.
        Intent intent = detail.getType() == PersonalDetail.Type.FACEBOOK_POST
                ? FacebookPersonalDetailActivity.createIntent(activity, detail, mode)
                : PersonalDetailActivity.createIntent(activity, detail, false, mode);
        activity.startActivityForResult(intent, 345);
    }
}
