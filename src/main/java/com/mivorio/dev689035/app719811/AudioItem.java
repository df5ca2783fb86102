/*
 * Carries one Uri string through a Parcel so an intent can hold the item; writeToParcel and
 * CREATOR must keep the same single-field order.
 */
package com.mivorio.dev689035.app719811;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The audio item a playback broadcast carries, by its Uri.
 */
public class AudioItem implements Parcelable {

    final String uri;

    public AudioItem(String uri) {
        this.uri = uri;
    }

    @Override
    public int describeContents() {
        // Nothing special such as a file descriptor is written, so no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uri);
    }

    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel source) {
            // Reads back the one string writeToParcel wrote; a null uri comes back as null.
            return new AudioItem(source.readString());
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };
}
