package eu.zalteno.android.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.zalteno.android.R;
import eu.zalteno.android.model.Advertise;
import eu.zalteno.android.model.Document;
import eu.zalteno.android.model.contracts.ItemModel;
import eu.zalteno.android.tools.firebase.AnalyticsTracker;

/**
 * One document of the checklist: its description, whether it is done, a note that completes its
 * prefix, and the buttons of its advertiser. In EDIT mode the menu saves or resets the document;
 * in VIEW mode, as an agent sees a deceased person's document, nothing can be changed.
 */
public class DocumentActivity extends BaseActivity implements AnalyticsTracker.ScreenInfo {

    /**
     * VIEW locks the tick and the note and shows no menu. EDIT allows changes and, once loaded,
     * offers save and reset.
     */
    public enum DocumentMode {
        VIEW, EDIT
    }

    /*
        View holder
     */

    static class ViewHolder {
        @BindView(R.id.tvDescription)
        TextView tvDescription;

        @BindView(R.id.cbChecked)
        CheckBox cbChecked;

        @BindView(R.id.tvPrefix)
        TextView tvPrefix;

        @BindView(R.id.etNote)
        EditText etNote;

        @BindView(R.id.containerAdvertise)
        View containerAdvertise;

        @BindView(R.id.tvShortAdvertise)
        TextView tvShortAdvertise;

        @BindView(R.id.tvLongAdvertise)
        TextView tvLongAdvertise;

        @BindView(R.id.btnAdvertiseLink)
        Button btnAdvertiseLink;

        @BindView(R.id.btnAdvertiseCall)
        Button btnAdvertiseCall;

        /**
         * ButterKnife looks the views up in the activity's window, so the layout must already be
         * set when this runs.
         */
        ViewHolder(Activity activity) { ButterKnife.bind(this, activity); }
    }

    /*
        Data
     */

    private ViewHolder viewHolder;
    private long documentId;
    private boolean isAgent;
    private DocumentMode documentMode;
    Document document;
    /**
     * The menu offers save and reset only while this is true.
     */
    boolean documentLoaded = false;

    /*
    Instantiation
     */

    public static Intent createIntent(Context context, Document document, boolean isAgent) {
        // The short form always opens in EDIT mode.
        return createIntent(context, document, isAgent, DocumentMode.EDIT);
    }

    /**
     * Only id and title travel; the screen loads the full document, so a PosthumDocument does as
     * well as a Document.
     */
    public static Intent createIntent(Context context, ItemModel document, boolean isAgent, DocumentMode mode) {
        Intent intent = new Intent(context, DocumentActivity.class);
        intent.putExtra("extra.id", document.getId());
        intent.putExtra("extra.title", document.getTitle());
        intent.putExtra("extra.is.agent", isAgent);
        // The mode travels by name. initViews reads it back with valueOf, which fails on a missing
        // or unknown name.
        intent.putExtra("extra.view.mode", mode.name());
        return intent;
    }

    /*
    Business
     */

    final void loadDocument() {
        showProgressBar();
        // The menu stays empty until a document is loaded, since getMenuResId checks
        // documentLoaded.
        getApiClient().getDocument(documentId, isAgent, new DocumentLoadCallback(this));
    }

    final void showDocument() {
        setTitle(document.getTitle());
        viewHolder.tvDescription.setText(document.getDescription());
        viewHolder.tvPrefix.setText(document.getPrefix());
        viewHolder.cbChecked.setChecked(document.isChecked());
        viewHolder.etNote.setText(document.getNote());
        // The tick and note are always filled in, then locked in VIEW mode so they show but cannot
        // change.
        viewHolder.cbChecked.setEnabled(documentMode == DocumentMode.EDIT);
        viewHolder.etNote.setEnabled(documentMode == DocumentMode.EDIT);

        Advertise advertise = document.getAdvertise();
        // Without an advertiser the whole block is hidden. With one, each button shows only when
        // its URL or phone is set.
        viewHolder.containerAdvertise.setVisibility(advertise != null ? View.VISIBLE : View.GONE);
        if (advertise != null) {
            viewHolder.tvShortAdvertise.setText(document.getShortAdvertise());
            viewHolder.tvLongAdvertise.setText(document.getLongAdvertise());
            viewHolder.btnAdvertiseLink.setVisibility(TextUtils.isEmpty(advertise.getUrl()) ? View.GONE : View.VISIBLE);
            viewHolder.btnAdvertiseLink.setOnClickListener(new AdvertiseLinkClickListener(this, advertise));
            viewHolder.btnAdvertiseCall.setVisibility(TextUtils.isEmpty(advertise.getPhone()) ? View.GONE : View.VISIBLE);
            viewHolder.btnAdvertiseCall.setOnClickListener(new AdvertiseCallClickListener(this, advertise));
        }
        // The save and reset actions appear once there is a document.
        invalidateOptionsMenu();
    }

