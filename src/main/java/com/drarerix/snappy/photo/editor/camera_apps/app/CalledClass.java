/*
 * Shows a rating dialog, either when a timer allows it or on demand. RateUs asks the RateMe timer
 * whether to show the dialog and skips it once the app has been rated. showRateMe skips both
 * checks. Both build the same styled dialog, with share, OK and feedback options. Its listener
 * resets SaveActivity.rate_type and the timer's opt-out flag after certain outcomes.
 */
package com.drarerix.snappy.photo.editor.camera_apps.app;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.util.Log;

import com.androidsx.rateme.DefaultOnRatingListener;
import com.androidsx.rateme.OnRatingListener;
import com.androidsx.rateme.RateMeDialog;
import com.androidsx.rateme.RateMeDialogTimer;
import com.drarerix.snappy.photo.editor.camera_apps.R;
import com.drarerix.snappy.photo.editor.camera_apps.activity.SaveActivity;

import java.util.Arrays;
import java.util.List;

public class CalledClass {

    public static void RateUs(Context mContext) {
        // Both conditions must hold: the timer has to allow the dialog for these arguments, and
        // the app must not have been rated yet.
        if (RateMeDialogTimer.shouldShowRateDialog(mContext, 3, 6)) {
            if (!RateMeDialogTimer.wasRated(mContext)) {
                showCustomRateMeDialog(mContext);
            }
        }

    }

    public static void showRateMe(Context mContext) {
        showCustomRateMeDialog(mContext);
    }

    /**
     * mContext must be an Activity, since the dialog is shown through its FragmentManager; any
     * other Context fails the cast.
     */
    private static void showCustomRateMeDialog(final Context mContext) {
        RateMeDialog.Builder builder = new RateMeDialog.Builder(mContext.getPackageName(), mContext.getString(R.string.app_name))
                .setHeaderBackgroundColor(mContext.getResources().getColor(R.color.colorDark))
                .setBodyBackgroundColor(mContext.getResources().getColor(R.color.white))
                .setBodyTextColor(mContext.getResources().getColor(R.color.colorAccent))
                .enableFeedbackByEmail("feedback@mail.example")
                .showAppIcon(R.mipmap.ic_launcher)
                .setShowShareButton(true)
                .setShowOKButtonByDefault(true)
                .setOnRatingListener(new DefaultOnRatingListener() {
                    @Override
                    public void onRating(OnRatingListener.RatingAction action, float rating) {
                        Log.d("Rate", action.name());
                        List<String> argsList = Arrays.asList("LOW_RATING_REFUSED_TO_GIVE_FEEDBACK", "SHARED_APP", "DISMISSED_WITH_BACK_OR_CLICK", "DISMISSED_WITH_CROSS", "SHARED_APP");
                        // Matches on the enum name as a string, so for the listed outcomes
                        // rate_type becomes -1 and opt-out is cleared.
                        if (argsList.contains(action.name())) {
                            SaveActivity.rate_type = -1;
                            RateMeDialogTimer.setOptOut(mContext.getApplicationContext(), false);
                        }
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel parcel, int i) {
                    }
                })
                .setRateButtonPressedBackgroundColor(mContext.getResources().getColor(R.color.colorAccent))
                .setShowShareButton(true);

        RateMeDialog rateMeDialog = builder.build();
        // The "custom-dialog" tag names this dialog in the Activity's FragmentManager.
        rateMeDialog.show(((Activity) mContext).getFragmentManager(), "custom-dialog");
    }
}
