// Replacement for the rate-me dialog library, which no registry serves: a listener that does nothing.
package com.androidsx.rateme;

import android.os.Parcel;

public class DefaultOnRatingListener implements OnRatingListener {

    @Override
    public void onRating(RatingAction action, float rating) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
