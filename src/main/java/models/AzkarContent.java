/*
 * Holds one zekr's text and its description and can travel between Android components as a
 * Parcelable. When filled from JSON, a missing description stays null.
 */
package models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The text of one zekr and its description, as read from Azkar.json.
 */
public class AzkarContent implements Parcelable {
    private String value;
    private String description;

    /**
     * Reads the fields in the order writeToParcel writes them, value then description. Changing
     * one order without the other swaps the two strings.
     */
    protected AzkarContent(Parcel in) {
        value = in.readString();
        description = in.readString();
    }

    public static final Creator<AzkarContent> CREATOR = new Creator<AzkarContent>() {
        @Override
        public AzkarContent createFromParcel(Parcel in) {
            return new AzkarContent(in);
        }

        @Override
        public AzkarContent[] newArray(int size) {
            return new AzkarContent[size];
        }
    };

    public String getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeString(description);
    }
}
