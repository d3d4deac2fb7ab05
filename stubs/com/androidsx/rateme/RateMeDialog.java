// Replacement for the rate-me dialog library, which no registry serves: a rating dialog whose views
// are built in code, so it needs no resources of its own.
package com.androidsx.rateme;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.androidsx.rateme.OnRatingListener.RatingAction;

/**
 * Builder options go into the fragment's argument Bundle, which onCreateDialog reads to build a
 * header, a five-star bar and Share and OK buttons in code. The OK button stays hidden until the
 * rating changes, unless okByDefault is set. Each click first dismisses the dialog. The cross,
 * Share, a rating of 4 or more (which opens the store page) and a lower rating (which asks whether
 * to send feedback by email) then each report their own RatingAction to the listener. Cancelling
 * the dialog reports one as well.
 */
public class RateMeDialog extends DialogFragment implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {
    private static final String STORE_PAGE = "market://details?id=";
    /**
     * A rating from here up goes to the store; below it, feedback is asked for.
     */
    private static final float HIGH_RATING = 4;

    private OnRatingListener listener;
    private RatingBar ratingBar;
    private Button close, share, ok;

    public static class Builder {
        private final Bundle args = new Bundle();

        public Builder(String packageName, String appName) {
            args.putString("packageName", packageName);
            args.putString("appName", appName);
        }

        public Builder setHeaderBackgroundColor(int color) {
            args.putInt("headerColor", color);
            return this;
        }

        public Builder setBodyBackgroundColor(int color) {
            args.putInt("bodyColor", color);
            return this;
        }

        public Builder setBodyTextColor(int color) {
            args.putInt("textColor", color);
            return this;
        }

        public Builder enableFeedbackByEmail(String email) {
            args.putString("email", email);
            return this;
        }

        public Builder showAppIcon(int icon) {
            args.putInt("icon", icon);
            return this;
        }

        public Builder setShowShareButton(boolean show) {
            args.putBoolean("share", show);
            return this;
        }

        public Builder setShowOKButtonByDefault(boolean show) {
            args.putBoolean("okByDefault", show);
            return this;
        }

        public Builder setOnRatingListener(OnRatingListener listener) {
            args.putParcelable("listener", listener);
            return this;
        }

        public Builder setRateButtonPressedBackgroundColor(int color) {
            args.putInt("pressedColor", color);
            return this;
        }

        public RateMeDialog build() {
            RateMeDialog dialog = new RateMeDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        Activity activity = getActivity();
        int textColor = args.getInt("textColor", Color.BLACK);
        listener = args.getParcelable("listener");

        LinearLayout header = new LinearLayout(activity);
        header.setBackgroundColor(args.getInt("headerColor", Color.DKGRAY));
        ImageView icon = new ImageView(activity);
        icon.setImageResource(args.getInt("icon"));
        header.addView(icon);
        TextView title = new TextView(activity);
        title.setText(args.getString("appName"));
        title.setTextColor(Color.WHITE);
        header.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        close = button(header, "\u2715", Color.WHITE);

        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setBackgroundColor(args.getInt("bodyColor", Color.WHITE));
        body.addView(header);
        ratingBar = new RatingBar(activity);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        ratingBar.setOnRatingBarChangeListener(this);
        body.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(activity);
        body.addView(buttons);
        share = button(buttons, "Share", textColor);
        share.setVisibility(args.getBoolean("share") ? View.VISIBLE : View.GONE);
        ok = button(buttons, "OK", textColor);
        ok.setVisibility(args.getBoolean("okByDefault") ? View.VISIBLE : View.GONE);
        StateListDrawable okBackground = new StateListDrawable();
        okBackground.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(args.getInt("pressedColor")));
        ok.setBackground(okBackground);

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(body);
        return dialog;
    }

    private Button button(LinearLayout parent, String text, int textColor) {
        Button button = new Button(parent.getContext());
        button.setText(text);
        button.setTextColor(textColor);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(this);
        parent.addView(button);
        return button;
    }

    @Override
    public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
        ok.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        final Activity activity = getActivity();
        final float rating = ratingBar.getRating();
        String storePage = STORE_PAGE + getArguments().getString("packageName");
        dismiss();
        if (view == close) {
            listener.onRating(RatingAction.DISMISSED_WITH_CROSS, rating);
        } else if (view == share) {
            activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, getArguments().getString("appName") + " " + storePage), null));
            listener.onRating(RatingAction.SHARED_APP, rating);
        } else if (rating >= HIGH_RATING) {
            RateMeDialogTimer.setRated(activity);
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storePage)));
            listener.onRating(RatingAction.HIGH_RATING_WENT_TO_STORE, rating);
        } else {
            final String email = getArguments().getString("email");
            DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
                        listener.onRating(RatingAction.LOW_RATING_GAVE_FEEDBACK, rating);
                    } else {
                        listener.onRating(RatingAction.LOW_RATING_REFUSED_TO_GIVE_FEEDBACK, rating);
                    }
                }
            };
            new AlertDialog.Builder(activity).setMessage("Send your feedback to " + email + "?")
                    .setPositiveButton(android.R.string.ok, answer)
                    .setNegativeButton(android.R.string.cancel, answer).show();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        listener.onRating(RatingAction.DISMISSED_WITH_BACK_OR_CLICK, ratingBar.getRating());
    }
}
