/*
 * Shows a deceased person's profile as one recycler list built from posthumous information, which
 * is either fetched from the backend or restored from saved state. The list holds a header row,
 * then pending actions, messages left and documents. The person and person type arrive as intent
 * extras, and each method that needs the person reads it again from the intent. initViews first
 * renders with no info, which yields only the header row. It then restores the info from the
 * bundle or starts a fetch whose callback is given this activity. The adapter receives listener
 * objects that are each constructed with this activity.
 */
package eu.zalteno.android.activities;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.zalteno.android.R;
import eu.zalteno.android.adapters.PersonalDetailsMixedAdapter;
import eu.zalteno.android.adapters.items.ActionRow;
import eu.zalteno.android.adapters.items.CategoryItem;
import eu.zalteno.android.adapters.items.ContactItem;
import eu.zalteno.android.adapters.items.LabelItem;
import eu.zalteno.android.adapters.items.StringItem;
import eu.zalteno.android.adapters.items.TitledItem;
import eu.zalteno.android.adapters.viewholder.ActionViewHolder;
import eu.zalteno.android.adapters.viewholder.DocumentViewHolder;
import eu.zalteno.android.adapters.viewholder.PersonalDetailViewHolder;
import eu.zalteno.android.backend.response.PosthumInfoResponse;
import eu.zalteno.android.dialogs.BaseDialogFragment;
import eu.zalteno.android.dialogs.YesNoDialogFragment;
import eu.zalteno.android.model.Actions;
import eu.zalteno.android.model.Person;
import eu.zalteno.android.model.PersonType;
import eu.zalteno.android.model.PosthumDocument;
import eu.zalteno.android.model.PosthumPersonalDetail;
import eu.zalteno.android.tools.firebase.AnalyticsTracker;

import org.joda.time.format.DateTimeFormat;

import java.util.ArrayList;
import java.util.List;

public class DeceasedProfileActivity extends BaseActivity implements AnalyticsTracker.ScreenInfo {

  private ViewHolder viewHolder;

  private PosthumInfoResponse posthumInfo;

  private final PersonalDetailViewHolder.PersonalDetailListener personalDetailListener = new DeceasedPersonalDetailListener(this);
  private final DocumentViewHolder.DocumentListener documentListener = new DeceasedDocumentListener(this);
  private final ActionViewHolder.ActionListener actionListener = new DeceasedActionListener(this);
  /**
   * adapter is declared after the three listeners because its initialiser reads them, and field
   * initialisers run in declaration order.
   */
  private final PersonalDetailsMixedAdapter adapter =
    new PersonalDetailsMixedAdapter(personalDetailListener, documentListener, actionListener);

  /**
   * Package-visible, unlike fromCache. When info is null it decides whether the agents-only label
   * is added.
   */
  boolean isLoaded = false;
  private boolean fromCache = false;

  /**
   * The person type is stored as its ordinal, so getSubtitle rebuilds it with PersonType.values().
   * Reordering that enum changes what existing intents decode to.
   */
  public static Intent createIntent(Context context, Person person, PersonType personType) {
    Intent intent = new Intent(context, DeceasedProfileActivity.class);
    intent.putExtra("extra.person", person);
    intent.putExtra("extra.person.type", personType.ordinal());
    return intent;
  }

  /**
   * Rebuilds the whole item list on each call and replaces the adapter's contents. With no person
   * extra the list is empty, without even the header. fromCache is stored first because contact
   * and document rows receive it.
   */
  final void showPosthumInfo(PosthumInfoResponse posthumInfo, boolean fromCache) {
    this.fromCache = fromCache;
    this.posthumInfo = posthumInfo;

    Person person = getIntent().getParcelableExtra("extra.person");
    List listItems = new ArrayList<>();

    if (person != null) {
      String subText;
      boolean hasBirthday = person.getBirthday() != null;

      // With a birthday, the subtitle template gets two medium-format dates, birth then reported
      // death. Without one, the other template gets only the death date.
      if (hasBirthday) {
        subText = String.format(getString(R.string.born_at_died_on), DateTimeFormat.mediumDate().print(person.getBirthday().getDate()),
                                DateTimeFormat.mediumDate().print(person.getReportedDeathDate()));
      } else {
        subText = String.format(getString(R.string.born_at_died_on_no_birthday),
                                DateTimeFormat.mediumDate().print(person.getReportedDeathDate()));
      }

      listItems.add(new CategoryItem(CategoryItem.Status.DECEASED, person.getName(), subText, person));

      if (posthumInfo != null) {
        if (posthumInfo.getActions() != null) {
          List<ActionRow> actionRows = new ArrayList<>();

          if (posthumInfo.getActions().getMessages() != null) {
            Actions.Messages messages = posthumInfo.getActions().getMessages();

            // A message row appears only while the count is above 0 and no send date is set. Once
            // a send date is present, the next rebuild drops the row.
            if (messages.getCount() > 0 && messages.getSendDate() == null) {
              actionRows.add(new ActionRow(
                      R.drawable.ic_mail,
                      getString(R.string.last_messages),
                      String.format(getString(R.string.emails_awaiting), messages.getCount()),
                      null,
                      getString(R.string.send_now),
                      messages));
            }
          }

          if (posthumInfo.getActions().getFacebookPost() != null) {
            Actions.FacebookPost facebookPost = posthumInfo.getActions().getFacebookPost();

            // The Facebook row stays only while no post date is recorded.
            if (facebookPost.getPostDate() == null) {
              actionRows.add(new ActionRow(
                      R.drawable.ic_facebook_alt,
                      getString(R.string.last_facebook_post),
                      facebookPost.getText(),
                      facebookPost.getDate(),
                      getString(R.string.post_now),
                      facebookPost));
            }
          }

          // The heading is added only if at least one row passed its check, so an Actions object
          // whose rows are all done adds nothing.
          if (actionRows.size() > 0) {
            listItems.add(new StringItem(getString(R.string.action_needed)));
            listItems.addAll(actionRows);
          }
        }

        // A null list and an empty list are treated alike: neither adds the heading.
        if (posthumInfo.getPersonalInfo() != null && posthumInfo.getPersonalInfo().size() > 0) {
          listItems.add(new StringItem(String.format(getString(R.string.message_left), person.getName())));

          for (PosthumPersonalDetail personalDetail : posthumInfo.getPersonalInfo()) {
            listItems.add(new ContactItem(ContactItem.Status.DECEASED, personalDetail, this.fromCache));
          }
        }

        if (posthumInfo.getDocuments() != null && posthumInfo.getDocuments().size() > 0) {
          listItems.add(new StringItem(getString(R.string.organisatorial_information)));

          for (PosthumDocument document : posthumInfo.getDocuments()) {
            listItems.add(new TitledItem(TitledItem.Status.DECEASED, document, this.fromCache));
          }
        }
      } else {
        // With no info, the label appears only once isLoaded is true. The first call from
        // initViews passes null before anything is loaded, so it shows just the header.
        if (isLoaded) {
          listItems.add(new LabelItem(getString(R.string.error_only_agent_see_poshum_data)));
        }
      }
    }

    adapter.setItems(listItems);
  }

