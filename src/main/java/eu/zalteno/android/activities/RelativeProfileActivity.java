/*
 * Shows one related person's profile as a list: a header, the other related persons sorted, and
 * action buttons chosen by the person's type and invitation status. The person comes either as a
 * parcelable "extra.person" or by uuid and type strings, in which case loadPersons asks the
 * backend and routeToPerson stores the match back into the intent. The intent's "extra.person" is
 * the shared state every action method reads. Actions call the API with a RequestCallback, which
 * sets the result and then finishes, reloads or rebuilds the list.
 */
package eu.zalteno.android.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;

import eu.zalteno.android.R;
import eu.zalteno.android.adapters.PersonListAdapter;
import eu.zalteno.android.adapters.base.ItemListAdapter;
import eu.zalteno.android.adapters.items.ButtonItem;
import eu.zalteno.android.adapters.items.CategoryItem;
import eu.zalteno.android.adapters.items.PersonItem;
import eu.zalteno.android.adapters.items.StringItem;
import eu.zalteno.android.adapters.viewholder.ButtonViewHolder;
import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.dialogs.BaseDialogFragment;
import eu.zalteno.android.dialogs.YesNoDialogFragment;
import eu.zalteno.android.model.Person;
import eu.zalteno.android.model.PersonType;
import eu.zalteno.android.model.SubPerson;
import eu.zalteno.android.model.sorting.IndividualComparator;
import eu.zalteno.android.tools.PersonTexts;
import eu.zalteno.android.tools.SessionManager;
import eu.zalteno.android.tools.firebase.AnalyticsTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RelativeProfileActivity extends BaseActivity implements AnalyticsTracker.ScreenInfo {

    private ViewHolder viewHolder;

    /**
     * Declared before adapter on purpose: field initializers run in textual order, so moving this
     * below would hand the adapter a null listener.
     */
    private final ButtonViewHolder.ButtonListener buttonListener = new RelativeActionClickListener(this);

    private final PersonListAdapter<SubPerson> adapter = new PersonListAdapter<>(null, buttonListener);

    public static Intent createIntentForPerson(Context context, Person person) {
        Intent intent = new Intent(context, RelativeProfileActivity.class);
        intent.putExtra("extra.person", person);
        return intent;
    }

    /**
     * The type names travel as a String array and are turned back into PersonType values in
     * onCreate.
     */
    public static Intent createIntentForUuid(Context context, String agentWitnessUuid, String[] personTypes) {
        Intent intent = new Intent(context, RelativeProfileActivity.class);
        intent.putExtra("extra.person.uuid", agentWitnessUuid);
        intent.putExtra("extra.person.types", personTypes);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<PersonType> personTypes = null;
        // Three cases: uuid with types parses the types; uuid without types falls through with
        // personTypes null, meaning "any type"; no uuid returns early and leaves the list to the
        // "extra.person" path.
        if (getIntent() != null && getIntent().hasExtra("extra.person.uuid") && getIntent().hasExtra("extra.person.types")) {
            personTypes = PersonType.fromArray(getIntent().getStringArrayExtra("extra.person.types"));
        } else if (getIntent() == null || !getIntent().hasExtra("extra.person.uuid")) {
            return;
        }

        loadPersons(personTypes, getIntent().getStringExtra("extra.person.uuid"));

    }

    /**
     * The query depends on how many types are given: null or exactly one uses
     * getRelatedPersonsByType, for example a singleton [THEM_AGENT] passes THEM_AGENT and null
     * passes null. An empty list or two or more types fall to getRelatedPersons, whose callback
     * gets the types and uuid to pick the match.
     */
    final void loadPersons(List<PersonType> personTypes, String agentWitnessUuid) {
        if (!TextUtils.isEmpty(agentWitnessUuid)) {
            if (personTypes == null || personTypes.size() == 1) {
                final PersonType personType = personTypes != null && personTypes.size() == 1 ? personTypes.get(0) : null;
                showProgressBar();
                getApiClient().getRelatedPersonsByType(agentWitnessUuid, personType, new RelativeLoadCallback(this));
            } else {
                showProgressBar();
                getApiClient().getRelatedPersons(new RelativePersonMatchCallback(this, personTypes, agentWitnessUuid));
            }
        } else {
            // An empty or null uuid cannot be looked up, so the person is treated as no longer
            // there.
            showDeleteError();
        }
    }

    /**
     * Called with the person found by a lookup; deceased and reported-dead cases move to their own
     * screens and close this one.
     */
    final void routeToPerson(Person matchingPerson) {
        if (matchingPerson.getType() == PersonType.DEAD) {
            startActivity(DeceasedProfileActivity.createIntent(this, matchingPerson, matchingPerson.getType()));
            finish();
        } else if (matchingPerson.isReportedDeath() && (matchingPerson.getType() == PersonType.THEM_AGENT || matchingPerson.getType() == PersonType.THEM_WITNESS)) {
            startActivity(ApproveDeceasedProfileActivity.createIntent(this, matchingPerson, matchingPerson.getType()));
            finish();
        } else {
            // Storing the person before populateItems matters, because populateItems reads only
            // this extra; afterwards the lookup keys are dropped so the intent holds just the
            // person.
            getIntent().putExtra("extra.person", matchingPerson);
            populateItems();
            getIntent().removeExtra("extra.person.types");
            getIntent().removeExtra("extra.person.uuid");
        }
    }

    /*
     * UI
     */
    @Override
    int getLayoutResId() {
        return R.layout.activity_list;
    }

    @Override
    int getMenuResId() {
        return 0;
    }

    @Override
    int getTitleResId() {
        return R.string.activity_title_relative_profile;
    }

    @Override
    void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        viewHolder = new ViewHolder(this);

        setupRecyclerView();

        populateItems();

        // Default result until a successful request replaces it through setDeletedResult.
        setResult(RESULT_CANCELED);
    }

    private void setupRecyclerView() {
        viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewHolder.recyclerView.setAdapter(adapter);
    }

    final void populateItems() {
        // A missing person leaves the adapter's current items unchanged.
        Person person = getIntent().getParcelableExtra("extra.person");

        if (person != null) {
            List<ItemListAdapter.ListItem> items = new ArrayList<>();
            // The "born on" line appears only when a birthday is set; otherwise the subtitle is an
            // empty string.
            items.add(new CategoryItem(CategoryItem.Status.STANDARD, person.getName(), person.getBirthday() != null ? String.format(getString(R.string.born_on), person.getBirthday() != null ? person.getBirthday().formatDate() : getString(R.string.undefined)) : "", person));
            // Related persons are listed only for a CONFIRMED invitation with a non-empty list.
            if (person.getRelatedPersons() != null && person.getRelatedPersons().size() > 0 && person.getInvitationStatus() == Person.InvitationStatus.CONFIRMED) { // display representatives and witnesses
                // Works on a copy so removing the current user does not alter the person's own
                // list.
                List<SubPerson> subPersons = new ArrayList<>(person.getRelatedPersons().size());
                subPersons.addAll(person.getRelatedPersons());
                if (SessionManager.getInstance().getUser() != null) { // remove self from list (if present)
                    // List.remove drops only the first entry equal to a SubPerson built from the
                    // user's id, and does nothing if none matches.
                    subPersons.remove(SubPerson.fromId(SessionManager.getInstance().getUser().getId()));
                }
                // The heading is added only if someone is still left after the user was removed.
                if (subPersons.size() > 0) {
                    items.add(new StringItem(this, R.string.them_vertreter_und_zeugen));
                    Collections.sort(subPersons, new IndividualComparator());
                    for (SubPerson subPerson : subPersons) {
                        items.add(new PersonItem(subPerson, PersonTexts.getSubPersonRoleText(this, subPerson), true, false, false));
                    }
                }
            }

            // button ids: 1 step down, 2 report death, 3 delete, 4 change role, 5 cancel request, 6 accept, 7 decline, 8 confirm death
            if ((person.getType() == PersonType.MY_AGENT || person.getType() == PersonType.MY_WITNESS) && person.getInvitationStatus() == Person.InvitationStatus.CONFIRMED) {
                // The branches exclude one another, so each person gets at most one button set.
                // For example, a confirmed THEM_AGENT not reported dead gets step down and report
                // death, a confirmed THEM_WITNESS gets step down only, and any other type and
                // status pair gets no buttons.
                items.add(new ButtonItem(this, 3, R.string.delete));
                items.add(new ButtonItem(this, 4, R.string.adapt_role));
            } else if ((person.getType() == PersonType.MY_AGENT || person.getType() == PersonType.MY_WITNESS) && person.getInvitationStatus() == Person.InvitationStatus.WAITING) {
                items.add(new ButtonItem(this, 5, R.string.cancel_request));
            } else if ((person.getType() == PersonType.THEM_AGENT || person.getType() == PersonType.THEM_WITNESS) && person.getInvitationStatus() == Person.InvitationStatus.WAITING) {
                items.add(new ButtonItem(this, 6, R.string.accept));
                items.add(new ButtonItem(this, 7, R.string.decline));
            } else if ((person.getType() == PersonType.THEM_AGENT || person.getType() == PersonType.THEM_WITNESS) && person.getInvitationStatus() == Person.InvitationStatus.CONFIRMED && !person.isReportedDeath()) {
                items.add(new ButtonItem(this, 1, String.format(getString(R.string.als_vertreter_zuruecktreten), PersonTexts.getPersonRoleText(this, person))));
                if (person.getType() == PersonType.THEM_AGENT) {
                    items.add(new ButtonItem(this, 2, R.string.contact_is_dead, ButtonViewHolder.ButtonStyle.EMBER));
                }
            } else if ((person.getType() == PersonType.THEM_AGENT || person.getType() == PersonType.THEM_WITNESS) && person.getInvitationStatus() == Person.InvitationStatus.CONFIRMED && person.isReportedDeath()) {
                items.add(new ButtonItem(this, 8, R.string.confirm_death, ButtonViewHolder.ButtonStyle.EMBER));
            }

            adapter.setItems(items);
        }

    }


    /*
     * Callbacks
     */

    interface CompletionCallback {
        /**
         * Run on success after the progress indicators are hidden and the result code is set, and
         * before the finish, reload or rebuild step.
         */
        void onFinished();
    }

    /**
     * Runs on the activity instance, so it reads the current intent and can finish or reload this
     * screen.
     */
    class RequestCallback implements ZalteNoClient.ResultCallback<Void> {

        private CompletionCallback callback;
        private boolean finishActivity = false;

        RequestCallback(boolean finishActivity, CompletionCallback callback) {
            this.finishActivity = finishActivity;
            this.callback = callback;
        }

        @Override
        public void onError(JsonObject error, int responseCode, int subCode, String subMessage) {
            // Both indicators are hidden because callers start either a progress dialog or a
            // progress bar; the result code is left unchanged on error.
            hideProgressDialog();
            hideProgressBar();
            showServerError(responseCode, subCode, subMessage);
        }

        @Override
        public void onSuccess(Void response, boolean fromCache) {
            // Read first, because the reload branch needs the person's type and id.
            Person person = getIntent().getParcelableExtra("extra.person");

            hideProgressDialog();
            hideProgressBar();
            // Every successful request sets this result, accepting an invitation as well as
            // deleting.
            setDeletedResult();

            if (callback != null) {
                callback.onFinished();
            }

            // Finishes only when no completion callback was given; with a callback and
            // finishActivity true the list is rebuilt instead. For example, confirmInvitation
            // passes false and a listener, so the listener runs and then loadPersons reloads with
            // the person's single type and id.
            if (callback == null && finishActivity) {
                finish();
            } else if (!finishActivity && person != null) { // reload data
                loadPersons(Collections.singletonList(person.getType()), person.getPersonId());
            } else {
                populateItems();
            }
        }
    }

     /*
     * Static classes
     */

    static class ViewHolder {
        /**
         * Filled in by ButterKnife; binding fails if the activity's current layout has no view
         * with this id.
         */
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;

        ViewHolder(Activity activity) {
            // The activity's layout must already be in place, which is why initViews creates this
            // holder only after super.initViews.
            ButterKnife.bind(this, activity);
        }
    }

    /*
     * Actions
     */
    final void showDeleteError() {
        // The dialog's listener receives this activity, so closing the dialog can act on the
        // screen.
        showErrorDialog(getString(R.string.error_german), getString(R.string.person_delete_error), new RelativeExitDialogListener(this));
    }

    final void setDeletedResult() {
        // Replaces the RESULT_CANCELED set in initViews so the caller can tell a request
        // succeeded.
        setResult(8073);
    }

    /*
     * TRACKING
     */
    @Override
    public String getSubtitle() {
        // Uses the int extra as an index into PersonType.values(); with no extra the default 0
        // picks the first constant, and an index outside the array throws.
        return AnalyticsTracker.getScreenTypeName(PersonType.values()[getIntent().getIntExtra("extra.person.type", 0)]);
    }

    @Override
    public AnalyticsTracker.ScreenName getScreenName() {
        return AnalyticsTracker.ScreenName.RELATIVE_PROFILE;
    }

    final void showCancelRequestDialog() {
        Person person = getIntent().getParcelableExtra("extra.person");
        if (person != null) {
            showYesNoDialog(getString(R.string.reassure_question),
                    String.format(getString(R.string.cancel_request_question), person.getName()),
                    new RelativeDenyConfirmListener(this),
                    BaseDialogFragment.ButtonStyle.EMBER);
        }
    }

    final void confirmInvitation() {
        Person person = getIntent().getParcelableExtra("extra.person");
        if (person != null) {
            // The completion listener gets the person so it can act on it once the accept call
            // succeeds.
            showProgress("", getString(R.string.please_wait));
            getApiClient().acceptWitness(person, new RequestCallback(false, new RelativeNameDisplayListener(this, person)));
        }
    }

    final void reportDeath() {
        Person person = getIntent().getParcelableExtra("extra.person");
        if (person != null) {
            showProgress("", getString(R.string.please_wait));
            // Uses its own callback rather than RequestCallback to handle the report's outcome.
            getApiClient().reportDeath(person, new RelativeReportDeathCallback(this));
        }
    }

    final void showDeleteDialog() {
        Person person = getIntent().getParcelableExtra("extra.person");
        if (person != null) {
            showYesNoDialog(getString(R.string.delete_question),
                    String.format(getString(R.string.delete_as_confirmation), person.getName(), PersonTexts.getPersonRoleText(this, person)),
                    new RelativeDeleteConfirmListener(this, person),
                    BaseDialogFragment.ButtonStyle.EMBER);
        }
    }

    final void changeRole() {
        Person person = getIntent().getParcelableExtra("extra.person");
        if( person != null ){
            PersonType currentType = person.getType();
            // Swaps between the two own roles: MY_AGENT becomes MY_WITNESS, and any other type
            // becomes MY_AGENT.
            PersonType newType  = currentType == PersonType.MY_AGENT ? PersonType.MY_WITNESS : PersonType.MY_AGENT;
            showAccentYesNoDialog(
                    getString(R.string.change_role),
                    String.format(getString(R.string.change_role_confirmation), person.getName(),
                            PersonTexts.getRoleLabel(this, currentType),
                            person.getName(),
                            PersonTexts.getRoleLabel(this, newType)
                    ),
                    new RelativePersonTypeConfirmListener(this, person, newType)
            );
        }
    }

    final void showStepDownDialog() {
        Person person = getIntent().getParcelableExtra("extra.person");
        if (person != null) {
            showYesNoDialog(
                    getString(R.string.step_down),
                    getString(R.string.step_down_confirmation),
                    new RelativeStepDownConfirmListener(this, person),
                    BaseDialogFragment.ButtonStyle.EMBER);
        }
    }

    final void showConfirmDeathDialog() {
        Person person = getIntent().getParcelableExtra("extra.person");
        if (person != null) {
            // Built directly instead of through showYesNoDialog so the buttons get their own
            // cancel and confirm labels.
            YesNoDialogFragment fragment = YesNoDialogFragment.newInstance(
                    getString(R.string.confirmation_confirm),
                    String.format(getString(R.string.start_process), person.getName(), person.getName(), person.getName(), person.getName(), person.getName(), person.getName()),
                    getString(R.string.cancel), getString(R.string.confirm_process),
                    BaseDialogFragment.ButtonStyle.EMBER);

            fragment.setListener(new RelativeConfirmDeathListener(this, person));
            // The tag lets the fragment manager find this dialog again.
            fragment.show(getSupportFragmentManager(), "fragment_report_dead");
        }
    }
}
