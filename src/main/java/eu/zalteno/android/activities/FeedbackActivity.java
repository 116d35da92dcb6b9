/*
 * Lets the user write and send feedback. Tapping send runs submitFeedback through a click
 * listener. Empty text gets an inline error; otherwise the error is cleared, a progress dialog is
 * shown and the text is posted, with the outcome handled by a separate callback.
 */
package eu.zalteno.android.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import eu.zalteno.android.R;

public class FeedbackActivity extends BaseActivity {

    /*
    View holder
     */

    static class ViewHolder {
        @BindView(R.id.etFeedback)
        TextInputEditText etFeedback;
        @BindView(R.id.layoutFeedback)
        TextInputLayout layoutFeedback;
        @BindView(R.id.btnSend)
        Button btnSend;

        ViewHolder(Activity activity) { ButterKnife.bind(this, activity); }
    }

    /*
    Data
     */

    private ViewHolder viewHolder;

    /*
    Instantiation
     */

    public static Intent createIntent(Context context) {
        return new Intent(context, FeedbackActivity.class);
    }

    /*
    Business
     */

    final void submitFeedback() {
        final String feedback = viewHolder.etFeedback.getText().toString();
        // Empty means no characters at all, so text made only of spaces passes and is sent.
        if (TextUtils.isEmpty(feedback)) {
            this.viewHolder.layoutFeedback.setErrorEnabled(true);
            this.viewHolder.layoutFeedback.setError(this.getString(R.string.enter_feedback));
        } else {
            this.viewHolder.layoutFeedback.setErrorEnabled(false);
            this.viewHolder.layoutFeedback.setError("");
            this.showProgress(null, getString(R.string.feedback_sending));
            this.getApiClient().postOpinion(feedback, new FeedbackSubmitCallback(this));
        }
    }

    /*
    Overrides
     */

    @Override
    void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        // The view holder must exist before the click listener is set, since both the listener
        // setup and submitFeedback use it.
        viewHolder = new ViewHolder(this);
        viewHolder.btnSend.setOnClickListener(new FeedbackSubmitClickListener(this));
        // Moving focus to a placeholder view keeps the text field from taking focus when the
        // screen opens.
        this.findViewById(R.id.focusDummy).requestFocus();
    }

    @Override
    int getLayoutResId() {
        return R.layout.activity_feedback;
    }

    @Override
    int getTitleResId() {
        return R.string.activity_title_feedback;
    }

    @Override
    int getMenuResId() {
        return 0;
    }
}