  /**
   * Unlike showPosthumInfo, this reads the person without a null check. The dialog is skipped when
   * the activity is finishing, so nothing is shown on a closing screen.
   */
  final void showFacebookShareDialog(final Actions.FacebookPost facebookPost) {
    Person person = getIntent().getParcelableExtra("extra.person");
    String title = String.format(getString(R.string.dialog_title_share_facebook), person.getName());
    String text = String.format(getString(R.string.dialog_message_share_facebook), person.getName(), person.getName());

    if (isFinishing()) {
      return;
    }

    YesNoDialogFragment dialog = YesNoDialogFragment.newInstance(
            title,
            text,
            getString(R.string.dialog_not_now),
            getString(R.string.ok),
            BaseDialogFragment.ButtonStyle.ACCENT);

    dialog.setListener(new ShareConfirmListener(this, person, facebookPost));
    dialog.show(getSupportFragmentManager(), "dialog_yes_no");
  }

  final void showSendMessagesDialog(Actions.Messages messages) {
    // A count above 1 picks the plural text; 1 or less picks the singular.
    String text = getString(messages.getCount() > 1 ? R.string.dialog_text_send_messages : R.string.dialog_text_send_message);

    showAccentYesNoDialog(getString(R.string.dialog_title_send_now), text, new SendMessagesConfirmListener(this));
  }

  /**
   * The clipboard gets the formatted intro followed directly by the post text, with no separator.
   * It is set before the intent starts, so it stays even when opening the page fails.
   */
  final void copyPostAndOpenFacebook(Person person, Actions.FacebookPost facebookPost) {
    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    String postText = String.format(getString(R.string.death_facebook_post), person.getName(), person.getName());
    ClipData data = ClipData.newPlainText("post", postText + facebookPost.getText());
    clipboard.setPrimaryClip(data);

    try {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/"));
      startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
      showErrorDialog(getString(R.string.error), getString(R.string.error_sharing), null);
    }
  }

  /**
   * Does nothing without a person extra, so no progress bar is shown then. The result returns
   * through PosthumInfoCallback, which holds this activity.
   */
  final void fetchPosthumInfo() {
    Person person = getIntent().getParcelableExtra("extra.person");

    if (person != null) {
      showProgressBar();
      getApiClient().getPosthumInformation(person, new PosthumInfoCallback(this));
    }
  }

  private void setupRecyclerView() {
    viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    viewHolder.recyclerView.setAdapter(adapter);
  }

  @Override
  void initViews(Bundle savedInstanceState) {
    super.initViews(savedInstanceState);

    // The holder must bind before setupRecyclerView, which reads its recyclerView field.
    viewHolder = new ViewHolder(this);
    setupRecyclerView();

    // Draws the header row at once, so the screen is not empty while info is restored or fetched.
    this.showPosthumInfo(null, false);

    // The key exists only if info was non-null when the state was saved, so a screen recreated
    // before info arrived fetches again. The flags are restored before rendering so the rows see
    // them.
    if (savedInstanceState != null && savedInstanceState.containsKey("state.posthuminfo")) {
      this.posthumInfo = savedInstanceState.getParcelable("state.posthuminfo");
      this.isLoaded = savedInstanceState.getBoolean("state.is.loaded");
      this.fromCache = savedInstanceState.getBoolean("state.is.from.cache");
      this.showPosthumInfo(posthumInfo, fromCache);
    } else {
      fetchPosthumInfo();
    }
  }

  @Override
  public String getSubtitle() {
    // Falls back to ordinal 0 when the extra is missing.
    return AnalyticsTracker.getScreenTypeName(PersonType.values()[getIntent().getIntExtra("extra.person.type", 0)]);
  }

  @Override
  public AnalyticsTracker.ScreenName getScreenName() {
    return AnalyticsTracker.ScreenName.RELATIVE_PROFILE;
  }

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
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // Info is saved only when present; both flags are always written.
    if (this.posthumInfo != null) {
      outState.putParcelable("state.posthuminfo", posthumInfo);
    }

    outState.putBoolean("state.is.loaded", this.isLoaded);
    outState.putBoolean("state.is.from.cache", this.fromCache);
  }

  /**
   * Binding looks up recyclerView by id in the activity's views and throws if it is missing.
   */
  static class ViewHolder {
    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    ViewHolder(Activity activity) {
      ButterKnife.bind(this, activity);
    }
  }
}
