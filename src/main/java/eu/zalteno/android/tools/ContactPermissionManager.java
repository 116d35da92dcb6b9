/*
 * Shared singleton that asks for the contacts permission and gathers the contacts a person can be
 * picked from. A screen calls requestContactPermission, forwards the system's answer to
 * onRequestPermissionsResult, and calls loadContacts once permission is granted. LoadTask then
 * runs readContacts off the main thread, and DeliverTask hands the array back on the main looper.
 * Every phone book query goes through queryLocalContacts, which also serves findContact and
 * resolveAddress.
 */
package eu.zalteno.android.tools;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import eu.zalteno.android.activities.BaseActivity;
import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.backend.response.PersonListResponse;
import eu.zalteno.android.dialogs.YesNoDialogFragment;
import eu.zalteno.android.model.Person;
import eu.zalteno.android.model.PersonType;
import eu.zalteno.android.model.contact.Contact;
import eu.zalteno.android.model.contact.LocalContact;
import eu.zalteno.android.model.contact.RelatedContact;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Asks for READ_CONTACTS and loads the contacts a person can be picked from: e-mail addresses of
 * the phone book, Facebook friends and existing relations. Phone book lookups return nothing
 * while the permission is missing.
 */
public class ContactPermissionManager {
    /**
     * Marks this permission request so onRequestPermissionsResult can ignore results meant for
     * other requests. Other request codes in the same activity must not use this value.
     */
    private static final int REQUEST_CODE_CONTACTS = 4711;
    /**
     * Column order matters: queryLocalContacts reads index 0 as the address, 1 as the display name
     * and 2 as the contact id.
     */
    private static final String[] EMAIL_PROJECTION = new String[]{
            ContactsContract.CommonDataKinds.Email.ADDRESS,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Email.CONTACT_ID};

    private static ContactPermissionManager instance;

    public static ContactPermissionManager getInstance() {
        if (instance == null) {
            instance = new ContactPermissionManager();
        }
        return instance;
    }

