/*
 * Shows one account form in three modes chosen by an intent extra: CREATE registers a new user,
 * EDIT updates the loaded one and VIEW shows it read-only. initViews binds views and listeners,
 * then either applies the form at once for CREATE or hides the content and fetches the user
 * through SessionManager. Saving goes through submit, which validates every field and calls the
 * API client's register or update method with a callback holding this activity. Facebook users get
 * read-only fields and no save item, and a Facebook login hides the change-password button.
 */
package eu.zalteno.android.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import eu.zalteno.android.R;
import eu.zalteno.android.model.Birthday;
import eu.zalteno.android.tools.KeyboardHelper;
import eu.zalteno.android.tools.SessionManager;
import eu.zalteno.android.tools.Validator;

import org.joda.time.format.DateTimeFormat;

public class AccountActivity extends BaseActivity {

    /**
     * Intent extra key holding an AccountMode name; createIntent writes it and getViewMode reads
     * it.
     */
    private static final String EXTRA_VIEW_MODE = "extra.view.mode";

    ViewHolder views;
    /**
     * Null until assigned; populateForm then skips filling the fields, and isSaveMenuVisible
     * treats null as not a Facebook user.
     */
    SessionManager.User user;

    @Override
    int getTitleResId() {
        return R.string.activity_title_account;
    }

    @Override
    int getLayoutResId() {
        return R.layout.activity_account;
    }

    @Override
    int getMenuResId() {
        return R.menu.menu_account;
    }

    private boolean isSaveMenuVisible() {
        // Example: in EDIT with no user loaded yet the item shows; once a Facebook user is set, or
        // in VIEW mode, it hides.
        return getViewMode() != AccountMode.VIEW && (user == null || !user.isFaceBookUser());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean retVal = super.onCreateOptionsMenu(menu);
        // Visibility is recomputed each time the menu is built, since populateForm may have run
        // before the menu existed.
        menu.findItem(R.id.menu_save).setVisible(isSaveMenuVisible());
        return retVal;
    }

    final void loadUserInfo() {
        showProgressBar();
        // The progress bar is shown before the fetch; AccountSessionCallback receives the result
        // together with this activity.
        SessionManager.getInstance().fetchUserInformation(this, new AccountSessionCallback(this));
    }

    /**
     * Field values are filled only when a user exists. Email is never editable here, and Facebook
     * users and VIEW mode get every field read-only. The name is split at its first space: "Jane
     * Doe" gives name "Jane" and surname "Doe", "Jane van Doe" surname "van Doe", and a single word
     * an empty surname.
     */
    final void populateForm() {
        if (user != null) {
            views.etEmail.setText(user.getEmail());
            // The birthday prints with two-digit day and month and a four-digit year separated by
            // dots, the same pattern updateAccount parses back.
            views.etBirthday.setText(user.getBirthday() != null ? DateTimeFormat.forPattern("dd.MM.yyyy").print(user.getBirthday().getDate()) : "");
            views.etName.setText(!TextUtils.isEmpty(user.getName()) ? user.getName().split(" ")[0] : "");
            views.etSurname.setText(!TextUtils.isEmpty(user.getName()) && user.getName().contains(" ") ? user.getName().split(" ", 2)[1] : "");
            views.etPassword.setText("");
            views.etPasswordRepeat.setText("");

            boolean fieldsEnabled = !user.isFaceBookUser() && getViewMode() != AccountMode.VIEW;
            views.etEmail.setEnabled(false);
            views.etBirthday.setEnabled(fieldsEnabled);
            views.etName.setEnabled(fieldsEnabled);
            views.etSurname.setEnabled(fieldsEnabled);
            views.etPassword.setEnabled(fieldsEnabled);
            views.etPasswordRepeat.setEnabled(fieldsEnabled);
            views.etEmail.clearFocus();
            // When the save item isn't found, its visibility is left to onCreateOptionsMenu.
            if (getMenuItem(R.id.menu_save) != null) {
                getMenuItem(R.id.menu_save).setVisible(fieldsEnabled);
            }

        }

        // Password fields show only in CREATE, so in EDIT they stay empty and validateForm's
        // empty-password exemption applies.
        views.etPassword.setVisibility(getViewMode() == AccountMode.CREATE ? View.VISIBLE : View.GONE);
        views.etPasswordRepeat.setVisibility(getViewMode() == AccountMode.CREATE ? View.VISIBLE : View.GONE);
        // The login type comes from SessionManager, not from the loaded user, so this works even
        // when user is null.
        views.btnChangePassword.setVisibility(SessionManager.getInstance().getLoginType() == SessionManager.Type.FACEBOOK || getViewMode() == AccountMode.CREATE ? View.GONE : View.VISIBLE);

        // Keyboard next from the birthday moves to the password only while it is visible;
        // otherwise id 0 is set instead of the hidden field.
        views.etBirthday.setNextFocusDownId(views.etPassword.getVisibility() == View.VISIBLE ? R.id.etPassword : 0);
        // Each call installs a new listener, replacing the one set before.
        views.btnChangePassword.setOnClickListener(new AccountChangePasswordClickListener(this));

    }


