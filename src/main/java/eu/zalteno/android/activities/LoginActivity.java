/*
 * Runs the sign-in screen, which has two panels: a chooser with Facebook, login and register
 * buttons, and an email/password form. initViews creates the view holder, the Facebook callback
 * manager and the listeners. showLoginForm and showLoginTypeSelection slide between the panels.
 * navigationDepth records which panel is current, so Back on the form returns to the chooser. The
 * transitioning flag blocks a new slide while it is set. Email and Facebook logins go through the
 * SessionManager singleton behind a progress dialog. Their results arrive in callback objects that
 * were given this activity.
 */
package eu.zalteno.android.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import eu.zalteno.android.R;
import eu.zalteno.android.tools.SessionManager;

public class LoginActivity extends BaseActivity {
    /**
     * Request code used by openCreateAccount. onActivityResult does not branch on it; every result
     * goes to the Facebook callback manager.
     */
    private final int createAccountRequestCode = 120;
    LoginActivity.ViewHolder viewHolder;
    private CallbackManager callbackManager;
    /**
     * 0 while the chooser is shown and 1 after showLoginForm. onBackPressed steps back to the
     * chooser only when the value is exactly 1.
     */
    private int navigationDepth = 0;
    /**
     * Set to true when a slide starts. While it is true, both show methods return without doing
     * anything.
     */
    boolean transitioning = false;

    /**
     * Each listener is given this activity. The Facebook button registers with callbackManager, so
     * initViews must create the manager before calling this method.
     */
    private void setupListeners() {
        viewHolder.btnLogin.setOnClickListener(new LoginShowFormClickListener(this));
        viewHolder.btnRegister.setOnClickListener(new LoginRegisterClickListener(this));
        viewHolder.btnBack.setOnClickListener(new LoginOptionClickListener(this));
        viewHolder.btnExecuteLogin.setOnClickListener(new LoginAttemptClickListener(this));
        viewHolder.etPassword.setOnEditorActionListener(new LoginEditorActionListener(this));
        viewHolder.tvForgotPassword.setOnClickListener(new LoginForgotPasswordClickListener(this));
        viewHolder.btnFacbookLogin.setReadPermissions("user_friends", "email", "user_birthday");
        viewHolder.btnFacbookLogin.registerCallback(this.callbackManager, new FacebookLoginCallback(this));
        // Pre-fills the email field with the address the session stored, unless it is null or
        // empty.
        String eMail = SessionManager.getInstance().getEmail();
        if (eMail != null && !"".equals(eMail)) {
            viewHolder.etEmail.setText(eMail);
        }
    }

    /**
     * Clears the earlier errors first so a field the user has corrected no longer shows its
     * message. Email is checked before password, so if both are empty only the email error
     * appears.
     */
    final void attemptLogin() {
        viewHolder.layoutEmail.setError(null);
        viewHolder.layoutEmail.setErrorEnabled(false);
        viewHolder.layoutPassword.setError(null);
        viewHolder.layoutPassword.setErrorEnabled(false);
        String email = viewHolder.etEmail.getText().toString();
        String password = viewHolder.etPassword.getText().toString();
        if (TextUtils.isEmpty(email)) {
            viewHolder.layoutEmail.setError(getString(R.string.email_needed));
            viewHolder.layoutEmail.setErrorEnabled(true);
            return;
        }
        // The login starts only when both fields are non-empty. For example, with email "a@b" and
        // an empty password, the password error is shown and no request is made.
        if (!TextUtils.isEmpty(password)) {
            loginWithEmail(email, password);
            return;
        }
        viewHolder.layoutPassword.setError(getString(R.string.password_needed));
        viewHolder.layoutPassword.setErrorEnabled(true);
    }

