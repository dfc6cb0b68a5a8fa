/*
 * Handles the rating prompt's answer: going to rate sets the rated flag and opens market_app_url;
 * declining sets it only when the never-show box was ticked, so otherwise the prompt can come
 * back.
 */
package tw.obmebex.desktop.activity;

import android.content.Intent;
import android.net.Uri;

import app.dialog.ConfirmCallback;
import tw.obmebex.desktop.R;

class RatePromptListener implements ConfirmCallback {
    private final RatePromptActivity activity;

    RatePromptListener(RatePromptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(boolean skip) {
        activity.markRated();
        Uri uri = Uri.parse(activity.getString(R.string.market_app_url));
        Intent rateAction = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(rateAction);
    }

    @Override
    public void onNegative(boolean skip) {
        if (skip) {
            activity.markRated();
        }
    }
}
