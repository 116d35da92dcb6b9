package eu.zalteno.android.model.contracts;

import eu.zalteno.android.model.PersonalDetail;
import eu.zalteno.android.model.contact.Contact;

import f.a.a.b_2;

/**
 * Read-only view of one detail of a contact, with its label, type and check state.
 */
public interface ContactItem {
    Contact getContact();
    PersonalDetail.Type getType();
    String getLabel();
    String getDetail();
    boolean isChecked();
    String getTitle();
    String getIcon();
    b_2 getDate();
}
