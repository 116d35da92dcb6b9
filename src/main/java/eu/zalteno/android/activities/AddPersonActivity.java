/*
 * Lets the user pick a contact from SelectContactFragment and send an invitation. initViews binds
 * the views, finds the fragment by id, wires the radio and contact listeners, and sets the
 * starting description and icon color. The agent toggle picks both the description text and the
 * PersonType sent with requestWitness. A selected contact turns back navigation into a save
 * prompt, and saveContact checks the contact before the request goes out.
 */
package eu.zalteno.android.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.zalteno.android.R;
import eu.zalteno.android.fragments.SelectContactFragment;
import eu.zalteno.android.model.PersonType;
import eu.zalteno.android.model.contact.Contact;
import eu.zalteno.android.tools.KeyboardHelper;
import eu.zalteno.android.tools.SessionManager;
import eu.zalteno.android.tools.ViewVisibilityHelper;

/**
 * This activity shows the contact selection and allows to invite the person as witness or agent.
 */
public class AddPersonActivity extends BaseActivity {

    ViewHolder views;
    SelectContactFragment contactFragment;
    /**
     * One listener instance is created with the activity and attached to rgUserType in
     * bindListeners.
     */
    final RadioGroup.OnCheckedChangeListener checkedChangeListener = new AddPersonRadioListener(this);

    @Override
    int getTitleResId() {
        return R.string.activity_title_add_relatives;
    }

    @Override
    int getLayoutResId() {
        return R.layout.activity_add_person;
    }

    @Override
    int getMenuResId() {
        return R.menu.menu_add_person;
    }

    private void bindListeners() {
        views.rgUserType.setOnCheckedChangeListener(checkedChangeListener);
        // Contact changes in the fragment go to AddPersonContactListener, which holds this
        // activity.
        contactFragment.setListener(new AddPersonContactListener(this));
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, AddPersonActivity.class);
    }

    final void updateIconColor(boolean contactSelected, boolean animateChange) {
        // With a contact the icon goes from silver to neon green, without one from neon green to
        // silver; unanimated, only the target color is set.
        int fromColor = ContextCompat.getColor(this, !contactSelected ? R.color.neon_green : R.color.silver);
        int toColor = ContextCompat.getColor(this, !contactSelected ? R.color.silver : R.color.neon_green);
        if (animateChange) {
            ViewVisibilityHelper.animateColorFilter(views.ivIcon, PorterDuff.Mode.SRC_IN, fromColor, toColor);
        } else {
            views.ivIcon.setColorFilter(toColor, PorterDuff.Mode.SRC_IN);
        }
    }

    private boolean hasContact() {
        return contactFragment.getContact() != null;
    }

    final void updateDescription() {
        // The starting color is set without animation, green only if a contact is already
        // selected.
        updateIconColor(contactFragment.getContact() != null, false);
        views.tvDescription.setText(views.btnAgent.isChecked() ? R.string.add_person_introduction_text_agent : R.string.add_person_introduction_text_witness);
    }


    /**
     * Leaves without saving, as the back navigation does, but without asking again.
     */
    final void discardAndExit() {
        // Calling the superclass bypasses the onBackPressed override below, which would show the
        // dialog again.
        super.onBackPressed();
    }

    /**
     * The dialog has closed on its own; the form stays as it was.
     */
    final void returnToForm() {
    }

    @Override
    public void onBackPressed() {
        // Without a contact back leaves at once; with one, the exit dialog's listener decides.
        if (hasContact()) {
            showAccentYesNoDialog(getString(R.string.save_question), getString(R.string.dialog_add_person_save), new AddPersonExitDialogListener(this));
        } else {
            super.onBackPressed();
        }
    }

    final void saveContact() {
        Contact contact = contactFragment.getContact();
        // Checks run in order: no contact, invalid contact, own address; each shows a message and
        // stops.
        if (contact == null) {
            showMessageDialog(getString(R.string.contact_person), getString(R.string.add_contact), null);
            return;
        }

        if (!contact.isValid()) {
            showMessageDialog(getString(R.string.contact_person), getString(R.string.contact_not_valid), null);
            return;
        }

        SessionManager.User currentUser = SessionManager.getInstance().getUser();
        // Inviting yourself is blocked; the comparison ignores case, so keys differing only in
        // capitals still match. It is skipped when there is no user or no email.
        if (currentUser != null && !TextUtils.isEmpty(currentUser.getEmail()) && currentUser.getEmail().toLowerCase().equals(contact.getKey().toLowerCase())) {
            showMessageDialog(getString(R.string.contact_person), getString(R.string.add_person_you_is_not_allowed), null);
            return;
        }

        KeyboardHelper.hideKeyboard(this);
        // Agent if that toggle is checked, otherwise witness, as the description says.
        PersonType userType = this.views.btnAgent.isChecked() ? PersonType.MY_AGENT : PersonType.MY_WITNESS;
        showProgress("", getString(R.string.invite));
        // The invitation carries the contact key and chosen type; the callback receives this
        // activity.
        getApiClient().requestWitness(contact.getKey(), userType, new AddPersonCallback(this));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.menu_save) {
            return super.onOptionsItemSelected(item);
        }
        saveContact();
        return true;
    }

    @Override
    void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        this.views = new ViewHolder(this);
        // The fragment must be found before bindListeners and updateDescription, which both use
        // it.
        this.contactFragment = (SelectContactFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentContactSelection);
        bindListeners();
        updateDescription();
        // The result defaults to canceled until something sets another.
        setResult(Activity.RESULT_CANCELED);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The activity receives permission results and forwards them; the null check covers calls
        // arriving before initViews.
        if (contactFragment != null) {
            contactFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onToggle(View view) {
        // The view's parent must be the RadioGroup; checking the toggle's id there makes the
        // toggles act as a single radio choice.
        RadioGroup group = (RadioGroup) view.getParent();
        group.check(view.getId());
    }


    static class ViewHolder {
        @BindView(R.id.ivIcon)
        ImageView ivIcon;
        @BindView(R.id.btnWitness)
        ToggleButton btnWitness;
        @BindView(R.id.btnAgent)
        ToggleButton btnAgent;
        @BindView(R.id.containerUserType)
        LinearLayout containerUserType;
        @BindView(R.id.rgUserType)
        RadioGroup rgUserType;
        @BindView(R.id.tvDescription)
        TextView tvDescription;

        public ViewHolder(Activity activity) {
            // Fills the annotated fields from the activity's layout.
            ButterKnife.bind(this, activity);
        }
    }


}
