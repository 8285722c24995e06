/*
 * A section of azkar: an id, a name, its list of items and two optional flags. Gson fills it from
 * JSON by field name, and FavoriteDao_Impl builds it from a table row through the five-argument
 * constructor. It is parcelled to pass a section to another screen, as in the azkar_model extra.
 */
package models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A section of azkar, read from Azkar.json and stored as a row of the AzkarModel table when it is
 * a favourite.
 */
public class AzkarModel implements Parcelable {
    private int id;
    private String name;
    private ArrayList<AzkarItem> subNodes;
    /**
     * Boxed Booleans, so an absent value stays null through JSON, the table and a Parcel.
     */
    private Boolean hasReminder;
    private Boolean isFavourite;

    /**
     * Gson builds sections through this constructor, so fields the JSON lacks keep their defaults:
     * id 0 and null for the rest.
     */
    public AzkarModel() {
    }

    public AzkarModel(int id, String name, ArrayList<AzkarItem> subNodes, Boolean hasReminder, Boolean isFavourite) {
        this.id = id;
        this.name = name;
        this.subNodes = subNodes;
        this.hasReminder = hasReminder;
        this.isFavourite = isFavourite;
    }

    protected AzkarModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        // writeTypedList and createTypedArrayList pair up, so a null item list comes back null;
        // readValue likewise restores a null flag.
        subNodes = in.createTypedArrayList(AzkarItem.CREATOR);
        hasReminder = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isFavourite = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Creator<AzkarModel> CREATOR = new Creator<AzkarModel>() {
        @Override
        public AzkarModel createFromParcel(Parcel in) {
            return new AzkarModel(in);
        }

        @Override
        public AzkarModel[] newArray(int size) {
            return new AzkarModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<AzkarItem> getItems() {
        return subNodes;
    }

    public Boolean getHasReminder() {
        return hasReminder;
    }

    public Boolean getIsFavourite() {
        return isFavourite;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeTypedList(subNodes);
        dest.writeValue(hasReminder);
        dest.writeValue(isFavourite);
    }
}
