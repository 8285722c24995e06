/*
 * One entry of a section: its content, a repeat count and that count in words. It is parcelled so
 * it can travel inside an AzkarModel.
 */
package models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One zekr of a section: its content, how many times it is repeated and that count as text.
 */
public class AzkarItem implements Parcelable {
    private AzkarContent content;
    /**
     * The number of repetitions. The shared test JSON pairs 2 with its word form in iterationText.
     */
    private int iteration;
    private String iterationText;

    protected AzkarItem(Parcel in) {
        // The order content, iteration, iterationText must match writeToParcel. The content needs
        // AzkarContent's class loader so its CREATOR can be found.
        content = in.readParcelable(AzkarContent.class.getClassLoader());
        iteration = in.readInt();
        iterationText = in.readString();
    }

    public static final Creator<AzkarItem> CREATOR = new Creator<AzkarItem>() {
        @Override
        public AzkarItem createFromParcel(Parcel in) {
            return new AzkarItem(in);
        }

        @Override
        public AzkarItem[] newArray(int size) {
            return new AzkarItem[size];
        }
    };

    public AzkarContent getContent() {
        return content;
    }

    public int getIteration() {
        return iteration;
    }

    public String getIterationText() {
        return iterationText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(content, flags);
        dest.writeInt(iteration);
        dest.writeString(iterationText);
    }
}