    void createAccount() {
        // Registration sends the birthday text as typed, while updateAccount first parses it into
        // a Birthday.
        showProgress("", getString(R.string.registering_user));
        getApiClient().registerUser(views.etName.getText().toString(), views.etSurname.getText().toString(), views.etBirthday.getText().toString(), views.etEmail.getText().toString(), views.etPassword.getText().toString(), new AccountCreateCallback(this));
    }


    private void updateAccount() {
        KeyboardHelper.hideKeyboard(this);
        // The form is checked again here; an invalid form stops before any request or progress
        // dialog.
        if (!validateForm(getViewMode())) {
            return;
        }

        Birthday birthday = null;
        try {
            // Text that doesn't parse with the pattern leaves birthday null, and the update still
            // goes out with that null.
            birthday = new Birthday(DateTimeFormat.forPattern("dd.MM.yyyy").parseDateTime(views.etBirthday.getText().toString()).toLocalDate());
        } catch (Exception ignored) {
        }

        showProgress("", getString(R.string.updating));
        getApiClient().updateUser(views.etName.getText().toString(), views.etSurname.getText().toString(), birthday, views.etEmail.getText().toString(), views.etPassword.getText().toString(), new AccountUpdateCallback(this));
    }

    private void setupListeners() {
        views.etPasswordRepeat.setOnEditorActionListener(new AccountEditorActionListener(this));
        // The terms area shows only in CREATE and the delete button only outside it.
        views.containerAGB.setVisibility(getViewMode() == AccountMode.CREATE ? View.VISIBLE : View.GONE);
        views.btnDeleteAccount.setVisibility(getViewMode() == AccountMode.CREATE ? View.GONE : View.VISIBLE);
        views.btnDeleteAccount.setOnClickListener(new AccountDeleteClickListener(this));
        views.tvAGB.setOnClickListener(new AccountTermsClickListener(this));
        // Other modes keep the description text from the layout.
        if (getViewMode() == AccountMode.CREATE) {
            views.tvDescription.setText(R.string.account_create_text);
        }
    }

    final void submit() {
        AccountMode mode = getViewMode();
        // Only CREATE and EDIT send anything; in VIEW, or with an invalid form, only the errors
        // validateForm shows remain.
        boolean formValid = validateForm(mode);
        if (formValid && mode == AccountMode.CREATE) {
            createAccount();
        } else if (formValid && mode == AccountMode.EDIT) {
            updateAccount();
        }
    }

    public static Intent createIntent(Context context, AccountMode viewMode) {
        Intent starter = new Intent(context, AccountActivity.class);
        // The mode travels as its enum name so getViewMode can restore it with valueOf.
        starter.putExtra(EXTRA_VIEW_MODE, viewMode.name());
        return starter;
    }


    private void clearError(TextInputEditText editText) {
        // The error is set on the field's grandparent, the layout wrapping the edit text; if that
        // isn't a TextInputLayout nothing changes.
        View layout = (View) editText.getParent().getParent();
        if (layout instanceof TextInputLayout) {
            ((TextInputLayout) layout).setErrorEnabled(false);
            ((TextInputLayout) layout).setError(null);
        }
    }

    private void showError(TextInputEditText editText, String message) {
        View layout = (View) editText.getParent().getParent();
        if (layout instanceof TextInputLayout) {
            // An existing error is kept, so the first message set for a field after clearError
            // wins.
            if (((TextInputLayout) layout).getError() == null) {
                ((TextInputLayout) layout).setErrorEnabled(true);
                ((TextInputLayout) layout).setError(message);
            }
        }
    }

