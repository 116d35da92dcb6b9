package eu.zalteno.android.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.zalteno.android.R;
import eu.zalteno.android.dialogs.BaseDialogFragment;
import eu.zalteno.android.fragments.SelectContactFragment;
import eu.zalteno.android.model.Content;
import eu.zalteno.android.model.PersonalDetail;
import eu.zalteno.android.model.PosthumPersonalDetail;
import eu.zalteno.android.model.Recipient;
import eu.zalteno.android.model.TextField;
import eu.zalteno.android.model.contact.Contact;
import eu.zalteno.android.model.contact.LocalContact;
import eu.zalteno.android.model.contracts.ContactItem;
import eu.zalteno.android.tools.firebase.AnalyticsTracker;

import java.util.Collections;

/**
 * One personal detail: its two text fields and, for a message, its recipient. CREATE writes a new
 * entry, EDIT changes or deletes a saved one, and VIEW, as an agent reads a deceased person's
 * entry, changes nothing.
 */
public class PersonalDetailActivity extends BaseActivity implements AnalyticsTracker.ScreenInfo {

    /**
     * Only VIEW disables the fields and drops the menu; only EDIT enables save at first and shows
     * delete.
     */
    public enum PersonalDetailMode {
        VIEW, CREATE, EDIT
    }

    /*
        View holder
     */

    static class ViewHolder {
        @BindView(R.id.etTextField1)
        EditText etTextField1;

        @BindView(R.id.etTextField2)
        EditText etTextField2;

        ViewHolder(Activity activity) { ButterKnife.bind(this, activity); }
    }

    /*
        Data
     */

    ViewHolder viewHolder;
    /**
     * Stays null until the load completes when the screen was opened with a PosthumPersonalDetail.
     */
    PersonalDetail detail;
    boolean loaded = false;
    /**
     * For a PosthumPersonalDetail this is its detail id, not the item's own id.
     */
    private long detailId;
    private boolean isAgent;
    private PersonalDetailMode viewMode;
    private SelectContactFragment contactFragment;
    /**
     * Set once the user has typed something that the save item accepts, so leaving asks whether
     * to save.
     */
    private boolean changed = false;

    /*
    Instantiation
     */

    /**
     * The detail is a PersonalDetail, or a PosthumPersonalDetail when an agent reads it; the screen
     * loads the full entry by its id.
     */
    public static Intent createIntent(Context context, Parcelable detail, boolean isAgent, PersonalDetailMode mode) {
        Intent intent = new Intent(context, PersonalDetailActivity.class);
        intent.putExtra("extra.wish", detail);
        intent.putExtra("extra.is.agent", isAgent);
        // Stored as the constant's name and read back with valueOf, so both sides must use the
        // same names.
        intent.putExtra("extra.view.mode", mode.name());
        return intent;
    }

    /*
    Business
     */

    final void loadDetail() {
        showProgressBar();
        // The result arrives in PersonalDetailLoadCallback; isAgent is passed on as is.
        getApiClient().getPersonalDetail(new PersonalDetailLoadCallback(this), detailId, isAgent);
    }

    final void bindViews() {
        setTitle(detail.getTitle());
    }

    /**
     * The tag tells the text watcher that these changes are not the user's.
     */
    final void populateFields() {
        viewHolder.etTextField1.setTag("populating");
        showDetail(detail);
        // Cleared right after, so later typing counts as the user's again.
        viewHolder.etTextField1.setTag(null);
    }

    protected void showDetail(PersonalDetail detail) {
        Content content = detail.getContent();
        // A missing content or text field shows as empty text.
        viewHolder.etTextField1.setText(content != null && content.getTextField1() != null ? content.getTextField1().getText() : "");
        viewHolder.etTextField2.setText(content != null && content.getTextField2() != null ? content.getTextField2().getText() : "");
        if (contactFragment != null && detail.getRecipient() != null) {
            String address = detail.getRecipient().getAddress();
            // The address is used for both of the first two arguments.
            contactFragment.setContact(new LocalContact(address, address, null, null));
        }
    }

    final void setSaveEnabled(boolean enabled, boolean changed) {
        // A disabled save never counts as a change, so back then leaves without asking.
        this.changed = changed && enabled;
        MenuItem save = getMenuItem(R.id.menu_save);
        // The save item is absent in VIEW mode, where no menu is inflated.
        if (save != null) {
            save.setEnabled(enabled);
        }
    }