    public boolean hasContactPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * After an earlier refusal the reason is shown first and the system asks once it is read.
     */
    public void requestContactPermission(BaseActivity activity, String title, String text) {
        // True only when the user refused before without choosing never to ask again. On a first
        // request it is false, and the system dialog opens directly.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS)) {
            // RationaleListener starts the system request only on a positive answer. Declining or
            // cancelling the message leaves the permission unrequested.
            activity.showMessageDialog(title, text, new RationaleListener(activity));
        } else {
            askForPermission(activity);
        }
    }

    static void askForPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CODE_CONTACTS);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, ContactsLoadListener listener) {
        if (requestCode != REQUEST_CODE_CONTACTS) {
            return;
        }
        // An empty result array, as when the request is interrupted, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }

    /**
     * Loads the sources in the given order on a background thread and hands the contacts,
     * without duplicates, to the listener on the main thread.
     */
    public void loadContacts(BaseActivity activity, List<Contact.Source> sources, ContactsLoadListener listener) {
        // The task gets only the application context, which it uses for the content resolver and
        // the API client; the listener is passed on as given.
        new Thread(new LoadTask(this, activity.getApplicationContext(), sources, listener)).start();
    }

    Contact[] readContacts(Context context, List<Contact.Source> sources) {
        // A LinkedHashSet uses Contact's equals to keep the first occurrence in source order and
        // drop later duplicates. For example, with sources [LOCAL, FACEBOOK], a contact found in
        // both keeps its phone book entry and position.
        Set<Contact> contacts = new LinkedHashSet<>();
        for (Contact.Source source : sources) {
            if (source == Contact.Source.LOCAL) {
                contacts.addAll(queryLocalContacts(context, null, null));
            } else if (source == Contact.Source.FACEBOOK) {
                List<Contact> friends = new ArrayList<>();
                FacebookManager.getInstance().fetchFriends(friends);
                contacts.addAll(friends);
            } else if (source == Contact.Source.RELATED) {
                // This call blocks on the loading thread. A null result adds nothing from this
                // source.
                List<PersonListResponse> related = new ZalteNoClient(context).getRelatedPersonsSync();
                if (related != null) {
                    // Only agent and witness relations, in either direction, become contacts.
                    for (Person person : PersonListResponse.filterByTypes(related, PersonType.MY_AGENT, PersonType.MY_WITNESS, PersonType.THEM_AGENT, PersonType.THEM_WITNESS)) {
                        contacts.add(new RelatedContact(person));
                    }
                }
            }
        }
        return contacts.toArray(new Contact[contacts.size()]);
    }

    /**
     * One LocalContact per e-mail row: the address is the key and the second line, and the
     * contact id (for the photo) is kept as its phone.
     */
    private List<Contact> queryLocalContacts(Context context, String selection, String[] selectionArgs) {
        List<Contact> contacts = new ArrayList<>();
        // Checked on every query, because the permission can be revoked while the app runs.
        if (!hasContactPermission(context)) {
            return contacts;
        }
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                EMAIL_PROJECTION, selection, selectionArgs, null);
        if (cursor == null) {
            return contacts;
        }
        try {
            while (cursor.moveToNext()) {
                String email = cursor.getString(0);
                // Rows with an empty or null address are skipped, so every LocalContact has a
                // usable key.
                if (!TextUtils.isEmpty(email)) {
                    contacts.add(new LocalContact(email, email, cursor.getString(1), String.valueOf(cursor.getLong(2))));
                }
            }
        } finally {
            // Closed in finally, so the cursor is released even if reading a row throws.
            cursor.close();
        }
        return contacts;
    }

    /**
     * The phone book entry with this e-mail address, or null.
     */
    public Contact findContact(Context context, String email) {
        if (TextUtils.isEmpty(email)) {
            return null;
        }
        List<Contact> contacts = queryLocalContacts(context,
                ContactsContract.CommonDataKinds.Email.ADDRESS + " = ? COLLATE NOCASE", new String[]{email});
        return contacts.isEmpty() ? null : contacts.get(0);
    }

    /**
     * A phone book contact's URI becomes that contact's e-mail address; any other address is
     * returned as it is.
     */
    public String resolveAddress(Context context, String address) {
        if (address == null || !address.startsWith(ContactsContract.Contacts.CONTENT_URI.toString())) {
            return address;
        }
        List<Contact> contacts = queryLocalContacts(context, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                new String[]{String.valueOf(ContentUris.parseId(Uri.parse(address)))});
        // If that contact has no e-mail row, the URI itself is returned. Otherwise the result is
        // the key, which queryLocalContacts sets to the address.
        return contacts.isEmpty() ? address : contacts.get(0).getKey();
    }

    public Bitmap loadContactPhoto(Context context, int contactId, boolean large) {
        if (!hasContactPermission(context)) {
            return null;
        }
        Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        // When large is true, the full-size photo is requested where one exists; otherwise the
        // thumbnail is returned.
        InputStream stream = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), contactUri, large);
        // Null when the contact has no photo or the data cannot be decoded.
        return stream != null ? BitmapFactory.decodeStream(stream) : null;
    }

    /**
     * onContactsLoaded arrives on the main thread. The two permission methods are called from
     * onRequestPermissionsResult on the caller's thread.
     */
    public interface ContactsLoadListener {
        void onPermissionGranted();

        void onContactsLoaded(Contact[] contacts);

        void onPermissionDenied();
    }

    static class RationaleListener implements YesNoDialogFragment.YesNoListener {
        final Activity activity;

        RationaleListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onNegative() {
        }

        @Override
        public void onPositive() {
            askForPermission(activity);
        }

        @Override
        public void onCancel() {
        }
    }

    static class LoadTask implements Runnable {
        final ContactPermissionManager manager;
        final Context context;
        final List<Contact.Source> sources;
        final ContactsLoadListener listener;

        LoadTask(ContactPermissionManager manager, Context context, List<Contact.Source> sources, ContactsLoadListener listener) {
            this.manager = manager;
            this.context = context;
            this.sources = sources;
            this.listener = listener;
        }

        @Override
        public void run() {
            final Contact[] contacts = manager.readContacts(context, sources);
            // Posting to the main looper lets the listener update views.
            new Handler(Looper.getMainLooper()).post(new DeliverTask(listener, contacts));
        }
    }

    static class DeliverTask implements Runnable {
        final ContactsLoadListener listener;
        final Contact[] contacts;

        DeliverTask(ContactsLoadListener listener, Contact[] contacts) {
            this.listener = listener;
            this.contacts = contacts;
        }

        @Override
        public void run() {
            // Runs on the main thread. The array may be empty but is never null.
            listener.onContactsLoaded(contacts);
        }
    }
}