    final void openCreateAccount() {
        // The create-account result returns to onActivityResult under request code 120.
        startActivityForResult(AccountActivity.createIntent(this, AccountActivity.AccountMode.CREATE), this.createAccountRequestCode);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    void loginWithFacebook(AccessToken accessToken) {
        // Shows the progress dialog with an empty title. SessionManager then receives the token
        // string and user id, and LoginScreenCallback receives the outcome.
        showProgress("", getString(R.string.dialog_signing_in));
        SessionManager.getInstance().loadFacebookDataAndRegister(this, accessToken.getToken(), accessToken.getUserId(), new LoginScreenCallback(this));
    }

    private void loginWithEmail(String email, String password) {
        showProgress("", getString(R.string.logging_in));
        SessionManager.getInstance().loginNative(this, email, password, new LoginCallback(this));
    }

    /**
     * This reverses showLoginForm: the form slides out to the right while the chooser slides in
     * from the left. The listener is on the outgoing animation, and the depth goes from 1 back to
     * 0.
     */
    final void showLoginTypeSelection() {
        if (!this.transitioning) {
            this.transitioning = true;
            this.navigationDepth--;
            Animation outAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_right);
            Animation inAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_left);
            outAnimation.setDuration(getResources().getInteger(R.integer.slide_animation_duration));
            inAnimation.setDuration(getResources().getInteger(R.integer.slide_animation_duration));
            outAnimation.setAnimationListener(new LoginContainerAnimationListener(this));
            viewHolder.loginTypeContainer.startAnimation(inAnimation);
            // The chooser is made visible as it animates in. The form is not hidden here.
            viewHolder.loginTypeContainer.setVisibility(View.VISIBLE);
            viewHolder.loginContainer.startAnimation(outAnimation);
        }
    }

    private void prepareViews() {
    }

    /**
     * The chooser slides out to the left and the form slides in from the right, taking the depth
     * from 0 to 1. The listener is attached to the incoming animation.
     */
    final void showLoginForm() {
        if (!this.transitioning) {
            this.transitioning = true;
            this.navigationDepth++;
            Animation outAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_left);
            Animation inAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right);
            inAnimation.setDuration(getResources().getInteger(R.integer.slide_animation_duration));
            outAnimation.setDuration(getResources().getInteger(R.integer.slide_animation_duration));
            inAnimation.setAnimationListener(new LoginTypeAnimationListener(this));
            viewHolder.loginTypeContainer.startAnimation(outAnimation);
            viewHolder.loginContainer.startAnimation(inAnimation);
            viewHolder.loginContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    void initViews(Bundle bundle) {
        super.initViews(bundle);
        // The holder must exist before setupListeners touches any view.
        viewHolder = new LoginActivity.ViewHolder(this);
        this.callbackManager = CallbackManager.Factory.create();
        // Logs out any Facebook token that is still active, so the screen starts without a
        // Facebook session.
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }
        setupListeners();
        prepareViews();
    }

    @Override
    int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    int getMenuResId() {
        return 0;
    }

    @Override
    int getTitleResId() {
        return R.string.activity_title_login;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing results to the Facebook SDK's callback manager is how FacebookLoginCallback gets
        // the login outcome. Without this line, Facebook sign-in would never complete.
        this.callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // On the form, Back returns to the chooser. On the chooser, the default behaviour closes
        // the activity.
        if (this.navigationDepth == 1) {
            showLoginTypeSelection();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Pan mode moves the window so the focused field stays above the soft keyboard, without
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Content starts hidden and is revealed in onStart through showContentImmediately.
        viewHolder.content.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        showContentImmediately();
    }

    /**
     * ButterKnife fills these fields through the generated LoginActivity$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.btnBack)
        Button btnBack;
        @BindView(R.id.btnExecuteLogin)
        Button btnExecuteLogin;
        @BindView(R.id.btnFacbookLogin)
        LoginButton btnFacbookLogin;
        @BindView(R.id.btnLogin)
        Button btnLogin;
        @BindView(R.id.btnRegister)
        Button btnRegister;
        @BindView(R.id.content)
        ViewGroup content;
        @BindView(R.id.etEmail)
        TextInputEditText etEmail;
        @BindView(R.id.etPassword)
        TextInputEditText etPassword;
        @BindView(R.id.layoutEmail)
        TextInputLayout layoutEmail;
        @BindView(R.id.layoutPassword)
        TextInputLayout layoutPassword;
        @BindView(R.id.loginContainer)
        LinearLayout loginContainer;
        @BindView(R.id.loginTypeContainer)
        LinearLayout loginTypeContainer;
        @BindView(R.id.tvForgotPassword)
        TextView tvForgotPassword;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }
}
