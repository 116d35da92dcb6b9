package eu.zalteno.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import eu.zalteno.android.tools.Validator;

/**
 * Recipient of a content, such as the addressee of a message
 */
public class Recipient implements Parcelable
{

	public static final Creator<Recipient> CREATOR = new Creator<Recipient>() {
		@Override
		public Recipient createFromParcel(Parcel in)
		{
			return new Recipient(in);
		}

		@Override
		public Recipient[] newArray(int size)
		{
			return new Recipient[size];
		}
	};

	public enum Type
	{
		@SerializedName("email")
		EMAIL
	}

	/**
	 * How the address is to be read
	 */
	@SerializedName("type") private Type type;

	/**
	 * Address of the recipient
	 */
	@SerializedName("address") private String address;

	public Recipient(Type type, String address)
	{
		this.type = type;
		this.address = address;
	}

	protected Recipient(Parcel in)
	{
		// -1 marks a null type; read in the order writeToParcel writes.
		int tmpType = in.readInt();
		// The ordinal indexes Type.values(), so reordering or inserting constants changes what an
		// already written parcel reads back as.
		type = tmpType == -1 ? null : Type.values()[tmpType];
		address = in.readString();
	}

	public Type getType()
	{
		return type;
	}

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	/**
	 * Whether this recipient can be sent to the server: an e-mail recipient needs a valid address
	 * @return true if the address fits the type, false otherwise
	 */
	public boolean isValid()
	{
		// Only EMAIL can be valid, so a null type is never valid, whatever the address.
		return type == Type.EMAIL && Validator.matches(address, Validator.EMAIL_PATTERN);
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null || Recipient.class != o.getClass())
			return false;
		Recipient recipient = (Recipient) o;
		// Two null addresses count as equal; an empty address and a null one do not.
		return type == recipient.type && (address != null ? address.equals(recipient.address) : recipient.address == null);
	}

	@Override
	public int hashCode()
	{
		int result = type != null ? type.hashCode() : 0;
		result = 31 * result + (address != null ? address.hashCode() : 0);
		return result;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// -1 stands for a null type and is mapped back to null by the Parcel constructor.
		dest.writeInt(type == null ? -1 : type.ordinal());
		dest.writeString(address);
	}
}
