/*
 * Shows the signed-in user's profile: a header for the user followed by their personal details,
 * with a sheet for adding more details and an avatar upload. Details arrive in detailsCallback,
 * which stores them, calls updateList and then loads icons; the add sheet opens only once those
 * icons are ready. Whether the data came from cache is kept in fromCache, which blocks adding and
 * triggers a fresh user fetch after re-login. The user, details and cache flag survive recreation
 * through saved state and are shown again through the same callback.
 */
package eu.zalteno.android.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import eu.zalteno.android.R;
import eu.zalteno.android.adapters.PersonalDetailListAdapter;
import eu.zalteno.android.adapters.items.CategoryItem;
import eu.zalteno.android.adapters.items.ContactItem;
import eu.zalteno.android.adapters.viewholder.PersonalDetailViewHolder;
import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.backend.response.UserResponse;
import eu.zalteno.android.model.PersonalDetail;
import eu.zalteno.android.tools.ItemSelection;
import eu.zalteno.android.tools.SessionManager;
import eu.zalteno.android.tools.firebase.AnalyticsTracker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyProfileActivity extends BaseActivity implements AnalyticsTracker.ScreenInfo {

    public static Intent createIntent(Context context) {
        return new Intent(context, MyProfileActivity.class);
    }

    public void openCreateDetail(PersonalDetail page) {
        // Opens the detail editor in create mode under request 345; onActivityResult reloads the
        // list only when that request returns result 8073.
        startActivityForResult(PersonalDetailActivity.createIntent(this, page, false, PersonalDetailActivity.PersonalDetailMode.CREATE), 345);
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public AnalyticsTracker.ScreenName getScreenName() {
        return AnalyticsTracker.ScreenName.MY_PROFILE;
    }

    /**
     * Binds the list and the add button from the activity layout through ButterKnife; viewHolder
     * stays null until initViews creates it.
     */
    static class ViewHolder {
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        @BindView(R.id.btnAddMore)
        FloatingActionButton btnAddMore;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }

    MyProfileActivity.ViewHolder viewHolder;
    SessionManager.User user;
    ItemSelection iconHelper;
    boolean addSheetPending;
    private final PersonalDetailViewHolder.PersonalDetailListener<PersonalDetail> detailClickListener = new MyProfileDetailListener(this);
    private final View.OnClickListener avatarClickListener = new MyProfileAvatarClickListener(this);
    /**
     * True when the shown data came from cache; it blocks the add sheet, makes reLogin fetch the
     * user again, and is kept across recreation.
     */
    boolean fromCache;

    /**
     * Gets both listeners at field initialization, which works because they are declared above it
     * and fields initialize in textual order.
     */
    private PersonalDetailListAdapter<PersonalDetail> adapter = new PersonalDetailListAdapter<>(detailClickListener,
                                                                                                avatarClickListener);

    List<PersonalDetail> details = new ArrayList<>();

    final void showNoInternetDialog() {
        showErrorDialog(getString(R.string.dialog_no_internet_title), getString(R.string.dialog_no_internet_message), null);
    }

    @Override
    int getLayoutResId() {
        return R.layout.activity_profile;
    }

    @Override
    int getMenuResId() {
        return 0;
    }

    @Override
    int getTitleResId() {
        return R.string.activity_title_my_profile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 345 reloads only with result 8073; request 1024 uploads the returned image only
        // on RESULT_OK; all other requests go to the base class.
        if (requestCode == 345 && resultCode == 8073) {
            reloadDetails();
        } else if (requestCode == 1024) {
            if (resultCode == RESULT_OK) {
                uploadAvatar(data.getData());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Made first, since a restored list loads its icons while the views are set up.
        iconHelper = new ItemSelection(this);
        super.onCreate(savedInstanceState);

        // Without a session the login screen is opened and this activity is finished.
        if (!SessionManager.getInstance().isLoggedIn()) {
            startActivity(LoginActivity.createIntent(this));
            finish();
        }
    }

    /**
     * Reads the picked image as a bitmap, then shows progress and hands the bitmap to the API
     * client with avatarUploadCallback, which receives the response.
     */
    private void uploadAvatar(Uri imageUri) {
        ZalteNoClient client = getApiClient();
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
            // The URL is set locally once the image is read, before the upload.
            this.user.setAvatarUrl(imageUri.toString());
            showProgress(getString(R.string.please_wait), getString(R.string.updating));
            client.uploadProfilePicture(bitmap, avatarUploadCallback);
        } catch (IOException e) {
            // A failed image read uploads nothing and says so.
            e.printStackTrace();
            showErrorDialog(getString(R.string.error), getString(R.string.error_uploading), null);
        }
    }

    private ZalteNoClient.ResultCallback<UserResponse> avatarUploadCallback = new MyProfileUploadCallback(this);

    ZalteNoClient.ResultCallback<UserResponse> profileCallback = new MyProfileSaveCallback(this);

    @Override
    protected void onResume() {
        super.onResume();
        showRatingIfNeeded();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys are the ones initViews reads back; details is copied into an ArrayList
        // because putParcelableArrayList takes that type.
        super.onSaveInstanceState(outState);
        if (user != null) {
            outState.putParcelable("state.user", user);
        }
        if (details != null) {
            outState.putParcelableArrayList("state.details", new ArrayList<>(details));
        }
        outState.putBoolean("state.from.cache", fromCache);
    }

    @Override
    public void reLogin() {
        super.reLogin();
        // After the base re-login step, cached data triggers a fresh user fetch so live data can
        // replace it.
        if (fromCache) {
            fetchUser();
        }
    }

    // Gives the callbacks of this package access to the private detail filter.
    static List getSelectableDetails(List list) {
        return filterDetails(list);
    }

    /**
     * Keeps details whose kind is "2", in list order: for kinds "1", "2", "2" the result holds the
     * last two. These are the details whose icons are loaded for the add sheet.
     */
    private static List<ItemSelection.Selectable> filterDetails(List<PersonalDetail> details) {
        List<ItemSelection.Selectable> result = new ArrayList<>(details.size());
        for (PersonalDetail detail : details) {
            if (detail.getKind().equals("2")) {
                result.add(detail);
            }
        }
        return result;
    }

    // Gives the callbacks of this package access to the private list update.
    static void showDetails(MyProfileActivity activity, boolean fromCache) {
        activity.updateList(fromCache);
    }

    @Override
    void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The adapter is attached here; the add button starts invisible and becomes visible once
        // updateList sees a non-empty details list.
        viewHolder = new MyProfileActivity.ViewHolder(this);
        viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewHolder.recyclerView.setAdapter(adapter);
        viewHolder.btnAddMore.setOnClickListener(new MyProfileAddClickListener(this));
        viewHolder.btnAddMore.setVisibility(View.INVISIBLE);
        if (super.getRefreshLayout() != null) {
            super.getRefreshLayout().setOnRefreshListener(new MyProfileRefreshListener(this));
        }
        // Restored state skips the network: the saved user and details go through the same success
        // path as fetched ones.
        if (savedInstanceState != null) {
            user = savedInstanceState.getParcelable("state.user");
            details = savedInstanceState.getParcelableArrayList("state.details");
            fromCache = savedInstanceState.getBoolean("state.from.cache", false);
            // Shown as a loaded list is, so the icons of the add sheet load again.
            detailsCallback.onSuccess(details, fromCache);
        } else {
            fetchUser();
        }
    }

    /**
     * Builds the items: a header for the user, then each shown detail as a contact item, with
     * messages that have a recipient sorted by ProfileItemDateComparator and inserted where the
     * first message would have been. Nothing reaches the adapter while user is null.
     */
    private void updateList(boolean fromCache) {
        this.fromCache = fromCache;
        viewHolder.btnAddMore.setVisibility(details != null && details.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        List items = new ArrayList<>();
        if (user != null) {
            // The header subtitle is the born_on text with the formatted birthday, or empty when
            // no birthday is set.
            items.add(new CategoryItem(CategoryItem.Status.STANDARD,
                                       user.getName(),
                                       user.getBirthday() != null ? String.format(getString(R.string.born_on),
                                                                                  user.getBirthday() != null
                                                                                  ? user.getBirthday()
                                                                                      .formatDate()
                                                                                  : getString(R.string.undefined)) : "",
                                       user));
            // Insert position for the sorted messages; it stays 0 when no message detail exists,
            // and then inserting the empty list changes nothing. The header sits at 0, so any
            // found message gives at least 1.
            int firstMessage = 0;
            List messages = new ArrayList<>();
            for (PersonalDetail detail : this.details) {
                // A detail is listed when its kind is "1" or it is checked; the rest are left out
                // here.
                if (detail.getKind().equals("1") || detail.isChecked()) {
                    if (detail.getType() == PersonalDetail.Type.MESSAGE) {
                        if (firstMessage == 0) {
                            firstMessage = items.size();
                        }

                        // Messages with a recipient are collected and inserted sorted at the first message position
                        if (detail.getRecipient() != null) {
                            messages.add(new ContactItem(ContactItem.Status.STANDARD, detail, fromCache));
                        } else {
                            items.add(new ContactItem(ContactItem.Status.STANDARD, detail, fromCache));
                        }
                    } else {
                        items.add(new ContactItem(ContactItem.Status.STANDARD, detail, fromCache));
                    }
                }
            }
            Collections.sort(messages, new ProfileItemDateComparator(this));
            // Example: header C and detail A are added, message M1 with a recipient sets
            // firstMessage to 2 and is held back, message M2 without one is appended to give C, A,
            // M2, and this insert yields C, A, M1, M2.
            items.addAll(firstMessage, messages);
            adapter.setItems(items);
        }
    }

    /**
     * Shows the progress bar and requests the details again; the answer goes to detailsCallback,
     * which rebuilds the list on success.
     */
    final void reloadDetails() {
        showProgressBar();
        getApiClient().getPersonalDetails(detailsCallback);
    }

    /**
     * Used by reloadDetails, both retry listeners and the restore in initViews, so all of them
     * share one display path.
     */
    final ZalteNoClient.ResultCallback<List<PersonalDetail>> detailsCallback = new PersonalDetailsCallback(this);

    final void fetchUser() {
        showProgressBar();
        SessionManager.getInstance().fetchUserInformation(this, new MyProfileSessionCallback(this));
    }

    final void showAddDetailSheet() {
        // Adding needs live data, so cached data shows the no-internet dialog instead of the
        // sheet.
        if (fromCache) {
            showNoInternetDialog();
            return;
        }

        // If icons are still loading, the sheet waits and addSheetPending marks that it should open
        // once they are ready.
        if (!iconHelper.isReady()) {
            showProgressBar();
            addSheetPending = true;
        } else {
            hideProgressBar();
            // Filled with the same ids used for the menu items and passed to
            // PersonalDetailMenuListener by reference, so the listener sees the entries added
            // after setListener.
            final Map identifiers = new HashMap<>();
            com.kennyc.bottomsheet.BottomSheet.Builder builder = new com.kennyc.bottomsheet.BottomSheet.Builder(this);
            builder.setTitle(R.string.new_entry_title);
            builder.setListener(new PersonalDetailMenuListener(this, identifiers));
            for (PersonalDetail detail : details) {
                // Only kind "2" details that are not yet checked are offered, each with its icon
                // from iconHelper.
                if (detail.getKind().equals("2") && !detail.isChecked()) {
                    identifiers.put(detail.getId(), detail);
                    builder.addMenuItem(new com.kennyc.bottomsheet.menu.BottomSheetMenuItem(this,
                                                       detail.getId(),
                                                       detail.getTitle(),
                                                       iconHelper.getIcon(detail)));
                }
            }

            builder.show();
        }
    }
}
