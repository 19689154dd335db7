// Replaces the outside rating-prompt library of this name, which no registry here serves; written
// from its callers.
package angtrim.com.fivestarslibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Counts launches and, from the given launch on, asks for a rating. On OK a rating at or under the
 * upper bound opens an e-mail to the feedback address, a higher one the store page in force mode.
 */
public class FiveStarsDialog {
    private Context context;
    private String supportEmail;
    private String title;
    private String rateText;
    private boolean forceMode;
    private int upperBound;
    private NegativeReviewListener negativeReviewListener;
    private ReviewListener reviewListener;

    public FiveStarsDialog(Context context, String supportEmail) {
        this.context = context;
        this.supportEmail = supportEmail;
    }

    public FiveStarsDialog setRateText(String rateText) {
        this.rateText = rateText;
        return this;
    }

    public FiveStarsDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public FiveStarsDialog setForceMode(boolean forceMode) {
        this.forceMode = forceMode;
        return this;
    }

    public FiveStarsDialog setUpperBound(int upperBound) {
        this.upperBound = upperBound;
        return this;
    }

    public FiveStarsDialog setNegativeReviewListener(NegativeReviewListener listener) {
        this.negativeReviewListener = listener;
        return this;
    }

    public FiveStarsDialog setReviewListener(ReviewListener listener) {
        this.reviewListener = listener;
        return this;
    }

    /**
     * Counts this launch and shows the dialog once the count has reached launches.
     */
    public void showAfter(int launches) {
        SharedPreferences preferences = context.getSharedPreferences("fivestars", Context.MODE_PRIVATE);
        int count = preferences.getInt("launches", 0) + 1;
        preferences.edit().putInt("launches", count).commit();
        // Unlike the library, which stops showing the prompt once the user has rated or chosen
        // never, this stub keeps no such flag and has no never button, so it shows on every launch
        // from the given one on.
        if (count >= launches) {
            show();
        }
    }

    private void show() {
        TextView text = new TextView(context);
        text.setText(rateText);
        final RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(text);
        layout.addView(ratingBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rated((int) ratingBar.getRating());
                    }
                })
                .setNegativeButton("Keyinroq", null)
                .show();
    }

    private void rated(int stars) {
        if (stars <= upperBound) {
            context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + supportEmail)));
            if (negativeReviewListener != null) {
                negativeReviewListener.onNegativeReview(stars);
            }
        } else {
            if (forceMode) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.getPackageName())));
            }
            if (reviewListener != null) {
                reviewListener.onReview(stars);
            }
        }
    }
}
