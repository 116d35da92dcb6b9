/*
 * Shows one list screen for a person whose death has been reported. loadItems builds a header with
 * the person's name, birthday and the time left until information release, then a confirmation or
 * own-report card, then the sorted related persons with a divider wherever alive status changes.
 * The person and its type come from intent extras written by createIntent, and the methods that
 * need the person reread it from the intent rather than keeping it in a field.
 * showStartProcessDialog and showConfirmAliveDialog open yes/no dialogs whose answers go to
 * DeceasedProfileReportDeathListener and DeceasedProfileWithdrawReportListener.
 */
package eu.zalteno.android.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.zalteno.android.R;
import eu.zalteno.android.adapters.ApproveDeceasedProfileAdapter;
import eu.zalteno.android.adapters.base.ItemListAdapter;
import eu.zalteno.android.adapters.items.CategoryItem;
import eu.zalteno.android.adapters.items.DividerItem;
import eu.zalteno.android.adapters.items.PersonItem;
import eu.zalteno.android.adapters.items.StringItem;
import eu.zalteno.android.dialogs.BaseDialogFragment;
import eu.zalteno.android.dialogs.YesNoDialogFragment;
import eu.zalteno.android.model.Person;
import eu.zalteno.android.model.PersonType;
import eu.zalteno.android.model.SubPerson;
import eu.zalteno.android.tools.PersonTexts;
import eu.zalteno.android.tools.SessionManager;
import eu.zalteno.android.tools.firebase.AnalyticsTracker;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApproveDeceasedProfileActivity extends BaseActivity implements AnalyticsTracker.ScreenInfo {

    /**
     * Set in initViews and null before that, so setupRecyclerView and anything else touching the
     * recycler view must run after it.
     */
    private ViewHolder viewHolder;

    private final ApproveDeceasedProfileAdapter.ApproveDeceasedActionListener adapterListener = new ApproveDeceasedClickListener(this);
    /**
     * The adapter starts with no items, and loadItems supplies them once the view is set up; the
     * listener is handed this activity.
     */
    private final ApproveDeceasedProfileAdapter adapter = new ApproveDeceasedProfileAdapter(null, adapterListener);

    /**
     * The type is stored as its ordinal, which getSubtitle maps back through PersonType.values(),
     * so reordering the enum constants changes what an existing intent means.
     */
    public static Intent createIntent(
            Context context,
            Person person,
            PersonType personType
    ) {
        Intent intent = new Intent(context, ApproveDeceasedProfileActivity.class);
        intent.putExtra("extra.person", person);
        intent.putExtra("extra.person.type", personType.ordinal());
        return intent;
    }

    @Override
    int getLayoutResId() {
        return R.layout.activity_list;
    }

    @Override
    int getTitleResId() {
        return R.string.activity_title_relative_profile;
    }

    @Override
    int getMenuResId() {
        return 0;
    }

    /**
     * Builds the full row list from the intent's person and hands it to the adapter in one call.
     */
    private void loadItems() {
        Person person = getIntent().getParcelableExtra("extra.person");
        List<ItemListAdapter.ListItem> items = new ArrayList<>();
        if (person != null) {
            // Days, hours and minutes joined by the localized "and"
            PeriodFormatterBuilder builder = new PeriodFormatterBuilder();
            builder.appendDays();
            builder.appendSuffix(" " + getString(R.string.period_formatter_day), " " + getString(R.string.period_formatter_days));
            builder.appendSeparator(" " + getString(R.string.period_formatter_and) + " ");
            builder.appendHours();
            builder.appendSuffix(" " + getString(R.string.period_formatter_hour), " " + getString(R.string.period_formatter_hours));
            builder.appendSeparator(" " + getString(R.string.period_formatter_and) + " ");
            builder.appendMinutes();
            builder.appendSuffix(" " + getString(R.string.period_formatter_minute), " " + getString(R.string.period_formatter_minutes));
            // Each unit gets its singular or plural suffix resource; there is no seconds field, so
            // leftover seconds are not printed.
            PeriodFormatter pf = builder.toFormatter();

            String dayAndTime;
            if (person.getInformationReleaseCounter() != null) {
                // Remaining time is the release counter minus the current UTC instant; for
                // example, a counter 3 hours 5 minutes ahead gives hours 3 and minutes 5, printed
                // with their suffixes joined by the localized and separator.
                dayAndTime = pf.print(new Duration(person.getInformationReleaseCounter().getMillis() - new DateTime(DateTimeZone.UTC).getMillis()).toPeriod());
            } else {
                // Without a counter, the time reads as the unknown text in square brackets.
                dayAndTime = String.format("[%s]", getString(R.string.unknown));
            }

            String subtitle;
            if (person.getBirthday() != null) {
                // The birthday is printed in medium date style, and the no-birthday format takes
                // only the time text.
                subtitle = String.format(getString(R.string.dead_shown), DateTimeFormat.mediumDate().print(person.getBirthday().getDate()), dayAndTime);
            } else {
                subtitle = String.format(getString(R.string.dead_shown_no_birthday), dayAndTime);
            }

            // The header row carries the person itself alongside its name and the built subtitle,
            // marked as needing action.
            items.add(new CategoryItem(
                    CategoryItem.Status.ACTION_REQUIRED,
                    person.getName(),
                    subtitle,
                    person
            ));
            // CONFIRMATION VIEW
            if (!person.isReportedDeathByMe()) {
                // When someone else reported the death, the card names the reporter and asks for
                // confirmation; it passes true where the own-report card passes false.
                items.add(new ApproveDeceasedProfileAdapter.ApproveDeceasedItem(
                        getString(R.string.confirmation),
                        String.format(getString(R.string.confirm_for_us), person.getDeathReporter(), person.getName()),
                        true
                ));
            } else if (person.isReportedDeathByMe()) {
                // When the current user made the report, the card only states that, with the flag
                // false.
                items.add(new ApproveDeceasedProfileAdapter.ApproveDeceasedItem(
                        String.format(getString(R.string.death_reported_by_me_title), person.getName()),
                        String.format(getString(R.string.death_reported_by_me_text), person.getName()),
                        false
                ));
            } else {
                items.add(new ApproveDeceasedProfileAdapter.ApproveDeceasedItem(
                        getString(R.string.death_confirmed),
                        String.format(getString(R.string.death_already_confirmed), person.getName()),
                        false
                ));
            }
            if (person.getRelatedPersons() != null && person.getRelatedPersons().size() > 0) {
                // Copied so that removing the user and sorting leave the person's own list
                // unchanged.
                List<SubPerson> relatedPersons = new ArrayList<>(person.getRelatedPersons());
                if (SessionManager.getInstance().getUser() != null) {
                    // Remove current user from list of related persons
                    relatedPersons.remove(new SubPerson(SessionManager.getInstance().getUser().getId()));
                }
                Collections.sort(relatedPersons, new SubPersonComparator(this));
                // Checked again because removing the current user can leave the list empty, in
                // which case no heading is added either.
                if (relatedPersons.size() > 0) {
                    items.add(new StringItem(
                            this,
                            R.string.bestaetigungsliste
                    ));
                    // Null means no row has been added yet, so no divider goes before the first
                    // person.
                    Boolean lastIsAlive = null;
                    for (SubPerson subPerson : relatedPersons) {
                        boolean alive = subPerson.isAlive();
                        // A divider goes in at each change of alive status: alive, alive, dead
                        // gives one divider before the dead entry, while alive, dead, alive gives
                        // two, so how the groups look depends on the comparator's order.
                        if (lastIsAlive != null && alive != lastIsAlive) {
                            items.add(new DividerItem());
                        }
                        items.add(new PersonItem(
                                subPerson,
                                PersonTexts.getSubPersonStatusText(this, subPerson),
                                true,
                                false,
                                subPerson.isAlive()
                        ));
                        lastIsAlive = alive;
                    }
                }
            }
        }
        // Runs even when the intent has no person, in which case the adapter gets an empty list.
        adapter.setItems(items);
    }

    private void setupRecyclerView() {
        viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewHolder.recyclerView.setAdapter(adapter);
    }

    /**
     * Order matters: binding must happen before setupRecyclerView reads recyclerView, and the
     * adapter is attached before loadItems fills it.
     */
    @Override
    void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        viewHolder = new ViewHolder(this);
        setupRecyclerView();
        loadItems();
    }

    /**
     * Opens a yes/no dialog to start the death process for the intent's person; a yes answer goes
     * to DeceasedProfileReportDeathListener, and nothing opens if the intent has no person.
     */
    final void showStartProcessDialog() {
        Person person = getIntent().getParcelableExtra("extra.person");
        if (person != null) {
            YesNoDialogFragment yesNoDialogFragment = YesNoDialogFragment.newInstance(
                    getString(R.string.confirmation_confirm),
                    String.format(getString(R.string.start_process), person.getName(), person.getName(), person.getName(), person.getName(), person.getName(), person.getName()),
                    getString(R.string.cancel),
                    getString(R.string.yes),
                    BaseDialogFragment.ButtonStyle.EMBER
            );
            yesNoDialogFragment.setListener(
                    new DeceasedProfileReportDeathListener(this, person)
            );
            // Both dialogs in this class are shown under this same tag.
            yesNoDialogFragment.show(getSupportFragmentManager(), "fragment_report_dead");
        }
    }

    /**
     * Asks the user to confirm the person is alive. A yes answer is handled by
     * DeceasedProfileWithdrawReportListener.
     */
    final void showConfirmAliveDialog() {
        Person person = getIntent().getParcelableExtra("extra.person");
        if (person != null) {
            YesNoDialogFragment yesNoDialogFragment = YesNoDialogFragment.newInstance(
                    getString(R.string.confirmation_confirm),
                    String.format(getString(R.string.confirm_alive), person.getName()),
                    getString(R.string.cancel),
                    getString(R.string.yes),
                    BaseDialogFragment.ButtonStyle.EMBER
            );
            yesNoDialogFragment.setListener(
                    new DeceasedProfileWithdrawReportListener(this, person)
            );
            yesNoDialogFragment.show(getSupportFragmentManager(), "fragment_report_dead");
        }
    }

    @Override
    public String getSubtitle() {
        // A missing extra defaults to 0, the first PersonType constant; an ordinal outside the
        // enum throws ArrayIndexOutOfBoundsException.
        PersonType type = PersonType.values()[getIntent().getIntExtra("extra.person.type", 0)];
        return AnalyticsTracker.getScreenTypeName(type);
    }

    @Override
    public AnalyticsTracker.ScreenName getScreenName() {
        return AnalyticsTracker.ScreenName.RELATIVE_PROFILE;
    }

    /**
     * Holds the bound views; recyclerView is filled by the binding class, which fails when the
     * layout lacks that id.
     */
    static class ViewHolder {

        @BindView(R.id.recyclerView) RecyclerView recyclerView;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }

}