    /**
     * Both fields are sent, an empty one as empty text; a recipient is sent for a message that has
     * one.
     */
    final void saveDetail(PersonalDetail detail) {
        // Field 1 is always added before field 2.
        Content.Builder builder = new Content.Builder()
                .addTextField(new TextField(viewHolder.etTextField1.getText().toString()))
                .addTextField(new TextField(viewHolder.etTextField2.getText().toString()));
        Contact contact = contactFragment != null ? contactFragment.getContact() : null;
        if (contact != null) {
            // The contact's key is sent as an email recipient.
            builder.setRecipient(new Recipient(Recipient.Type.EMAIL, contact.getKey()));
        }
        Content content = builder.create();
        // Invalid content stops here with the contact-person message; nothing is sent and no
        // progress bar is shown.
        if (!content.isValid()) {
            showMessageDialog(getString(R.string.contact_person), getString(R.string.contact_not_valid), null);
            return;
        }

        showProgressBar();
        // CREATE asks for a new entry; the other values, including the id, come from the given
        // detail, and true is passed as is.
        getApiClient().savePersonalDetail(new PersonalDetailSaveCallback(this), viewMode == PersonalDetailMode.CREATE, detail.getId(), true, content,
                detail.getDetail(), detail.getPreviewTitle(), detail.getPreviewUserTitle(), detail.getDetailsSample());
    }

    final void deleteDetail(int id) {
        showProgressBar();
        getApiClient().deletePersonalDetail(new PersonalDetailRemoveCallback(this), id);
    }

    /**
     * The changes are dropped and the screen is left.
     */
    final void cancelAction() {
        // Calls the base handler directly, so this class's save prompt is skipped.
        super.onBackPressed();
    }

    /**
     * The save prompt was dismissed: the user stays with the changes.
     */
    final void cancelEditing() {
    }

    /*
    Base activity implementation
     */

    @Override
    void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        this.viewHolder = new ViewHolder(this);
        this.isAgent = getIntent().getBooleanExtra("extra.is.agent", false);
        // Throws if the mode extra is missing or names no constant; valueOf(null) throws
        // NullPointerException.
        this.viewMode = PersonalDetailMode.valueOf(getIntent().getStringExtra("extra.view.mode"));
        Parcelable item = getIntent().getParcelableExtra("extra.wish");
        // An agent's item carries only the detail id; the full detail comes from the load.
        if (item instanceof PosthumPersonalDetail) {
            this.detailId = ((PosthumPersonalDetail) item).getDetailId();
        } else {
            this.detail = (PersonalDetail) item;
            this.detailId = detail.getId();
        }
        // The item must be a ContactItem or this cast throws; the title shows before the load
        // finishes.
        setTitle(((ContactItem) item).getTitle());

        viewHolder.etTextField1.setEnabled(viewMode != PersonalDetailMode.VIEW);
        viewHolder.etTextField2.setEnabled(viewMode != PersonalDetailMode.VIEW);
        // Each field gets its own watcher instance.
        viewHolder.etTextField1.addTextChangedListener(new PersonalDetailTextWatcher(this));
        viewHolder.etTextField2.addTextChangedListener(new PersonalDetailTextWatcher(this));

        // A message is written to someone; a rotation keeps the fragment that was added.
        this.contactFragment = (SelectContactFragment) getSupportFragmentManager().findFragmentById(R.id.containerRecipient);
        // The picker is added only for a message opened from a PersonalDetail outside VIEW; an
        // agent's item has no detail at this point.
        if (contactFragment == null && detail != null && detail.getType() == PersonalDetail.Type.MESSAGE && viewMode != PersonalDetailMode.VIEW) {
            this.contactFragment = SelectContactFragment.newInstance(Collections.singletonList(Contact.Source.LOCAL));
            getSupportFragmentManager().beginTransaction().add(R.id.containerRecipient, contactFragment).commit();
        }

        loadDetail();
    }

    @Override
    int getLayoutResId() {
        return R.layout.activity_personal_detail;
    }

    @Override
    int getTitleResId() {
        return 0;
    }

    @Override
    int getMenuResId() {
        // Zero means no menu, so VIEW shows neither save nor delete.
        return viewMode != PersonalDetailMode.VIEW ? R.menu.menu_personal_detail : 0;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public AnalyticsTracker.ScreenName getScreenName() {
        return AnalyticsTracker.ScreenName.PERSONAL_DETAIL;
    }

    /*
    Activity implementation
     */

    /**
     * A new entry is empty, so it can be saved once something is typed; only a saved entry can be
     * deleted.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The save and delete items exist only when a menu was inflated; without this check
        // findItem returns null.
        if (getMenuResId() != 0) {
            menu.findItem(R.id.menu_save).setEnabled(viewMode == PersonalDetailMode.EDIT);
            menu.findItem(R.id.menu_delete).setVisible(viewMode == PersonalDetailMode.EDIT);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            saveDetail(detail);
            return true;
        }
        if (item.getItemId() == R.id.menu_delete) {
            showYesNoDialog(getString(R.string.delete), getString(R.string.delete_question), new PersonalDetailDeleteListener(this), BaseDialogFragment.ButtonStyle.EMBER);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Only a user change made while save was enabled asks; otherwise back leaves at once.
        if (changed) {
            showAccentYesNoDialog(getString(R.string.save_question), getString(R.string.personal_detail_save_message), new PersonalDetailDialogListener(this));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded to the recipient fragment, which loads the contacts once access is granted.
        if (contactFragment != null) {
            contactFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
