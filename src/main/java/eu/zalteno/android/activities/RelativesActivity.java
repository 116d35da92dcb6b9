/*
 * Shows the signed-in user's related persons as a sectioned list and keeps it in step with the
 * backend. refreshList hands a RelativesLoadCallback to getRelatedPersons. updateList turns a
 * response into headers, person rows and dividers for the shared PersonSpaceAdapter, or shows a
 * tutorial overlay when the response is an empty list. The fromCache flag records whether the
 * shown data came from cache. It survives recreation through the saved state, triggers a reload
 * after reLogin and blocks the add-person screen. Reloads are requested from initViews, onResume
 * and onResultReceived, and a RelativesRefreshListener is registered on the refresh layout.
 */
package eu.zalteno.android.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.zalteno.android.R;
import eu.zalteno.android.adapters.PersonSpaceAdapter;
import eu.zalteno.android.adapters.base.ItemListAdapter;
import eu.zalteno.android.adapters.items.DividerItem;
import eu.zalteno.android.adapters.items.PersonItem;
import eu.zalteno.android.adapters.items.StringItem;
import eu.zalteno.android.adapters.viewholder.PersonViewHolder;
import eu.zalteno.android.backend.response.PersonListResponse;
import eu.zalteno.android.fragments.RelatedPersonsFragment;
import eu.zalteno.android.model.Person;
import eu.zalteno.android.model.PersonType;
import eu.zalteno.android.model.sorting.IndividualComparator;
import eu.zalteno.android.tools.PersonTexts;
import eu.zalteno.android.tools.SessionManager;
import eu.zalteno.android.tools.firebase.AnalyticsTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RelativesActivity extends BaseActivity implements AnalyticsTracker.ScreenInfo {

    private ViewHolder viewHolder;
    /**
     * True when the last list passed to updateList came from cache; read by reLogin, openAddPerson
     * and onSaveInstanceState.
     */
    boolean fromCache;

    /**
     * Must stay declared above adapter: field initializers run top to bottom, so a later
     * declaration would hand the adapter a null listener.
     */
    private final PersonViewHolder.PersonListener<Person> personListener = new RelativesPersonClickListener(this);
    final PersonSpaceAdapter<Person> adapter = new PersonSpaceAdapter<>(personListener);
    /**
     * Only an empty list hides the empty text and shows the progress bar; rows that are already
     * shown stay visible during the reload. hasItems is also handed to the RelativesLoadCallback.
     */
    final void refreshList() {
        boolean hasItems = adapter.getItemCount() > 0;
        if (!hasItems) {
            hideEmptyText();
            showProgressBar();
        }
        getApiClient()
                .getRelatedPersons(new RelativesLoadCallback(this, hasItems));
    }
    /**
     * Used by openAddPerson when the list came from cache.
     */
    final void showNoInternetDialog() {
        showErrorDialog(
                getString(R.string.dialog_no_internet_title),
                getString(R.string.dialog_no_internet_message),
                null);
    }
    /**
     * Builds up to four sections in a fixed order: action required, own representatives and
     * witnesses, their representatives and witnesses, and the dead. A section's StringItem header
     * is added only when it has at least one person. removeAll drops from the later sections any
     * person equal to one already listed under action required.
     */
    final void updateList(List<PersonListResponse> response, boolean fromCache) {
        this.fromCache = fromCache;
        // Only a non-null empty response clears the adapter and shows the tutorial overlay; a null
        // response takes the else branch.
        if (response != null && response.size() == 0) {
            adapter.clear();
            showTutorialFragment();
        } else {
            // Any other response first removes the tutorial overlay so it no longer covers the
            // list.
            removeTutorialFragment();
            List<ItemListAdapter.ListItem> visibleElements = new ArrayList<>();

            List<Person> visibleActionPersons = getVisiblePersons(response);
            if (visibleActionPersons.size() > 0) {
                visibleElements.add(new StringItem(this, R.string.action_required));
                for (Person person : visibleActionPersons) {
                    // Action rows use the announced-dead text, while the representative rows below
                    // use the invitation-status text.
                    visibleElements.add(new PersonItem<>(person,
                            PersonTexts.getAnnouncedDeadText(this, person), true, true, false));
                }
            }

            if (PersonListResponse.hasPersons(response, PersonType.MY_AGENT)
                    || PersonListResponse.hasPersons(response, PersonType.MY_WITNESS)) {

                List<Person> myRepresentatives = new ArrayList<>();
                myRepresentatives.addAll(PersonListResponse.filterByTypes(response, PersonType.MY_AGENT));
                myRepresentatives.addAll(PersonListResponse.filterByTypes(response, PersonType.MY_WITNESS));

                myRepresentatives.removeAll(visibleActionPersons);
                // Sorting happens before the divider loop, so dividers follow the sorted order.
                Collections.sort(myRepresentatives, new IndividualComparator());

                if (myRepresentatives.size() > 0) {
                    visibleElements.add(new StringItem(this, R.string.vertreter_und_zeugen));

                    Person.InvitationStatus lastStatus = null;
                    for (Person person : myRepresentatives) {
                        // A divider goes in each time two consecutive rows differ in invitation
                        // status. Statuses A, A, B give header, A, A, divider, B. No divider comes
                        // before the first row because lastStatus starts as null.
                        if (lastStatus != null && lastStatus != person.getInvitationStatus()) {
                            visibleElements.add(new DividerItem());
                        }
                        // The third flag is true only for confirmed invitations.
                        visibleElements.add(new PersonItem<>(person,
                                PersonTexts.getInvitationStatusText(this, person),
                                person.getInvitationStatus() == Person.InvitationStatus.CONFIRMED,
                                false, false));
                        lastStatus = person.getInvitationStatus();
                    }
                }
            }

            if (PersonListResponse.hasPersons(response, PersonType.THEM_AGENT)
                    || PersonListResponse.hasPersons(response, PersonType.THEM_WITNESS)) {

                List<Person> theirRepresentatives = new ArrayList<>();
                theirRepresentatives.addAll(PersonListResponse.filterByTypes(response, PersonType.THEM_AGENT));
                theirRepresentatives.addAll(PersonListResponse.filterByTypes(response, PersonType.THEM_WITNESS));

                theirRepresentatives.removeAll(visibleActionPersons);
                Collections.sort(theirRepresentatives, new IndividualComparator());

                if (theirRepresentatives.size() > 0) {
                    visibleElements.add(new StringItem(this, R.string.vertreter_fuer));

                    // Same divider logic as the section above, with a fresh lastStatus, so no
                    // divider carries over from the previous section.
                    Person.InvitationStatus lastStatus = null;
                    for (Person person : theirRepresentatives) {
                        if (lastStatus != null && lastStatus != person.getInvitationStatus()) {
                            visibleElements.add(new DividerItem());
                        }
                        visibleElements.add(new PersonItem<>(person,
                                PersonTexts.getInvitationStatusText(this, person),
                                person.getInvitationStatus() == Person.InvitationStatus.CONFIRMED,
                                false, false));
                        lastStatus = person.getInvitationStatus();
                    }
                }
            }

            // Dead persons get no dividers, use the description text for PersonType.DEAD and
            // always pass true as the third flag.
            if (PersonListResponse.hasPersons(response, PersonType.DEAD)) {

                List<Person> items = new ArrayList<>();
                items.addAll(PersonListResponse.filterByTypes(response, PersonType.DEAD));

                items.removeAll(visibleActionPersons);
                Collections.sort(items, new IndividualComparator());

                if (items.size() > 0) {
                    visibleElements.add(new StringItem(this, R.string.von_uns_gegangen));
                    for (Person person : items) {
                        visibleElements.add(new PersonItem<>(person,
                                PersonTexts.getPersonDescription(this, PersonType.DEAD, person),
                                true, false, false));
                    }
                }
            }

            // Replaces the adapter contents with the whole built list in one call.
            adapter.setItems(visibleElements);
        }
    }
    /**
     * Collects the THEM_AGENT and THEM_WITNESS persons whose isReportedDeath is true, in the order
     * filterByTypes returns them; this list is not sorted.
     */
    private List<Person> getVisiblePersons(List<PersonListResponse> response) {
        List<Person> visibleActionPersons = new ArrayList<>();
        for (Person person : PersonListResponse.filterByTypes(response, PersonType.THEM_AGENT, PersonType.THEM_WITNESS)) {
            if (person.isReportedDeath()) {
                visibleActionPersons.add(person);
            }
        }
        return visibleActionPersons;
    }
    private boolean hasTutorialFragment(){
        return getSupportFragmentManager().findFragmentByTag("tag.tutorial.fragment") != null;
    }
    /**
     * The existence check stops repeated empty responses from replacing the overlay again and
     * replaying its slide-in animation.
     */
    private void showTutorialFragment() {
        if(!hasTutorialFragment()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_right);
            // The tag written here is the one hasTutorialFragment and removeTutorialFragment look
            // up.
            fragmentTransaction.replace(R.id.fragmentOverlayContainer, RelatedPersonsFragment.newInstance(this), "tag.tutorial.fragment");
            fragmentTransaction.commit();
        }
    }
    /**
     * Does nothing when no overlay with the tutorial tag is present.
     */
    private void removeTutorialFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("tag.tutorial.fragment");
        if(fragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commit();
        }
    }



    final void showEmptyText(String text) {
        viewHolder.tvEmptyText.setText(text);
        viewHolder.tvEmptyText.setVisibility(View.VISIBLE);
    }
    private void hideEmptyText() {
        viewHolder.tvEmptyText.setVisibility(View.GONE);
    }


    @Override
    void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        // Must run before refreshList below, because refreshList can call hideEmptyText, which
        // reads viewHolder.
        viewHolder = new ViewHolder(this);

        viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewHolder.recyclerView.setAdapter(adapter);

        // The refresh layout can be absent, so the listener is registered only when there is one.
        if(super.getRefreshLayout() != null) {
            super.getRefreshLayout().setOnRefreshListener(new RelativesRefreshListener(this));
        }

        // Only fromCache is restored; the list itself is fetched again by refreshList.
        if (savedInstanceState != null) {
            fromCache = savedInstanceState.getBoolean("state.is.from.cache", false);
        }

        refreshList();
    }
    @Override
    int getLayoutResId() {
        return R.layout.activity_list_refreshable;
    }
    @Override
    int getMenuResId() {
        return R.menu.menu_relatives;
    }
    @Override
    int getTitleResId() {
        return R.string.activity_title_relatives;
    }
    @Override
    public String getSubtitle() {
        return null;
    }
    @Override
    public AnalyticsTracker.ScreenName getScreenName() {
        return AnalyticsTracker.ScreenName.RELATIVES;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A user without a session is sent to LoginActivity, and this screen is finished.
        if (!SessionManager.getInstance().isLoggedIn()) {
            startActivity(LoginActivity.createIntent(this));
            finish();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The add-relative entry is handled here; every other item goes to the base class.
            case R.id.menu_add_relative:
                openAddPerson();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Reloads each time the screen comes back to the foreground, which picks up changes made
        // on other screens.
        refreshList();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in initViews.
        outState.putBoolean("state.is.from.cache", fromCache);
    }
    @Override
    public void reLogin() {
        super.reLogin();

        // Only cached data is reloaded after a new login; data already fetched from the backend is
        // kept.
        if(fromCache) {
            refreshList();
        }
    }
    public static Intent createIntent(Context context) {
        return new Intent(context, RelativesActivity.class);
    }
    @Override
    protected void onResultReceived() {
        super.onResultReceived();
        // Reloads the list whenever BaseActivity reports a received result.
        refreshList();
    }
    /**
     * While the list comes from cache, the no-internet dialog appears instead of the add screen.
     * Otherwise AddPersonActivity is started for a result.
     */
    public void openAddPerson() {
        if(!fromCache) {
            startActivityForResult(AddPersonActivity.newIntent(this), 345);
        } else {
            showNoInternetDialog();
        }
    }
    /**
     * Holds the recycler view and empty-text view bound by ButterKnife from the activity's layout;
     * RelativesActivity$ViewHolder_ViewBinding fills these fields.
     */
    static class ViewHolder {

        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;

        @BindView(R.id.tvEmptyText)
        TextView tvEmptyText;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }
}
