/*
 * Asks the backend to send a password reset for an entered email. The send button's listener calls
 * sendResetRequest. It clears the old field error, then either shows an error for an empty email
 * or shows a progress dialog and sends the request, with the result going to a separate callback.
 * The activity result starts as cancelled.
 */
package eu.zalteno.android.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import eu.zalteno.android.R;
import eu.zalteno.android.backend.ZalteNoClient;

public class ForgotPasswordActivity extends BaseActivity {

    /*
    View holder
     */

    static class ViewHolder {
        @BindView(R.id.etEmail)
        TextInputEditText etEmail;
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
        return new Intent(context, ForgotPasswordActivity.class);
    }

    /*
    Business
     */

    private void clearError(TextInputEditText editText) {
        // The error container is taken two parents up from the edit text, which matches a
        // TextInputLayout wrapping it through an inner frame; with any other nesting, the call
        // does nothing.
        final View errorTextContainer = (View) editText.getParent().getParent();
        if (errorTextContainer instanceof TextInputLayout) {
            final TextInputLayout layout = (TextInputLayout) errorTextContainer;
            layout.setErrorEnabled(false);
            layout.setError(null);
        }
    }

    private void showError(TextInputEditText editText, String message) {
        final View errorTextContainer = (View) editText.getParent().getParent();
        if (errorTextContainer instanceof TextInputLayout) {
            final TextInputLayout layout = (TextInputLayout) errorTextContainer;
            // An error already shown is kept, so a later message does not replace it;
            // sendResetRequest clears the error first so that a new one can appear.
            if (layout.getError() == null) {
                layout.setErrorEnabled(true);
                layout.setError(message);
            }
        }
    }

    private void prepareForm() {

    }

    private void setupListeners() {
        this.viewHolder.btnSend.setOnClickListener(new ForgotPasswordClickListener(this));
    }

    final void sendResetRequest() {
        this.clearError(this.viewHolder.etEmail);

        final String email = viewHolder.etEmail.getText().toString();
        boolean isEmailEmpty = TextUtils.isEmpty(email);
        // Only the empty check decides validity; the email format is not checked here.
        final boolean sendValid = !isEmailEmpty;
        if (isEmailEmpty) {
            this.showError(this.viewHolder.etEmail, this.getString(R.string.email_needed));
        }

        if (sendValid) {
            this.showProgress("", "Zurücksetzen...");
            new ZalteNoClient(this).resetPassword(email, new ForgotPasswordCallback(this));
        }
    }

    /*
    Overrides
     */

    @Override
    void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        this.viewHolder = new ViewHolder(this);
        setupListeners();

        prepareForm();

        // Cancelled is set up front, so leaving the screen without a success reports cancelled to
        // the caller.
        setResult(android.app.Activity.RESULT_CANCELED);
    }

    @Override
    int getLayoutResId() {
        return R.layout.activity_forgot_password;
    }

    @Override
    int getTitleResId() {
        return R.string.activity_title_forgot_password;
    }

    @Override
    int getMenuResId() {
        return 0;
    }
}
