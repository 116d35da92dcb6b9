/*
 * Read-only view of one contact entry for display, giving its contact, detail type, label, detail
 * text, title, icon, date and checked state.
 */
package eu.zalteno.android.model.contracts;

import eu.zalteno.android.model.PersonalDetail;
import eu.zalteno.android.model.contact.Contact;

import org.joda.time.DateTime;

public interface ContactItem {
    Contact getContact();
    PersonalDetail.Type getType();
    String getLabel();
    String getDetail();
    boolean isChecked();
    String getTitle();
    String getIcon();
    DateTime getDate();
}
