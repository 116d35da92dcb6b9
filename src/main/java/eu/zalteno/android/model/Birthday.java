/*
 * Wraps a Joda LocalDate as an immutable date-of-birth value that can be parceled, compared by its
 * date, and printed in a display style or a fixed pattern.
 */
package eu.zalteno.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Date of birth value object
 *
 */
public class Birthday implements Parcelable
{

    public final static Creator<Birthday> CREATOR = new Creator<Birthday>()
    {
        @Override
        public Birthday createFromParcel(Parcel source)
        {
            return new Birthday(source);
        }

        @Override
        public Birthday[] newArray(int size)
        {
            return new Birthday[size];
        }
    };
    private final LocalDate date;

    protected Birthday(Parcel in)
    {
        date = (LocalDate) in.readSerializable();
    }

    public Birthday(LocalDate date)
    {
        this.date = date;
    }

    public static Birthday of(LocalDate date)
    {
        return new Birthday(date);
    }

    public LocalDate getDate() {
        return date;
    }

    public String formatDate()
    {
        // Uses Joda's locale-dependent medium date style for display, unlike the fixed pattern in
        // toString.
        return DateTimeFormat.mediumDate().print(date);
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
            return true;
        if (o == null || Birthday.class != o.getClass())
            return false;
        Birthday birthday = (Birthday) o;
        // equals and hashCode both delegate to date, so a Birthday built with a null date throws
        // NullPointerException in either.
        return date.equals(birthday.date);
    }

    @Override
    public int hashCode()
    {
        return date.hashCode();
    }

    @Override
    public String toString()
    {
        // Gives fixed year-month-day output regardless of locale; for example, 5 March 1990 prints
        // as 1990-03-05.
        return DateTimeFormat.forPattern("yyyy-MM-dd").print(date);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeSerializable(date);
    }
}
