package eu.zalteno.android.activities;

import static eu.zalteno.android.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.EditText;
import com.google.android.material.textfield.TextInputLayout;

import eu.zalteno.android.AppHost;
import eu.zalteno.android.R;
import eu.zalteno.android.StandIn;
import eu.zalteno.android.tools.SessionManager;

import java.lang.reflect.Method;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The account jobs, run from the screens where they start, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The tests query this rule's server field for device tokens, password resets and feedback,
     * and use its base URL to restore the API root property.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Launches the app, picks the side-menu item on the main screen, and returns the activity of
     * the given type that Screens.next yields for what the main screen started.
     */
    static <T extends Activity> T fromSideMenu(int item, Class<T> type) throws Exception {
        Activity main = AppHost.launch();
        StandIn.chooseFromSideMenu(main, item);
        return next(main, type);
    }

    /**
     * Reads a field's error from its TextInputLayout, taken as the field's grandparent, as in the
     * Material layout where the EditText sits inside an inner frame. A field laid out differently
     * would throw ClassCastException here. Returns null when no error is set.
     */
    static CharSequence error(EditText field) {
        return ((TextInputLayout) field.getParent().getParent()).getError();
    }

    /**
     * Presses btnLogin before filling the fields, the same first press forgotPassword makes before
     * its link, then submits with btnExecuteLogin, so the login reads the text set in between.
     */
    static void login(LoginActivity login, String email, String password) {
        login.viewHolder.btnLogin.performClick();
        login.viewHolder.etEmail.setText(email);
        login.viewHolder.etPassword.setText(password);
        login.viewHolder.btnExecuteLogin.performClick();
    }

    /**
     * The generic return of findViewById takes the caller's EditText type; a view of another class
     * fails with ClassCastException at the call site.
     */
    static EditText field(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Sets all three password fields and then saves through the toolbar item, so each call runs
     * exactly one submit; empty strings exercise the required checks.
     */
    static void passwords(ChangePasswordActivity change, String old, String password, String repeat) {
        field(change, R.id.etOldPassword).setText(old);
        field(change, R.id.etNewPassword).setText(password);
        field(change, R.id.etNewPasswordRepeat).setText(repeat);
        chooseFromToolbar(change, R.id.menu_save);
    }

    static boolean canLogIn(String email, String password) {
        try {
            StandIn.login(email, password);
            return true;
        } catch (AssertionError refused) {
            return false;
        }
    }

    /**
     * Sets the six form fields in one go; an empty string leaves that field blank for the required
     * checks. The terms checkbox is left to the caller.
     */
    static void fill(AccountActivity account, String email, String name, String surname, String birthday, String password, String repeat) {
        account.views.etEmail.setText(email);
        account.views.etName.setText(name);
        account.views.etSurname.setText(surname);
        account.views.etBirthday.setText(birthday);
        account.views.etPassword.setText(password);
        account.views.etPasswordRepeat.setText(repeat);
    }

    @Test
    public void logInWithEmail() throws Exception {
        StandIn.register("erika@example.org", "geheim123", "Erika", "Muster", "01.02.1960");
        Activity main = AppHost.launch();
        StandIn.chooseFromSideMenu(main, R.id.nav_login);
        LoginActivity login = next(main, LoginActivity.class);

        // The test expects an address with capital letters and a trailing space to still reach the
        // registered account.
        login(login, "Erika@Example.org ", "geheim123");
        // The login runs asynchronously, so the session checks wait until the login screen
        // finishes.
        StandIn.waitFor(login::isFinishing);

        SessionManager session = SessionManager.getInstance();
        assertTrue(session.isLoggedIn());
        // The session name is the first name and surname joined by one space.
        assertEquals("Erika Muster", session.getUser().getName());
        StandIn.waitFor(() -> !standIn.server.deviceTokens("erika@example.org").isEmpty());
        // After login the side menu swaps its items: logout and my account show, login hides.
        assertTrue(StandIn.sideMenu(main).findItem(R.id.nav_logout).isVisible());
        assertTrue(StandIn.sideMenu(main).findItem(R.id.nav_my_account).isVisible());
        assertFalse(StandIn.sideMenu(main).findItem(R.id.nav_login).isVisible());
    }

    @Test
    public void loginChecksItsFieldsAndOffersARetry() throws Exception {
        StandIn.register("erika@example.org", "geheim123", "Erika", "Muster", "01.02.1960");
        LoginActivity login = fromSideMenu(R.id.nav_login, LoginActivity.class);

        // An empty email stops the login before any request and puts email_needed on the email
        // layout.
        login(login, "", "geheim123");
        assertEquals(login.getString(R.string.email_needed), login.viewHolder.layoutEmail.getError());
        login.viewHolder.etEmail.setText("erika@example.org");
        login.viewHolder.etPassword.setText("");
        login.viewHolder.btnExecuteLogin.performClick();
        // Each submit validates again, so the email error set before is cleared once an address is
        // filled in.
        assertNull(login.viewHolder.layoutEmail.getError());
        assertEquals(login.getString(R.string.password_needed), login.viewHolder.layoutPassword.getError());

        login.viewHolder.etPassword.setText("falsch");
        login.viewHolder.btnExecuteLogin.performClick();
        assertEquals(login.getString(R.string.login_failed), dialogText(login, "dialog_error", R.id.tvMessage));
        press(login, "dialog_error", R.id.btnPositive);

        // The backend can't be reached: the error dialog's retry runs the login again.
        System.setProperty("zalteno.api.root", "http://127.0.0.1:1/");
        login.viewHolder.etPassword.setText("geheim123");
        login.viewHolder.btnExecuteLogin.performClick();
        // With no server to reach, the dialog shows this fixed German message instead of
        // login_failed.
        assertEquals("Login konnte nicht durchgeführt werden.", dialogText(login, "dialog_error", R.id.tvMessage));
        System.setProperty("zalteno.api.root", standIn.server.baseUrl());
        press(login, "dialog_error", R.id.btnNegative);
        StandIn.waitFor(login::isFinishing);
        assertTrue(SessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void createAccount() throws Exception {
        LoginActivity login = fromSideMenu(R.id.nav_login, LoginActivity.class);
        // Registration is reached through the login screen's register button, not from the side
        // menu.
        login.viewHolder.btnRegister.performClick();
        AccountActivity account = next(login, AccountActivity.class);

        fill(account, "max@example.org", "Max", "Muster", "24.12.1970", "geheim123", "geheim123");
        // The terms box must be checked; otherwise save shows the accept_agb dialog, as the next
        // test shows.
        account.views.cbAGB.setChecked(true);
        chooseFromToolbar(account, R.id.menu_save);

        assertEquals(account.getString(R.string.registered), dialogText(account, "dialog_message", R.id.tvMessage));
        // The OK result is already set while the confirmation dialog is still open, before the
        // screen finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(account).getResultCode());
        press(account, "dialog_message", R.id.btnPositive);
        assertTrue(account.isFinishing());
        assertEquals("max@example.org", SessionManager.getInstance().getUser().getEmail());
        // The birthday entered as 24.12.1970 is held as a date whose text form is 1970-12-24, so
        // day, month and year are parsed from the dotted form.
        assertEquals("1970-12-24", SessionManager.getInstance().getUser().getBirthday().toString());
    }

    @Test
    public void createAccountChecksItsForm() throws Exception {
        StandIn.register("erika@example.org", "geheim123", "Erika", "Muster", "01.02.1960");
        LoginActivity login = fromSideMenu(R.id.nav_login, LoginActivity.class);
        login.viewHolder.btnRegister.performClick();
        AccountActivity account = next(login, AccountActivity.class);

        // Saving an empty form with the terms unchecked shows the accept_agb dialog and also marks
        // every required field, as the asserts after closing it show.
        chooseFromToolbar(account, R.id.menu_save);
        assertEquals(account.getString(R.string.accept_agb), dialogText(account, "dialog_error", R.id.tvMessage));
        press(account, "dialog_error", R.id.btnPositive);
        assertEquals(account.getString(R.string.email_needed), error(account.views.etEmail));
        assertEquals(account.getString(R.string.name_needed), error(account.views.etName));
        assertEquals(account.getString(R.string.surname_needed), error(account.views.etSurname));
        assertEquals(account.getString(R.string.birthday_needed), error(account.views.etBirthday));
        assertEquals(account.getString(R.string.userpw_needed), error(account.views.etPassword));

        account.views.cbAGB.setChecked(true);
        // Each value fails one check: an address without an at sign, a day and month without
        // leading zeros refused as a wrong date format, and a repeat that differs from the
        // password.
        fill(account, "erika(at)example.org", "Erika", "Muster", "1.2.1960", "geheim123", "geheim321");
        chooseFromToolbar(account, R.id.menu_save);
        assertEquals(account.getString(R.string.invalid_email), error(account.views.etEmail));
        assertEquals(account.getString(R.string.invalid_dateformat), error(account.views.etBirthday));
        assertEquals(account.getString(R.string.password_dont_match), error(account.views.etPasswordRepeat));
        // A valid name clears the name error left by the empty save, so errors are reset on every
        // save.
        assertNull(error(account.views.etName));

        // A well-formed form for an address that is already registered is refused by the server
        // with account_email_error, and no session starts.
        fill(account, "erika@example.org", "Erika", "Muster", "01.02.1960", "geheim123", "geheim123");
        chooseFromToolbar(account, R.id.menu_save);
        assertEquals(account.getString(R.string.account_email_error), dialogText(account, "dialog_error", R.id.tvMessage));
        assertFalse(SessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void editAccount() throws Exception {
        // signInErika leaves a session for the registered user, so the side menu offers my
        // account.
        StandIn.signInErika();
        AccountActivity account = fromSideMenu(R.id.nav_my_account, AccountActivity.class);

        assertEquals("erika@example.org", account.views.etEmail.getText().toString());
        // In edit mode the email is shown but disabled, and the birthday comes back in the dotted
        // form it was entered in.
        assertFalse(account.views.etEmail.isEnabled());
        assertEquals("Erika", account.views.etName.getText().toString());
        assertEquals("Muster", account.views.etSurname.getText().toString());
        assertEquals("01.02.1960", account.views.etBirthday.getText().toString());

        account.views.etName.setText("Erika Maria");
        account.views.etSurname.setText("Beispiel");
        account.views.etBirthday.setText("02.03.1961");
        chooseFromToolbar(account, R.id.menu_save);
        // The save is asynchronous. The session name becomes first name and surname joined by a
        // space, and unlike registration the screen stays open.
        StandIn.waitFor(() -> SessionManager.getInstance().getUser().getName().equals("Erika Maria Beispiel"));
        assertEquals("1961-03-02", SessionManager.getInstance().getUser().getBirthday().toString());
        assertFalse(account.isFinishing());

        // Shown again, the name's first word is the name and the rest the surname; in VIEW mode nothing can be changed.
        AccountActivity view = Robolectric.buildActivity(AccountActivity.class, AccountActivity.createIntent(account, AccountActivity.AccountMode.VIEW)).setup().get();
        // The VIEW screen fills its fields after loading, so the test waits for the surname before
        // reading them.
        StandIn.waitFor(() -> view.views.etSurname.length() > 0);
        assertEquals("Erika", view.views.etName.getText().toString());
        assertEquals("Maria Beispiel", view.views.etSurname.getText().toString());
        assertFalse(view.views.etName.isEnabled());
        // In VIEW mode the save item is hidden, not merely disabled.
        assertFalse(toolbarItem(view, R.id.menu_save).isVisible());
    }

    @Test
    public void editAccountChecksItsForm() throws Exception {
        StandIn.signInErika();
        AccountActivity account = fromSideMenu(R.id.nav_my_account, AccountActivity.class);

        account.views.etSurname.setText("");
        account.views.etPasswordRepeat.setText("neu");
        // A filled repeat with an empty password asks for the password itself, and the empty
        // surname is flagged in the same pass.
        chooseFromToolbar(account, R.id.menu_save);
        assertEquals(account.getString(R.string.surname_needed), error(account.views.etSurname));
        assertEquals(account.getString(R.string.userpw_needed), error(account.views.etPassword));

        // A date of the right form that doesn't exist is sent without a birthday, which stays.
        account.views.etSurname.setText("Beispiel");
        // Clearing the repeat leaves no password to check, so this save gets past the password
        // rules.
        account.views.etPasswordRepeat.setText("");
        account.views.etBirthday.setText("31.02.1961");
        chooseFromToolbar(account, R.id.menu_save);
        StandIn.waitFor(() -> SessionManager.getInstance().getUser().getName().equals("Erika Beispiel"));
        assertEquals("1960-02-01", SessionManager.getInstance().getUser().getBirthday().toString());
    }

    @Test
    public void changePassword() throws Exception {
        StandIn.signInErika();
        AccountActivity account = fromSideMenu(R.id.nav_my_account, AccountActivity.class);
        // Password change opens from the account screen's own button.
        account.views.btnChangePassword.performClick();
        ChangePasswordActivity change = next(account, ChangePasswordActivity.class);

        passwords(change, "geheim123", "neu456", "neu456");

        assertEquals(change.getString(R.string.success_pw_text), dialogText(change, "dialog_message", R.id.tvMessage));
        press(change, "dialog_message", R.id.btnPositive);
        assertTrue(change.isFinishing());
        assertFalse(canLogIn("erika@example.org", "geheim123"));
        assertTrue(canLogIn("erika@example.org", "neu456"));
    }

    @Test
    public void changePasswordChecksItsFields() throws Exception {
        StandIn.signInErika();
        // Built directly instead of through the account screen; the session from signInErika is
        // enough.
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();

        passwords(change, "geheim123", "", "neu456");
        // With the new password empty, the test expects userpw_needed on the old-password field's
        // layout and a mismatch on the repeat field.
        assertEquals(change.getString(R.string.userpw_needed), error(field(change, R.id.etOldPassword)));
        assertEquals(change.getString(R.string.password_dont_match), error(field(change, R.id.etNewPasswordRepeat)));

        // A wrong old password passes the local checks, clears the field error and comes back from
        // the server as the wrong_pw dialog.
        passwords(change, "falsch", "neu456", "neu456");
        assertNull(error(field(change, R.id.etOldPassword)));
        assertEquals(change.getString(R.string.wrong_pw), dialogText(change, "dialog_error", R.id.tvMessage));
        // The refused change leaves the original password valid.
        assertTrue(canLogIn("erika@example.org", "geheim123"));
    }

    @Test
    public void forgotPassword() throws Exception {
        StandIn.register("erika@example.org", "geheim123", "Erika", "Muster", "01.02.1960");
        LoginActivity login = fromSideMenu(R.id.nav_login, LoginActivity.class);
        login.viewHolder.btnLogin.performClick();
        // The forgot-password link is pressed after btnLogin, as in the login helper.
        login.viewHolder.tvForgotPassword.performClick();
        ForgotPasswordActivity forgot = next(login, ForgotPasswordActivity.class);

        // Sending with an empty address sets email_needed without making a request.
        forgot.findViewById(R.id.btnSend).performClick();
        assertEquals(forgot.getString(R.string.email_needed), error(field(forgot, R.id.etEmail)));
        field(forgot, R.id.etEmail).setText("niemand@example.org");
        forgot.findViewById(R.id.btnSend).performClick();
        assertEquals(forgot.getString(R.string.error_email), dialogText(forgot, "dialog_error", R.id.tvMessage));
        press(forgot, "dialog_error", R.id.btnPositive);

        field(forgot, R.id.etEmail).setText(" Erika@example.org");
        forgot.findViewById(R.id.btnSend).performClick();
        assertEquals(forgot.getString(R.string.password_confirmation), dialogText(forgot, "dialog_message", R.id.tvMessage));
        // The printed list holds exactly one entry, so the unknown address left no reset behind.
        assertEquals("[erika@example.org]", standIn.server.passwordResets().toString());
        press(forgot, "dialog_message", R.id.btnPositive);
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void deleteAccount() throws Exception {
        StandIn.signInErika();
        AccountActivity account = fromSideMenu(R.id.nav_my_account, AccountActivity.class);

        // Deletion first asks through a yes/no dialog; its positive button sends the request.
        account.views.btnDeleteAccount.performClick();
        assertEquals(account.getString(R.string.delete_account_confirm), dialogText(account, "dialog_yes_no", R.id.tvMessage));
        press(account, "dialog_yes_no", R.id.btnPositive);
        // The screen finishes only after the server answers, and a toast then reports the
        // deletion.
        StandIn.waitFor(account::isFinishing);

        assertEquals(account.getString(R.string.delete_account_done), ShadowToast.getTextOfLatestToast());
        assertFalse(SessionManager.getInstance().isLoggedIn());
        assertFalse(canLogIn("erika@example.org", "geheim123"));
    }

    @Test
    public void logOut() throws Exception {
        StandIn.signInErika();
        // Waiting for the token before logout gives the final wait its meaning: it then shows that
        // logout removed a token that was really there.
        StandIn.waitFor(() -> !standIn.server.deviceTokens("erika@example.org").isEmpty());
        MainActivity main = (MainActivity) AppHost.launch();

        StandIn.chooseFromSideMenu(main, R.id.nav_logout);
        assertEquals(main.getString(R.string.logout_confirm), dialogText(main, "dialog_yes_no", R.id.tvMessage));
        // Confirming clears the session and user at once, before any wait.
        press(main, "dialog_yes_no", R.id.btnPositive);

        assertFalse(SessionManager.getInstance().isLoggedIn());
        assertNull(SessionManager.getInstance().getUser());
        // After logout the main screen is expected to have started the login screen.
        next(main, LoginActivity.class);
        assertTrue(StandIn.sideMenu(main).findItem(R.id.nav_login).isVisible());
        assertFalse(StandIn.sideMenu(main).findItem(R.id.nav_logout).isVisible());
        StandIn.waitFor(() -> standIn.server.deviceTokens("erika@example.org").isEmpty());
    }

    @Test
    public void sendFeedback() throws Exception {
        FeedbackActivity feedback = fromSideMenu(R.id.nav_feedback, FeedbackActivity.class);

        feedback.findViewById(R.id.btnSend).performClick();
        // An empty send puts enter_feedback on the layout, looked up here by id instead of through
        // the error helper.
        assertEquals(feedback.getString(R.string.enter_feedback), ((TextInputLayout) feedback.findViewById(R.id.layoutFeedback)).getError());
        field(feedback, R.id.etFeedback).setText("Sehr hilfreich.");
        feedback.findViewById(R.id.btnSend).performClick();

        assertEquals(feedback.getString(R.string.thanks_for_feedback), dialogText(feedback, "dialog_message", R.id.tvMessage));
        assertEquals("[Sehr hilfreich.]", standIn.server.feedback().toString());
        press(feedback, "dialog_message", R.id.btnPositive);
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void facebookButtonAsksTheSdkToLogIn() throws Exception {
        LoginActivity login = fromSideMenu(R.id.nav_login, LoginActivity.class);

        // The button starts the SDK's login screen for a result rather than calling the backend.
        login.viewHolder.btnFacbookLogin.performClick();

        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals("com.facebook.FacebookActivity", request.getComponent().getClassName());
        Parcelable loginRequest = request.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // The request object keeps its permissions behind a non-public getter, so reflection with
        // setAccessible reads them; Set.of compares by elements, so their order doesn't matter.
        Method permissions = loginRequest.getClass().getDeclaredMethod("getPermissions");
        permissions.setAccessible(true);
        assertEquals(Set.of("user_friends", "email", "user_birthday"), permissions.invoke(loginRequest));
    }
}
