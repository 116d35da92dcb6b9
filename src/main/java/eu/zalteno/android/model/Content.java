package eu.zalteno.android.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Content request value object
 */
public class Content implements Parcelable
{

	public static final Creator<Content> CREATOR = new Creator<Content>() {
		@Override
		public Content createFromParcel(Parcel in)
		{
			return new Content(in);
		}

		@Override
		public Content[] newArray(int size)
		{
			return new Content[size];
		}
	};

	/**
	 * Recipient of this content
	 */
	@SerializedName("recipient") private Recipient recipient;

	/**
	 * First text field
	 */
	@SerializedName("text_field_1") private TextField textField1;

	/**
	 * Second text field
	 */
	@SerializedName("text_field_2") private TextField textField2;

	public Content()
	{
	}

	protected Content(Parcel in)
	{
		// Read order recipient, textField1, textField2 must match writeToParcel.
		recipient = in.readParcelable(Recipient.class.getClassLoader());
		textField1 = in.readParcelable(TextField.class.getClassLoader());
		textField2 = in.readParcelable(TextField.class.getClassLoader());
	}

	public Recipient getRecipient() {
		return recipient;
	}

	public TextField getTextField1() {
		return textField1;
	}

	public TextField getTextField2() {
		return textField2;
	}

	/**
	 * Whether this content has a recipient or at least one text field with a non empty text
	 * @return true if there is a recipient or a text field with a non empty text, false otherwise
	 */
	public boolean hasText() {
		// Any recipient counts as content even when both text fields are empty; a missing field is
		// treated like an empty one.
		if(recipient == null && (textField1 == null || TextUtils.isEmpty(textField1.getText())) && (textField2 == null || TextUtils.isEmpty(textField2.getText()))) {
			return false;
		}

		return true;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Whether this content is valid to be sent to the server
	 * @return Whether this content is valid to be sent to the server
	 */
	public boolean isValid() {
		// A missing recipient or text field counts as valid, so only the parts that are present
		// are checked.
		boolean recipientValid = recipient == null || recipient.isValid();
		boolean text1 = textField1 == null || textField1.isValid();
		boolean text2 = textField2 == null || textField2.isValid();

		return recipientValid && text1 && text2;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null || Content.class != o.getClass())
			return false;
		Content content = (Content) o;
		// Null-safe field by field comparison; two contents with all three fields null are equal.
		return (recipient != null ? recipient.equals(content.recipient) : content.recipient == null) && (textField1 != null ? textField1
				.equals(content.textField1) : content.textField1 == null) && (textField2 != null ?
				textField2.equals(content.textField2) :
				content.textField2 == null);
	}

	@Override
	public int hashCode()
	{
		// The same three fields as equals, combined with the usual 31 multiplier so equal contents
		// give equal hashes.
		int result = recipient != null ? recipient.hashCode() : 0;
		result = 31 * result + (textField1 != null ? textField1.hashCode() : 0);
		result = 31 * result + (textField2 != null ? textField2.hashCode() : 0);
		return result;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeParcelable(recipient, flags);
		dest.writeParcelable(textField1, flags);
		dest.writeParcelable(textField2, flags);
	}

	/**
	 * Builds {@link eu.zalteno.android.model.Content} instance
	 */
	public static class Builder
	{
		/**
		 * Textfields
		 */
		private List<TextField> fields = new ArrayList<>();
		/**
		 * Recipient
		 */
		private Recipient recipient = null;

		public Builder()
		{
		}

		/**
		 * Add another text field
		 *
		 * @param field Field to add
		 * @return this
		 */
		public Builder addTextField(TextField field)
		{
			// At most two fields exist on Content, so a third add is refused before the list
			// grows.
			if (fields.size() >= 2)
				throw new IllegalArgumentException("Only two textfields are allowed!");

			fields.add(field);

			return this;
		}

		/**
		 * Content builder
		 *
		 * @return Content
		 */
		public Content create()
		{
			// Content needs at least one field: the first added becomes textField1, the second, if
			// any, becomes textField2, otherwise it stays null.
			if (fields.size() == 0)
			{
				throw new IllegalArgumentException("Set at least one textfield!");
			}

			Content c = new Content();
			c.textField1 = fields.get(0);
			// With one field the second slot stays null, which hasText and isValid both accept.
			c.textField2 = fields.size() > 1 ? fields.get(1) : null;
			c.recipient = recipient;

			return c;
		}

		public Builder setRecipient(Recipient recipient)
		{
			this.recipient = recipient;

			return this;
		}
	}
}
