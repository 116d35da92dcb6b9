/*
 * Holds the action payloads attached to a notification: a messages summary and a Facebook post,
 * both as Gson-mapped fields that can also travel through an Android Parcel. Each nested payload
 * has its own CREATOR. The outer Actions writes them as nested parcelables and reads them back
 * using each class's own class loader. In every class here, the read order in the Parcel
 * constructor must match the write order in writeToParcel exactly.
 */
package eu.zalteno.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

/**
 * Actions of notification
 * 
 */
public class Actions implements Parcelable
{
	public static final Creator<Actions> CREATOR = new Creator<Actions>() {
		@Override public Actions createFromParcel(Parcel in)
		{
			return new Actions(in);
		}

		@Override public Actions[] newArray(int size)
		{
			return new Actions[size];
		}
	};
	/**
	 * Messages actions
	 */
	@SerializedName("messages") private Actions.Messages messages;
	/**
	 * facebook action
	 */
	@SerializedName("facebook_posts") private Actions.FacebookPost facebookPost;

	public Actions()
	{
	}

	protected Actions(Parcel in)
	{
		// Reads in the same order writeToParcel writes. The class loader lets the nested CREATOR
		// be found, and a field written as null by writeParcelable comes back as null.
		messages = in.readParcelable(Actions.Messages.class.getClassLoader());
		facebookPost = in.readParcelable(Actions.FacebookPost.class.getClassLoader());
	}

	public Actions.FacebookPost getFacebookPost()
	{
		return facebookPost;
	}

	public Actions.Messages getMessages()
	{
		return messages;
	}

	@Override public int describeContents()
	{
		return 0;
	}

	@Override public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeParcelable(messages, flags);
		dest.writeParcelable(facebookPost, flags);
	}

	/**
	 * Classes implementing this interface are actions payload.
	 */
	public interface IAction
	{
	}

	/**
	 * Messages action payload.
	 */
	public static class Messages implements Parcelable, IAction
	{
		public static final Creator<Messages> CREATOR = new Creator<Messages>() {
			@Override public Messages createFromParcel(Parcel in)
			{
				return new Messages(in);
			}

			@Override public Messages[] newArray(int size)
			{
				return new Messages[size];
			}
		};
		/**
		 * Date of Messages
		 */
		@SerializedName("send_date") private DateTime sendDate;
		/**
		 * Messages count
		 */
		@SerializedName("count") private int count;

		public Messages()
		{
		}

		protected Messages(Parcel in)
		{
			// The Joda DateTime goes through Java serialization. A null sendDate written with
			// writeSerializable reads back as null, so the cast holds in that case.
			sendDate = (DateTime) in.readSerializable();
			count = in.readInt();
		}

		public int getCount()
		{
			return count;
		}

		public DateTime getSendDate()
		{
			return sendDate;
		}

		@Override public int describeContents()
		{
			return 0;
		}

		@Override public void writeToParcel(Parcel dest, int flags)
		{
			// Date first, then count, is the layout the Parcel constructor reads; changing only
			// one side corrupts unparceling.
			dest.writeSerializable(sendDate);
			dest.writeInt(count);
		}
	}

	/**
	 * Facebook notification payload.
	 */
	public static class FacebookPost implements Parcelable, IAction
	{
		public static final Creator<FacebookPost> CREATOR = new Creator<FacebookPost>() {
			@Override public FacebookPost createFromParcel(Parcel in)
			{
				return new FacebookPost(in);
			}

			@Override public FacebookPost[] newArray(int size)
			{
				return new FacebookPost[size];
			}
		};
		/**
		 * Facebook post date
		 */
		@SerializedName("post_date") private DateTime postDate;
		/**
		 * Notification date
		 */
		@SerializedName("date") private DateTime date;
		/**
		 * Notification text
		 */
		@SerializedName("text") private String text;

		public FacebookPost()
		{
		}

		protected FacebookPost(Parcel in)
		{
			// Both DateTime values are read in the postDate-then-date order they were written.
			// Swapping these lines would silently exchange the two dates rather than fail.
			postDate = (DateTime) in.readSerializable();
			date = (DateTime) in.readSerializable();
			text = in.readString();
		}

		@Override public int describeContents()
		{
			return 0;
		}

		public DateTime getDate()
		{
			return date;
		}

		public DateTime getPostDate()
		{
			return postDate;
		}

		public String getText()
		{
			return text;
		}

		@Override public void writeToParcel(Parcel dest, int flags)
		{
			dest.writeSerializable(postDate);
			dest.writeSerializable(date);
			dest.writeString(text);
		}
	}
}
