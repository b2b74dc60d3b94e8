/*
 * Carries an announcement's title and HTML between activities as an Intent extra; the two strings
 * are written to and read from a Parcel in the same order.
 */
package raltalix.sts.results.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What AnnounceViewer shows: the announcement's title and its content as HTML.
 */
public final class AnnounceViewModel implements Parcelable {
    public static final Creator<AnnounceViewModel> CREATOR = new Creator<AnnounceViewModel>() {
        @Override
        public AnnounceViewModel createFromParcel(Parcel in) {
            // Reads title, then htmlCode, the order writeToParcel writes them; changing one side's
            // order would swap the fields.
            return new AnnounceViewModel(in.readString(), in.readString());
        }

        @Override
        public AnnounceViewModel[] newArray(int size) {
            return new AnnounceViewModel[size];
        }
    };
    public final String title;
    public final String htmlCode;

    public AnnounceViewModel(String title, String htmlCode) {
        this.title = title;
        this.htmlCode = htmlCode;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(htmlCode);
    }
}
