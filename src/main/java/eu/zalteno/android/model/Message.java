/*
 * Represents a message between two people, mapped from JSON by Gson. It exposes the sender as a
 * SocialProfile through the email, Facebook id and image getters. It is Parcelable, and the Parcel
 * constructor must mirror the field order of writeToParcel. The Type enum is stored by its
 * ordinal. Identity rests on id alone: equals and hashCode ignore every other field.
 */
package eu.zalteno.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import eu.zalteno.android.model.contracts.SocialProfile;

/**
 * Message value object
 *
 */
public class Message implements Parcelable, SocialProfile
{
    public final static Creator<Message> CREATOR = new Creator<Message>()
    {
        @Override
        public Message createFromParcel(Parcel source)
        {
            return new Message(source);
        }

        @Override
        public Message[] newArray(int size)
        {
            return new Message[size];
        }
    };

    /**
     * Content of the message
     */
    @SerializedName("content") private String content;

    /**
     * Title of the message
     */
    @SerializedName("title") private String title;

    /**
     * Sender
     */
    @SerializedName("sender") private String sender;

    /**
     * Sender email
     */
    @SerializedName("sender_email") private String senderEmail;

    /**
     * Facebook id of the sender
     */
    @SerializedName("sender_facebook_id") private String senderFacebookId;

    /**
     * Recipient
     */
    @SerializedName("recipient") private String recipient;

    /**
     * Recipient email
     */
    @SerializedName("recipient_email") private String recipientEmail;

    /**
     * Facebook id of the recipient
     */
    @SerializedName("recipient_facebook_id") private String recipientFacebookId;

    /**
     * Type of the message
     */
    @SerializedName("type") private Message.Type type;

    /**
     * Id of the message
     */
    @SerializedName("id") private long id;

    /**
     * Profile Image url
     */
    @SerializedName("url_profile_image") private String profileImageUrl;

    /**
     * URL
     */
    @SerializedName("url") private String url;

    /**
     * Constructor
     */
    public Message()
    {
    }

    protected Message(Parcel in)
    {
        url = in.readString();
        id = in.readLong();
        // Type is stored as its ordinal, with -1 meaning null. For example, DEATH_NOTIFICATION is
        // written as 2 and read back via values()[2]. This ties the parcel layout to the
        // declaration order of Type, so reordering or inserting constants changes what existing
        // ordinals map to.
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : Message.Type.values()[tmpType];
        this.content = in.readString();
        sender = in.readString();
        recipient = in.readString();
        profileImageUrl = in.readString();
        title = in.readString();
        senderEmail = in.readString();
        senderFacebookId = in.readString();
        recipientEmail = in.readString();
        recipientFacebookId = in.readString();
    }

    public String getContent()
    {
        return content;
    }

    public long getId()
    {
        return id;
    }

    public String getSender()
    {
        return sender;
    }

    public String getTitle()
    {
        return title;
    }

    /**
     * Get the type of the message
     *
     * @return Type
     */
    public Message.Type getType()
    {
        return type;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || Message.class != o.getClass())
        {
            return false;
        }

        Message message = (Message) o;

        // Two messages are equal when their ids match, even if their content, type or participants
        // differ.
        return id == message.id;

    }

    @Override
    public String getEmail()
    {
        // The SocialProfile view is of the sender: email and Facebook id come from the sender
        // fields, never the recipient ones.
        return senderEmail;
    }

    @Override
    public String getFacebookId()
    {
        return senderFacebookId;
    }

    @Override
    public String getImageUrl()
    {
        return profileImageUrl;
    }

    @Override
    public int hashCode()
    {
        // Uses the same fold of the long id as the high-half XOR, consistent with equality by id
        // only.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(url);
        dest.writeLong(id);
        // This must stay in step with the read in the Parcel constructor, where -1 becomes a null
        // type.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.content);
        dest.writeString(sender);
        dest.writeString(recipient);
        dest.writeString(profileImageUrl);
        dest.writeString(title);
        dest.writeString(senderEmail);
        dest.writeString(senderFacebookId);
        dest.writeString(recipientEmail);
        dest.writeString(recipientFacebookId);
    }


    /**
     * Available types
     */
    public enum Type
    {
        @SerializedName("invitation")
        INVITATION, //Invitation
        @SerializedName("invitation_accepted")
        INVITATION_ACCEPT, //Invitation Accept
        @SerializedName("death_notification")
        DEATH_NOTIFICATION, //Death notification
        @SerializedName("death_accepted_refused_notification")
        DEATH_ACCEPTED_REFUSED,
        @SerializedName("other")
        OTHER //Other message
    }

}
