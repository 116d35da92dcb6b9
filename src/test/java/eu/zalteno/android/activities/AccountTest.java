package eu.zalteno.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;

import eu.zalteno.android.AppHost;
import eu.zalteno.android.R;
import eu.zalteno.android.StandIn;
import eu.zalteno.android.dialogs.YesNoDialogFragment;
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
    @Rule
    public StandIn standIn = new StandIn();

    /** Builds the activity that `from` started last. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Menu sideMenu(Activity activity) {
        return ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu();
    }

    static <T extends Activity> T fromSideMenu(int item, Class<T> type) throws Exception {
        Activity main = AppHost.launch();
        StandIn.chooseFromSideMenu(main, item);
        return next(main, type);
    }

    /** The message of the dialog last shown under this tag. */
    static String dialog(BaseActivity activity, String tag) {
        StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        YesNoDialogFragment dialog = (YesNoDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return ((TextView) dialog.getView().findViewById(R.id.tvMessage)).getText().toString();
    }

    static void press(BaseActivity activity, String tag, int button) {
        YesNoDialogFragment dialog = (YesNoDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        dialog.getView().findViewById(button).performClick();
        StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) == null);
    }

    static CharSequence error(EditText field) {
        return ((TextInputLayout) field.getParent().getParent()).getError();
    }

    static void save(BaseActivity activity) {
        StandIn.waitFor(() -> activity.getToolbar().getMenu().findItem(R.id.menu_save) != null);
        activity.onOptionsItemSelected(activity.getToolbar().getMenu().findItem(R.id.menu_save));
    }

    static void login(LoginActivity login, String email, String password) {
        login.viewHolder.btnLogin.performClick();
        login.viewHolder.etEmail.setText(email);
        login.viewHolder.etPassword.setText(password);
        login.viewHolder.btnExecuteLogin.performClick();
    }

    static EditText field(Activity activity, int id) {
        return activity.findViewById(id);
    }

    static void passwords(ChangePasswordActivity change, String old, String password, String repeat) {
        field(change, R.id.etOldPassword).setText(old);
        field(change, R.id.etNewPassword).setText(password);
        field(change, R.id.etNewPasswordRepeat).setText(repeat);
        save(change);
    }

    static boolean canLogIn(String email, String password) {
        try {
            StandIn.login(email, password);
            return true;
        } catch (AssertionError refused) {
            return false;
        }
    }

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

        login(login, "Erika@Example.org ", "geheim123");
        StandIn.waitFor(login::isFinishing);

        SessionManager session = SessionManager.getInstance();
        assertTrue(session.isLoggedIn());
        assertEquals("Erika Muster", session.getUser().getName());
        StandIn.waitFor(() -> !standIn.server.deviceTokens("erika@example.org").isEmpty());
        assertTrue(sideMenu(main).findItem(R.id.nav_logout).isVisible());
        assertTrue(sideMenu(main).findItem(R.id.nav_my_account).isVisible());
        assertFalse(sideMenu(main).findItem(R.id.nav_login).isVisible());
    }

    @Test
    public void loginChecksItsFieldsAndOffersARetry() throws Exception {
        StandIn.register("erika@example.org", "geheim123", "Erika", "Muster", "01.02.1960");
        LoginActivity login = fromSideMenu(R.id.nav_login, LoginActivity.class);

        login(login, "", "geheim123");
        assertEquals(login.getString(R.string.email_needed), login.viewHolder.layoutEmail.getError());
        login.viewHolder.etEmail.setText("erika@example.org");
        login.viewHolder.etPassword.setText("");
        login.viewHolder.btnExecuteLogin.performClick();
        assertNull(login.viewHolder.layoutEmail.getError());
        assertEquals(login.getString(R.string.password_needed), login.viewHolder.layoutPassword.getError());

        login.viewHolder.etPassword.setText("falsch");
        login.viewHolder.btnExecuteLogin.performClick();
        assertEquals(login.getString(R.string.login_failed), dialog(login, "dialog_error"));
        press(login, "dialog_error", R.id.btnPositive);

        // The backend can't be reached: the error dialog's retry runs the login again.
        System.setProperty("zalteno.api.root", "http://127.0.0.1:1/");
        login.viewHolder.etPassword.setText("geheim123");
        login.viewHolder.btnExecuteLogin.performClick();
        assertEquals("Login konnte nicht durchgeführt werden.", dialog(login, "dialog_error"));
        System.setProperty("zalteno.api.root", standIn.server.baseUrl());
        press(login, "dialog_error", R.id.btnNegative);
        StandIn.waitFor(login::isFinishing);
        assertTrue(SessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void createAccount() throws Exception {
        LoginActivity login = fromSideMenu(R.id.nav_login, LoginActivity.class);
        login.viewHolder.btnRegister.performClick();
        AccountActivity account = next(login, AccountActivity.class);

        fill(account, "max@example.org", "Max", "Muster", "24.12.1970", "geheim123", "geheim123");
        account.views.cbAGB.setChecked(true);
        save(account);

        assertEquals(account.getString(R.string.registered), dialog(account, "dialog_message"));
        assertEquals(Activity.RESULT_OK, shadowOf(account).getResultCode());
        press(account, "dialog_message", R.id.btnPositive);
        assertTrue(account.isFinishing());
        assertEquals("max@example.org", SessionManager.getInstance().getUser().getEmail());
        assertEquals("1970-12-24", SessionManager.getInstance().getUser().getBirthday().toString());
    }

    @Test
    public void createAccountChecksItsForm() throws Exception {
        StandIn.register("erika@example.org", "geheim123", "Erika", "Muster", "01.02.1960");
        LoginActivity login = fromSideMenu(R.id.nav_login, LoginActivity.class);
        login.viewHolder.btnRegister.performClick();
        AccountActivity account = next(login, AccountActivity.class);

        save(account);
        assertEquals(account.getString(R.string.accept_agb), dialog(account, "dialog_error"));
        press(account, "dialog_error", R.id.btnPositive);
        assertEquals(account.getString(R.string.email_needed), error(account.views.etEmail));
        assertEquals(account.getString(R.string.name_needed), error(account.views.etName));
        assertEquals(account.getString(R.string.surname_needed), error(account.views.etSurname));
        assertEquals(account.getString(R.string.birthday_needed), error(account.views.etBirthday));
        assertEquals(account.getString(R.string.userpw_needed), error(account.views.etPassword));

        account.views.cbAGB.setChecked(true);
        fill(account, "erika(at)example.org", "Erika", "Muster", "1.2.1960", "geheim123", "geheim321");
        save(account);
        assertEquals(account.getString(R.string.invalid_email), error(account.views.etEmail));
        assertEquals(account.getString(R.string.invalid_dateformat), error(account.views.etBirthday));
        assertEquals(account.getString(R.string.password_dont_match), error(account.views.etPasswordRepeat));
        assertNull(error(account.views.etName));

        fill(account, "erika@example.org", "Erika", "Muster", "01.02.1960", "geheim123", "geheim123");
        save(account);
        assertEquals(account.getString(R.string.account_email_error), dialog(account, "dialog_error"));
        assertFalse(SessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void editAccount() throws Exception {
        StandIn.register("erika@example.org", "geheim123", "Erika", "Muster", "01.02.1960");
        StandIn.login("erika@example.org", "geheim123");
        AccountActivity account = fromSideMenu(R.id.nav_my_account, AccountActivity.class);

        assertEquals("erika@example.org", account.views.etEmail.getText().toString());
        assertFalse(account.views.etEmail.isEnabled());
        assertEquals("Erika", account.views.etName.getText().toString());
        assertEquals("Muster", account.views.etSurname.getText().toString());
        assertEquals("01.02.1960", account.views.etBirthday.getText().toString());

        account.views.etName.setText("Erika Maria");
        account.views.etSurname.setText("Beispiel");
        account.views.etBirthday.setText("02.03.1961");
        save(account);
        StandIn.waitFor(() -> SessionManager.getInstance().getUser().getName().equals("Erika Maria Beispiel"));
        assertEquals("1961-03-02", SessionManager.getInstance().getUser().getBirthday().toString());
        assertFalse(account.isFinishing());
    }

    @Test
    public void editAccountChecksItsForm() throws Exception {
        StandIn.register("erika@example.org", "geheim123", "Erika", "Muster", "01.02.1960");
        StandIn.login("erika@example.org", "geheim123");
        AccountActivity account = fromSideMenu(R.id.nav_my_account, AccountActivity.class);

        account.views.etSurname.setText("");
        account.views.etPasswordRepeat.setText("neu");
        save(account);
        assertEquals(account.getString(R.string.surname_needed), error(account.views.etSurname));
        assertEquals(account.getString(R.string.userpw_needed), error(account.views.etPassword));

        // A date of the right form that doesn't exist is sent without a birthday, which stays.
        account.views.etSurname.setText("Beispiel");
        account.views.etPasswordRepeat.setText("");
        account.views.etBirthday.setText("31.02.1961");
        save(account);
        StandIn.waitFor(() -> SessionManager.getInstance().getUser().getName().equals("Erika Beispiel"));
        assertEquals("1960-02-01", SessionManager.getInstance().getUser().getBirthday().toString());
    }

    @Test
    public void changePassword() throws Exception {
        StandIn.register("erika@example.org", "geheim123", "Erika", "Muster", "01.02.1960");
        StandIn.login("erika@example.org", "geheim123");
        AccountActivity account = fromSideMenu(R.id.nav_my_account, AccountActivity.class);
        account.views.tvChangePassword.performClick();
        ChangePasswordActivity change = next(account, ChangePasswordActivity.class);

        passwords(change, "geheim123", "neu456", "neu456");

        assertEquals(change.getString(R.string.success_pw_text), dialog(change, "dialog_message"));
        press(change, "dialog_message", R.id.btnPositive);
        assertTrue(change.isFinishing());
        assertFalse(canLogIn("erika@example.org", "geheim123"));
        assertTrue(canLogIn("erika@example.org", "neu456"));
    }

    @Test
    public void changePasswordChecksItsFields() throws Exception {
        StandIn.register("erika@example.org", "geheim123", "Erika", "Muster", "01.02.1960");
        StandIn.login("erika@example.org", "geheim123");
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();

        passwords(change, "geheim123", "", "neu456");
        assertEquals(change.getString(R.string.userpw_needed), error(field(change, R.id.etOldPassword)));
        assertEquals(change.getString(R.string.password_dont_match), error(field(change, R.id.etNewPasswordRepeat)));

        passwords(change, "falsch", "neu456", "neu456");
        assertNull(error(field(change, R.id.etOldPassword)));
        assertEquals(change.getString(R.string.wrong_pw), dialog(change, "dialog_error"));
        assertTrue(canLogIn("erika@example.org", "geheim123"));
    }

    @Test
    public void forgotPassword() throws Exception {
        StandIn.register("erika@example.org", "geheim123", "Erika", "Muster", "01.02.1960");
        LoginActivity login = fromSideMenu(R.id.nav_login, LoginActivity.class);
        login.viewHolder.btnLogin.performClick();
        login.viewHolder.tvForgotPassword.performClick();
        ForgotPasswordActivity forgot = next(login, ForgotPasswordActivity.class);

        forgot.findViewById(R.id.btnSend).performClick();
        assertEquals(forgot.getString(R.string.email_needed), error(field(forgot, R.id.etEmail)));
        field(forgot, R.id.etEmail).setText("niemand@example.org");
        forgot.findViewById(R.id.btnSend).performClick();
        assertEquals(forgot.getString(R.string.error_email), dialog(forgot, "dialog_error"));
        press(forgot, "dialog_error", R.id.btnPositive);

        field(forgot, R.id.etEmail).setText(" Erika@example.org");
        forgot.findViewById(R.id.btnSend).performClick();
        assertEquals(forgot.getString(R.string.password_confirmation), dialog(forgot, "dialog_message"));
        assertEquals("[erika@example.org]", standIn.server.passwordResets().toString());
        press(forgot, "dialog_message", R.id.btnPositive);
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void deleteAccount() throws Exception {
        StandIn.register("erika@example.org", "geheim123", "Erika", "Muster", "01.02.1960");
        StandIn.login("erika@example.org", "geheim123");
        AccountActivity account = fromSideMenu(R.id.nav_my_account, AccountActivity.class);

        account.views.btnDeleteAccount.performClick();
        assertEquals(account.getString(R.string.delete_account_confirm), dialog(account, "dialog_yes_no"));
        press(account, "dialog_yes_no", R.id.btnPositive);
        StandIn.waitFor(account::isFinishing);

        assertEquals(account.getString(R.string.delete_account_done), ShadowToast.getTextOfLatestToast());
        assertFalse(SessionManager.getInstance().isLoggedIn());
        assertFalse(canLogIn("erika@example.org", "geheim123"));
    }

    @Test
    public void logOut() throws Exception {
        StandIn.register("erika@example.org", "geheim123", "Erika", "Muster", "01.02.1960");
        StandIn.login("erika@example.org", "geheim123");
        StandIn.waitFor(() -> !standIn.server.deviceTokens("erika@example.org").isEmpty());
        MainActivity main = (MainActivity) AppHost.launch();

        StandIn.chooseFromSideMenu(main, R.id.nav_logout);
        assertEquals(main.getString(R.string.logout_confirm), dialog(main, "dialog_yes_no"));
        press(main, "dialog_yes_no", R.id.btnPositive);

        assertFalse(SessionManager.getInstance().isLoggedIn());
        assertNull(SessionManager.getInstance().getUser());
        next(main, LoginActivity.class);
        assertTrue(sideMenu(main).findItem(R.id.nav_login).isVisible());
        assertFalse(sideMenu(main).findItem(R.id.nav_logout).isVisible());
        StandIn.waitFor(() -> standIn.server.deviceTokens("erika@example.org").isEmpty());
    }

    @Test
    public void sendFeedback() throws Exception {
        FeedbackActivity feedback = fromSideMenu(R.id.nav_feedback, FeedbackActivity.class);

        feedback.findViewById(R.id.btnSend).performClick();
        assertEquals(feedback.getString(R.string.enter_feedback), ((TextInputLayout) feedback.findViewById(R.id.layoutFeedback)).getError());
        field(feedback, R.id.etFeedback).setText("Sehr hilfreich.");
        feedback.findViewById(R.id.btnSend).performClick();

        assertEquals(feedback.getString(R.string.thanks_for_feedback), dialog(feedback, "dialog_message"));
        assertEquals("[Sehr hilfreich.]", standIn.server.feedback().toString());
        press(feedback, "dialog_message", R.id.btnPositive);
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void facebookButtonAsksTheSdkToLogIn() throws Exception {
        LoginActivity login = fromSideMenu(R.id.nav_login, LoginActivity.class);

        login.viewHolder.btnFacbookLogin.performClick();

        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals("com.facebook.FacebookActivity", request.getComponent().getClassName());
        Parcelable loginRequest = request.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        Method permissions = loginRequest.getClass().getDeclaredMethod("getPermissions");
        permissions.setAccessible(true);
        assertEquals(Set.of("user_friends", "email", "user_birthday"), permissions.invoke(loginRequest));
    }
}
