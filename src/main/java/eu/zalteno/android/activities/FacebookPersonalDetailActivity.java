/*
 * Personal detail screen that also forwards activity results to a Facebook CallbackManager, so a
 * Facebook SDK flow started from it can deliver its result. createIntent stores the detail and the
 * name of the view mode enum in the extras.
 */
package eu.zalteno.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;

import eu.zalteno.android.model.PersonalDetail;

public class FacebookPersonalDetailActivity extends PersonalDetailActivity {

    /*
    Data
     */

    private CallbackManager callbackManager;

    /*
    Instantiation
     */

    public static Intent createIntent(Context context, PersonalDetail detail, PersonalDetailMode mode) {
        Intent intent = new Intent(context, FacebookPersonalDetailActivity.class);
        intent.putExtra("extra.wish", detail);
        intent.putExtra("extra.view.mode", mode.name());
        return intent;
    }

    /*
    Override business
     */

    @Override
    protected void showDetail(PersonalDetail detail) {
        super.showDetail(detail);
    }
    /*
        Activity implementation
         */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // callbackManager is created in onCreate, so results must arrive after creation; the base
        // class handles each result first.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callbackManager = CallbackManager.Factory.create();
    }
}