    /**
     * A tap on the prefix opens the note for writing, with the cursor at its end.
     */
    final void openDocument() {
        if (documentMode == DocumentMode.EDIT) {
            viewHolder.etNote.requestFocus();
            viewHolder.etNote.setSelection(viewHolder.etNote.length());
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(viewHolder.etNote, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Unticking a document that is done on the server asks whether to reset it.
     */
    final void onDocumentChecked(boolean isChecked) {
        // Before the load, document is null. Setting the box to the server's state asks nothing,
        // so neither showDocument nor cancelReset reopens the dialog.
        if (!isChecked && document != null && document.isChecked()) {
            showAccentYesNoDialog(getString(R.string.document_reset), getString(R.string.document_reset_question), new DocumentDialogListener(this));
        }
    }

    /**
     * Without a confirmed reset the document stays ticked.
     */
    final void cancelReset() {
        viewHolder.cbChecked.setChecked(true);
    }

    final void saveDocument() {
        showProgress("", getString(R.string.updating));
        // The note and tick are sent as they are on screen, not as the loaded document holds them.
        getApiClient().updateDocument(document, viewHolder.etNote.getText().toString(), viewHolder.cbChecked.isChecked(), new DocumentSaveCallback(this));
    }

    /**
     * The server has no delete: the document is saved unticked and with an empty note.
     */
    final void deleteDocument() {
        showProgress("", getString(R.string.updating));
        getApiClient().updateDocument(document, "", false, new DocumentFinishCallback(this));
    }

    /*
    Base activity implementation
     */

    @Override
    void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        this.viewHolder = new ViewHolder(this);
        // A missing id falls back to 0.
        this.documentId = getIntent().getLongExtra("extra.id", 0);
        this.isAgent = getIntent().getBooleanExtra("extra.is.agent", false);
        // This throws when the intent was not built by createIntent and lacks the mode.
        this.documentMode = DocumentMode.valueOf(getIntent().getStringExtra("extra.view.mode"));
        setTitle(getIntent().getStringExtra("extra.title"));

        // The listeners are set before showDocument fills the views, so its setChecked call also
        // reaches onDocumentChecked.
        viewHolder.cbChecked.setOnCheckedChangeListener(new DocumentCheckedChangeListener(this));
        viewHolder.tvPrefix.setOnClickListener(new DocumentClickListener(this));

        // A rotation shows the saved document again instead of loading it.
        if (savedInstanceState != null && savedInstanceState.containsKey("state.document")) {
            this.document = savedInstanceState.getParcelable("state.document");
            // This is set before showDocument, so the menu it invalidates already includes save
            // and reset.
            this.documentLoaded = true;
            showContentImmediately();
            showDocument();
        } else {
            loadDocument();
        }
    }

    @Override
    int getLayoutResId() {
        return R.layout.activity_document;
    }

    @Override
    int getTitleResId() {
        return 0;
    }

    @Override
    int getMenuResId() {
        return documentLoaded && documentMode == DocumentMode.EDIT ? R.menu.menu_document : 0;
    }

    @Override
    public String getSubtitle() {
        // This keeps the title from the intent, even after the loaded document has set its own
        // title.
        return getIntent().getStringExtra("extra.title");
    }

    @Override
    public AnalyticsTracker.ScreenName getScreenName() {
        return AnalyticsTracker.ScreenName.DOCUMENT_DETAIL;
    }

    /*
    Activity implementation
     */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            saveDocument();
            return true;
        }
        if (item.getItemId() == R.id.menu_reset) {
            // The menu reset asks the same question as unticking, but answers through
            // DocumentDeleteListener.
            showAccentYesNoDialog(getString(R.string.document_reset), getString(R.string.document_reset_question), new DocumentDeleteListener(this));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved before the load finishes, so a rotation during loading loads the
        // document again.
        if (document != null) {
            outState.putParcelable("state.document", document);
        }
    }
}