    private boolean validateForm(AccountMode mode) {
        boolean valid = true;
        // All errors are cleared first, since showError would otherwise keep stale messages. Every
        // check runs even after a failure, so all fields show their errors at once. Example: an
        // empty email gets email_needed, and if the pattern check also rejects it, invalid_email
        // is not shown because an error is already set.
        clearError(views.etEmail);
        clearError(views.etName);
        clearError(views.etSurname);
        clearError(views.etBirthday);
        clearError(views.etPassword);
        clearError(views.etPasswordRepeat);
        String email = views.etEmail.getEditableText().toString();
        String name = views.etName.getEditableText().toString();
        String surname = views.etSurname.getEditableText().toString();
        String birthday = views.etBirthday.getEditableText().toString();
        String password = views.etPassword.getEditableText().toString();
        String passwordRepeat = views.etPasswordRepeat.getEditableText().toString();
        boolean acceptedAGB = views.cbAGB.isChecked();

        // Missing terms acceptance in CREATE opens a dialog rather than a field error.
        if (mode == AccountMode.CREATE && !acceptedAGB) {
            showErrorDialog(getString(R.string.agb), getString(R.string.accept_agb), null);
            valid = false;
        }
        if (TextUtils.isEmpty(email)) {
            showError(views.etEmail, getString(R.string.email_needed));
            valid = false;

        }
        if (TextUtils.isEmpty(name)) {
            showError(views.etName, getString(R.string.name_needed));
            valid = false;
        }
        if (TextUtils.isEmpty(surname)) {
            showError(views.etSurname, getString(R.string.surname_needed));
            valid = false;
        }
        if (TextUtils.isEmpty(birthday)) {
            showError(views.etBirthday, getString(R.string.birthday_needed));
            valid = false;
        }
        // when editing, the password is only required once one of the password fields was filled in
        if ((mode != AccountMode.EDIT || !(TextUtils.isEmpty(password) && TextUtils.isEmpty(passwordRepeat))) && TextUtils.isEmpty(password)) {
            showError(views.etPassword, getString(R.string.userpw_needed));
            valid = false;
        }
        // Two empty fields are equal and pass this check.
        if (!password.equals(passwordRepeat)) {
            showError(views.etPasswordRepeat, getString(R.string.password_dont_match));
            valid = false;
        }
        if (!Validator.matches(email, Validator.EMAIL_PATTERN)) {
            showError(views.etEmail, getString(R.string.invalid_email));
            valid = false;
        }
        if (!Validator.matches(birthday, Validator.DATE_PATTERN)) {
            showError(views.etBirthday, getString(R.string.invalid_dateformat));
            valid = false;
        }
        return valid;
    }

    final void openChangePassword() {
        startActivity(ChangePasswordActivity.createIntent(this));
    }

    final void confirmDeleteAccount() {
        // The test user gets no confirmation dialog, so deletion cannot start from here.
        if (!SessionManager.getInstance().isTestUser()) {
            showAccentYesNoDialog(getString(R.string.delete_account), getString(R.string.delete_account_confirm), new AccountDeleteConfirmListener(this));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.menu_save) {
            // Only the save item is handled here; all other items go to BaseActivity.
            return super.onOptionsItemSelected(item);
        }
        submit();
        return true;
    }

    private AccountMode getViewMode() {
        // Falls back to VIEW when the extra is absent; a present value must be an exact
        // AccountMode name or valueOf throws.
        return getIntent().getExtras().containsKey(EXTRA_VIEW_MODE) ? AccountMode.valueOf(getIntent().getStringExtra(EXTRA_VIEW_MODE)) : AccountMode.VIEW;
    }

    @Override
    void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        views = new ViewHolder(this);
        setupListeners();

        // populate the form
        if (getViewMode() == AccountMode.CREATE) {
            // CREATE has no user to load, so only the mode-dependent parts of the form are applied
            // now.
            populateForm();
        } else {
            // The content stays invisible while the user information is fetched.
            views.content.setVisibility(View.INVISIBLE);
            loadUserInfo();
        }
        // The result defaults to canceled until something sets another.
        setResult(Activity.RESULT_CANCELED);
    }

    /**
     * Fields are package-visible so the ViewBinding class can assign them; ButterKnife.bind fills
     * them during construction.
     */
    static class ViewHolder {
        @BindView(R.id.content)
        ViewGroup content;
        @BindView(R.id.etEmail)
        TextInputEditText etEmail;
        @BindView(R.id.etName)
        TextInputEditText etName;
        @BindView(R.id.etSurname)
        TextInputEditText etSurname;
        @BindView(R.id.etBirthday)
        TextInputEditText etBirthday;
        @BindView(R.id.etPassword)
        TextInputEditText etPassword;
        @BindView(R.id.etPasswordRepeat)
        TextInputEditText etPasswordRepeat;
        @BindView(R.id.cbAGB)
        CheckBox cbAGB;
        @BindView(R.id.btnChangePassword)
        Button btnChangePassword;
        @BindView(R.id.btnDeleteAccount)
        Button btnDeleteAccount;
        @BindView(R.id.containerAGB)
        ViewGroup containerAGB;
        @BindView(R.id.tvAGB)
        TextView tvAGB;
        @BindView(R.id.tvDescription)
        TextView tvDescription;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }

    public enum AccountMode {
        CREATE, EDIT, VIEW
    }
}
