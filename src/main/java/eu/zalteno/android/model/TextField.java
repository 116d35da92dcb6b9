package eu.zalteno.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One text field of a content
 */
public class TextField implements Parcelable
{

	public static final Creator<TextField> CREATOR = new Creator<TextField>() {
		@Override
		public TextField createFromParcel(Parcel in)
		{
			return new TextField(in);
		}

		@Override
		public TextField[] newArray(int size)
		{
			return new TextField[size];
		}
	};

	/**
	 * Text of this field
	 */
	@SerializedName("text") private String text;

	public TextField(String text)
	{
		this.text = text;
	}

	protected TextField(Parcel in)
	{
		// Null survives the round trip, since writeString and readString both keep null.
		text = in.readString();
	}

	public String getText()
	{
		return text;
	}

	/**
	 * The text as it is shown in a label
	 */
	public String getDetail()
	{
		// Returns the text unchanged, including null.
		return text;
	}

	/**
	 * Whether this field can be sent to the server: an empty text is allowed, a missing one is not
	 */
	public boolean isValid()
	{
		// An empty string passes; only null fails.
		return text != null;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null || TextField.class != o.getClass())
			return false;
		TextField field = (TextField) o;
		// Empty and null texts are not equal; two null texts are.
		return text != null ? text.equals(field.text) : field.text == null;
	}

	@Override
	public int hashCode()
	{
		return text != null ? text.hashCode() : 0;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(text);
	}
}
