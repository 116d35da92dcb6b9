/*
 * Handles a tap on a personal detail in a deceased person's profile by starting the personal
 * detail screen for that item in VIEW mode. The boolean argument is passed as true, just as the
 * document listener passes it. The profile activity both builds and starts the intent.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.adapters.viewholder.PersonalDetailViewHolder;
import eu.zalteno.android.model.PosthumPersonalDetail;

class DeceasedPersonalDetailListener implements PersonalDetailViewHolder.PersonalDetailListener<PosthumPersonalDetail> {
    final DeceasedProfileActivity deceasedProfileActivity;

    DeceasedPersonalDetailListener(DeceasedProfileActivity deceasedProfileActivity) {
        this.deceasedProfileActivity = deceasedProfileActivity;
    }

    @Override
    public void onPersonalDetailClicked(PosthumPersonalDetail personalDetail) {
        deceasedProfileActivity.startActivity(PersonalDetailActivity
                .createIntent(deceasedProfileActivity, personalDetail,true, PersonalDetailActivity.PersonalDetailMode.VIEW));
    }
}
