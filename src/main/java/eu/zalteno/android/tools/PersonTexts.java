/*
 * Builds localized display strings for people, sub-people and contacts from their type, invitation
 * status, death report and source. Each method reads Android string resources through the given
 * Context and returns an empty string when no case matches. getContactDisplay instead returns a
 * two-element array whose entries stay null for a null contact.
 */
package eu.zalteno.android.tools;

import android.content.Context;
import android.text.TextUtils;

import eu.zalteno.android.R;
import eu.zalteno.android.model.Person;
import eu.zalteno.android.model.PersonType;
import eu.zalteno.android.model.SubPerson;
import eu.zalteno.android.model.contact.Contact;
import eu.zalteno.android.model.contact.LocalContact;

import org.joda.time.format.DateTimeFormat;

public class PersonTexts {
    /**
     * There are three outcomes: reported dead by someone else gives announced_dead, reported by
     * the current user gives the confirm text, and not reported gives an empty string.
     */
    public static String getAnnouncedDeadText(Context context, Person person) {
        if (person.isReportedDeath() && !person.isReportedDeathByMe()) {
            return context.getString(R.string.announced_dead);
        }
        return (person.isReportedDeath() && person.isReportedDeathByMe()) ? context.getString(R.string.announced_dead_confirm) : "";
    }

    /**
     * Both agent types get the agent label; every other type, DEAD included, gets the witness
     * label.
     */
    public static String getRoleLabel(Context context, PersonType personType) {
        return context.getString(personType == PersonType.THEM_AGENT || personType == PersonType.MY_AGENT ? R.string.agent : R.string.witness);
    }

    /**
     * DEAD people show their report date; all others show their invitation status.
     */
    public static String getPersonDescription(Context context, PersonType personType, Person person) {
        return personType == PersonType.DEAD ? getReportedDeadText(context, person) : getInvitationStatusText(context, person);
    }

    public static String getSubPersonRoleText(Context context, SubPerson subPerson) {
        // Only the user's own agent and witness types get a label, and it uses the their_*
        // wording.
        if (subPerson.getType() != PersonType.MY_AGENT && subPerson.getType() != PersonType.MY_WITNESS) {
            return "";
        }
        return context.getString(subPerson.getType() == PersonType.MY_AGENT ? R.string.their_agent : R.string.their_witness);
    }

    public static String getSourceLabel(Context context, Contact.Source source) {
        switch (source) {
            case LOCAL:
                return context.getString(R.string.contact_source_local);
            case FACEBOOK:
                return context.getString(R.string.contact_source_facebook);
            case RELATED:
                return context.getString(R.string.contact_source_relatives);
            // Any other source gets no label.
            default:
                return "";
        }
    }

    /**
     * Returns {name, secondary line}, where the secondary line is normally the source label. For a
     * LocalContact with a non-empty detail that differs from its first name, the first name is
     * shown there instead. Example: detail "Ann Lee" with first name "Ann" gives {display name,
     * "Ann"}.
     */
    public static String[] getContactDisplay(Context context, Contact contact) {
        String[] result = new String[]{null, null};
        if (contact != null) {
            result[0] = contact.getDisplayName();
            result[1] = getSourceLabel(context, contact.getSource());
            if ((contact instanceof LocalContact) && !TextUtils.isEmpty(contact.getDetail()) && !contact.getDetail().equals(((LocalContact) contact).getFirstName())) {
                result[0] = contact.getDisplayName();
                result[1] = ((LocalContact) contact).getFirstName();
            }
        }
        return result;
    }

    public static String getReportedDeadText(Context context, Person person) {
        // The report date is printed in Joda's medium date style for the default locale and
        // inserted into the reported_dead template.
        return String.format(context.getString(R.string.reported_dead), new Object[]{DateTimeFormat.mediumDate().print(person.getReportedDeathDate())});
    }

    /**
     * Only MY_AGENT and MY_WITNESS have a template, and the confirmed flag picks the word inserted
     * into it. Other types return the empty template.
     */
    public static String getSubPersonStatusText(Context context, SubPerson subPerson) {
        String template = "";
        if (subPerson.getType() == PersonType.MY_AGENT) {
            template = context.getString(R.string.agent_w_person);
        } else if (subPerson.getType() == PersonType.MY_WITNESS) {
            template = context.getString(R.string.witness_w_person);
        }
        if (!TextUtils.isEmpty(template)) {
            return String.format(template, new Object[]{context.getString(subPerson.isConfirmed() ? R.string.has_confirmed : R.string.not_confirmed)});
        }
        return template;
    }

    /**
     * Picks one of eight strings from the type and invitation-status pair. DEAD, a status other
     * than CONFIRMED or WAITING, or any other combination gives an empty string.
     */
    public static String getInvitationStatusText(Context context, Person person) {
        String text = "";
        if (person.getType() == PersonType.MY_AGENT && person.getInvitationStatus() == Person.InvitationStatus.CONFIRMED) {
            text = context.getString(R.string.my_agent_subtitle);
        } else if (person.getType() == PersonType.MY_AGENT && person.getInvitationStatus() == Person.InvitationStatus.WAITING) {
            text = context.getString(R.string.my_agent_subtitle_unconfirmed);
        } else if (person.getType() == PersonType.MY_WITNESS && person.getInvitationStatus() == Person.InvitationStatus.CONFIRMED) {
            text = context.getString(R.string.my_witness);
        } else if (person.getType() == PersonType.MY_WITNESS && person.getInvitationStatus() == Person.InvitationStatus.WAITING) {
            text = context.getString(R.string.my_witness_unconfirmed);
        } else if (person.getType() == PersonType.THEM_AGENT && person.getInvitationStatus() == Person.InvitationStatus.CONFIRMED) {
            text = context.getString(R.string.agent_confirmed_as);
        } else if (person.getType() == PersonType.THEM_AGENT && person.getInvitationStatus() == Person.InvitationStatus.WAITING) {
            text = context.getString(R.string.agent_request_received);
        } else if (person.getType() == PersonType.THEM_WITNESS && person.getInvitationStatus() == Person.InvitationStatus.CONFIRMED) {
            text = context.getString(R.string.witness_confirmed_as);
        } else if (person.getType() == PersonType.THEM_WITNESS && person.getInvitationStatus() == Person.InvitationStatus.WAITING) {
            text = context.getString(R.string.witness_request_received);
        }
        return text;
    }

    public static String getPersonRoleText(Context context, Person person) {
        return getRoleLabel(context, person.getType());
    }
}
