/*
 * Lets the user pick a contact from autocomplete suggestions, or falls back to the typed text.
 * Contacts come from ContactPermissionManager for the configured sources and are wrapped as
 * ContactSuggestion items in ContactSuggestionAdapter, whose filter matches the typed text. The
 * listener classes in this package receive the fragment and read or write its package-private
 * views, adapter, listener and selectedContact. The selection switches the layout between a
 * read-only user row with a remove icon and the editable field, and it is kept across recreation
 * through the saved-state bundle.
 */
package eu.zalteno.android.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import eu.zalteno.android.R;
import eu.zalteno.android.activities.BaseActivity;
import eu.zalteno.android.model.contact.Contact;
import eu.zalteno.android.model.contact.LocalContact;
import eu.zalteno.android.tools.ContactPermissionManager;
import eu.zalteno.android.tools.PersonTexts;
import eu.zalteno.android.views.AvatarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectContactFragment extends Fragment {
    /**
     * Set in onAttach and nulled in onDetach; loadContacts and onStart pass it to
     * ContactPermissionManager.
     */
    private BaseActivity activity;

    ViewHolder views;
    ContactSuggestionAdapter adapter;
    ContactSelectionListener listener;

    /**
     * Null means nothing is picked, and getContact then falls back to the typed text.
     */
    Contact selectedContact = null;
    /**
     * Used unless the arguments or a saved state supply another list.
     */
    private List<Contact.Source> sources = Arrays.asList(Contact.Source.FACEBOOK, Contact.Source.LOCAL, Contact.Source.RELATED);
    /**
     * One handler serves both loading and permission results, so the manager reaches
     * onPermissionGranted and onContactsLoaded through the same object.
     */
    private final ContactPermissionManager.ContactsLoadListener contactsListener = new ContactsLoadHandler(this);

    /**
     * Sources are stored as an int array under "arg.sources" and turned back into a list in
     * onCreate.
     */
    public static SelectContactFragment newInstance(List<Contact.Source> sources) {
        SelectContactFragment fragment = new SelectContactFragment();
        Bundle args = new Bundle();

        args.putIntArray("arg.sources", Contact.Source.toIntArray(sources));

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs views, so it may run only after onCreateView. It shows either the contact's two
     * display lines and avatar with etUser hidden, or etUser alone. etUser carries the
     * "populating" tag only while this method runs.
     */
    final void updateUserView() {
        views.etUser.setTag("populating");
        if (selectedContact != null) {
            views.tvUserLine0.setText(selectedContact.getDetail());
            final String[] contactDisplay = PersonTexts.getContactDisplay(getContext(), selectedContact);
            views.tvUserLine0.setText(contactDisplay[0]);
            views.tvUserLine1.setText(contactDisplay[1]);
            views.containerUser.setVisibility(View.VISIBLE);
            views.etUser.setVisibility(View.GONE);

            views.ivUserAvatar.setContact(selectedContact, AvatarView.AvatarSize.SMALL);
        } else {
            views.containerUser.setVisibility(View.GONE);
            views.etUser.setVisibility(View.VISIBLE);
        }
        views.etUser.setTag(null);
    }

    /**
     * The adapter must exist before loadContacts, because ContactsLoadHandler writes into
     * fragment.adapter when contacts arrive. With a threshold of 3, typing "an" shows no
     * suggestions and "ann" starts filtering.
     */
    private void setupViews() {
        this.adapter = new ContactSuggestionAdapter(getContext());
        loadContacts();
        views.etUser.setThreshold(3);
        views.etUser.setAdapter(this.adapter);
        views.etUser.setOnItemClickListener(new ContactItemClickListener(this));
        views.etUser.setOnEditorActionListener(new ContactEditorActionListener(this));
        views.ivRemove.setOnClickListener(new ClearContactClickListener(this));
        views.etUser.addTextChangedListener(new ContactTextWatcher(this));
    }

    public void clearContact() {
        this.selectedContact = null;
        views.etUser.setText("");
        updateUserView();
    }

    public void setListener(ContactSelectionListener listener) {
        this.listener = listener;
    }
    /**
     * Passing null hides the user row like clearContact does, but it keeps whatever text is typed.
     */
    public void setContact(Contact contact) {
        this.selectedContact = contact;
        updateUserView();
    }
    /**
     * Returns the picked contact first. Otherwise, non-empty typed text is wrapped in a new
     * LocalContact, so "Bob" gives LocalContact("Bob", "Bob", null, null). An empty field gives
     * null.
     */
    public Contact getContact() {
        if (this.selectedContact != null) {
            return this.selectedContact;
        }
        if (!TextUtils.isEmpty(views.etUser.getText().toString())) {
            String textEntry = views.etUser.getText().toString();
            return new LocalContact(textEntry, textEntry, null, null);
        }
        return null;
    }

    /**
     * The result arrives through contactsListener, which refills the adapter.
     */
    public void loadContacts() {
        ContactPermissionManager.getInstance().loadContacts(activity, this.sources, this.contactsListener);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (BaseActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments override the default sources; a fragment built without newInstance keeps the
        // defaults.
        if (getArguments() != null && getArguments().containsKey("arg.sources")) {
            this.sources = Contact.Source.toList(getArguments().getIntArray("arg.sources"));
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_contact, container, false);
        this.views = new ViewHolder(view);
        // "bundle.sources" is saved only next to a selected contact, so both are restored
        // together; without them, sources stay as onCreate set them.
        if (savedInstanceState != null && savedInstanceState.containsKey("bundle.contact")) {
            this.selectedContact = savedInstanceState.getParcelable("bundle.contact");
            this.sources = Contact.Source.toList(savedInstanceState.getIntArray("bundle.sources"));
        }
        setupViews();
        updateUserView();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the manager together with the same handler used for loading.
        ContactPermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, contactsListener);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Sources are written only alongside a selected contact, which matches the key check in
        // onCreateView.
        if (this.selectedContact != null) {
            savedInstanceState.putParcelable("bundle.contact", this.selectedContact);
            savedInstanceState.putIntArray("bundle.sources", Contact.Source.toIntArray(this.sources));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final ContactPermissionManager cpm = ContactPermissionManager.getInstance();
        // Requests contact permission each time the fragment starts without it, passing the
        // access_contact and access_contact_text strings.
        if (!cpm.hasContactPermission(this.activity)) {
            cpm.requestContactPermission(this.activity, getString(R.string.access_contact), getString(R.string.access_contact_text));
        }
    }

    static class ViewHolder {
        @BindView(R.id.containerUser)
        ViewGroup containerUser;

        @BindView(R.id.tvUserLine0)
        TextView tvUserLine0;
        @BindView(R.id.tvUserLine1)
        TextView tvUserLine1;
        @BindView(R.id.ivUserAvatar)
        eu.zalteno.android.views.AvatarView ivUserAvatar;
        @BindView(R.id.etUser)
        AutoCompleteTextView etUser;

        @BindView(R.id.ivRemove)
        ImageView ivRemove;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }


    /**
     * Pairs a contact with the strings the filter searches: the contact's detail, plus the first
     * name for a LocalContact. The list is built once, in the constructor.
     */
    static class ContactSuggestion {

        final Contact contact;
        final List<String> searchableTexts;

        ContactSuggestion(Contact contact) {
            this.contact = contact;
            this.searchableTexts = buildSearchableTexts(contact);
        }
        private List<String> getSearchableTexts() {
            return this.searchableTexts;
        }
        @NonNull
        private static List<String> buildSearchableTexts(Contact contact) {
            List<String> searchableTexts = new ArrayList<>();
            // Null entries are allowed here; the filter skips them.
            searchableTexts.add(contact.getDetail());
            if (contact instanceof LocalContact) {
                searchableTexts.add(((LocalContact)contact).getFirstName());
            }
            return searchableTexts;
        }

        /**
         * Filter.convertResultToString defaults to toString, so this is the text
         * AutoCompleteTextView puts into the field on a pick, before ContactItemClickListener
         * empties it.
         */
        @Override
        public String toString() {
            return this.contact.toString();
        }
    }


    /**
     * allItems holds the full set and visibleItems the current filter result. getCount, getItem,
     * getItemId and getView all read visibleItems, so the ArrayAdapter's own list only mirrors
     * adds and clears.
     */
    class ContactSuggestionAdapter extends ArrayAdapter<ContactSuggestion> implements Filterable {
        private List<ContactSuggestion> visibleItems = new ArrayList<>();
        private List<ContactSuggestion> allItems = new ArrayList<>();
        private ContactSuggestionFilter filter;

        /**
         * add and clear change all three lists together, so right after a load both lists hold
         * every suggestion until a filter runs.
         */
        @Override
        public void add(ContactSuggestion object) {
            super.add(object);
            this.visibleItems.add(object);
            this.allItems.add(object);
        }
        @Override
        public void clear() {
            super.clear();
            this.visibleItems.clear();
            this.allItems.clear();
        }

        private ContactSuggestionAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public int getCount() {
            return this.visibleItems.size();
        }

        @Override
        public Filter getFilter() {
            if (this.filter == null) {
                this.filter =  new ContactSuggestionFilter();
            }
            return this.filter;
        }


        @Override
        public ContactSuggestion getItem(int position) {
            return this.visibleItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // ContactSuggestion does not override hashCode, so each id is the object's identity
            // hash.
            return this.visibleItems.get(position).hashCode();
        }

        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_person_selection, parent, false);
            }
            ContactSuggestion suggestion = getItem(position);
            if (suggestion != null) {
                TextView tvUserLine0 = convertView.findViewById(R.id.tvUserLine0);
                TextView tvUserLine1 = convertView.findViewById(R.id.tvUserLine1);
                AvatarView ivUserAvatar = convertView.findViewById(R.id.ivUserAvatar);

                final String[] contactDisplay = PersonTexts.getContactDisplay(getContext(), suggestion.contact);
                tvUserLine0.setText(contactDisplay[0]);
                tvUserLine1.setText(contactDisplay[1]);

                ivUserAvatar.setContact(suggestion.contact, AvatarView.AvatarSize.SMALL);
            }
            return convertView;
        }

        private class ContactSuggestionFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                if (constraint == null || constraint.length() == 0) {
                    results.values = allItems;
                    results.count = allItems.size();
                } else {
                    final List<ContactSuggestion> list = new ArrayList<ContactSuggestion>();
                    final String query = constraint.toString().toLowerCase();
                    for (ContactSuggestion contactSuggestion : allItems) {
                        List<String> searchableTexts = contactSuggestion.getSearchableTexts();
                        if (searchableTexts == null) continue;
                        found:
                        {
                            for (String searchableText : searchableTexts) {
                                if (searchableText == null) continue;
                                if (searchableText.toLowerCase().contains(query)) {
                                    list.add(contactSuggestion);
                                    break found;
                                }
                            }
                        }
                    }
                    results.values = list;
                    results.count = list.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // On a non-empty result, visibleItems becomes the result list; for an empty query
                // that list is allItems itself.
                if (results.count == 0) {
                    notifyDataSetInvalidated();
                } else {
                    //noinspection unchecked
                    visibleItems = ((List<ContactSuggestion>)results.values);
                    notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * Implemented by the host to hear about a pick from the suggestions (onContactSelected) and a
     * Done press in the text field (onSubmit).
     */
    public interface ContactSelectionListener {
        void onContactSelected();
        void onSubmit();
    }
}
