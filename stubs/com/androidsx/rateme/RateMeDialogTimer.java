// Replacement for the rate-me dialog library, which no registry serves: when to ask for a rating,
// kept in the app's SharedPreferences.
package com.androidsx.rateme;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

/**
 * Keeps the launch count, first-launch time and the rated and opt-out flags in private preferences
 * named rate_me; each shouldShowRateDialog call both counts a launch and decides.
 */
public class RateMeDialogTimer {

    /**
     * Counts this call as a launch. Yes once the days have passed since the first launch and the
     * launches reach times, unless opted out.
     */
    public static boolean shouldShowRateDialog(Context context, int days, int times) {
        SharedPreferences prefs = prefs(context);
        long now = System.currentTimeMillis();
        long firstLaunch = prefs.getLong("first_launch", now);
        int launches = prefs.getInt("launches", 0) + 1;
        prefs.edit().putLong("first_launch", firstLaunch).putInt("launches", launches).apply();
        return !prefs.getBoolean("opt_out", false) && launches >= times
                && now - firstLaunch >= days * DateUtils.DAY_IN_MILLIS;
    }

    public static boolean wasRated(Context context) {
        return prefs(context).getBoolean("rated", false);
    }

    public static void setOptOut(Context context, boolean optOut) {
        prefs(context).edit().putBoolean("opt_out", optOut).apply();
    }

    static void setRated(Context context) {
        prefs(context).edit().putBoolean("rated", true).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("rate_me", Context.MODE_PRIVATE);
    }
}
