/*
 * Base activity that shows a banner ad and periodically asks the user to rate the app. Subclasses
 * call init after setting a layout containing R.id.adView; the ad view then follows the activity's
 * pause, resume and destroy. Launch counts and the rated flag live in default shared preferences,
 * and RatePromptListener sets the flag through markRated.
 */
package tw.obmebex.desktop.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.dialog.ConfirmDialogFragment;
import tw.obmebex.desktop.R;

public class RatePromptActivity extends Activity {
    private final String launchCountKey = "loggin";
    private final String rateAppKey = "rate_app";
    private final int rateInterval = 8;
    private AdView adView;

    private void setupAds() {
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    // Counts launches and asks for a rating on every eighth one until the user rated or opted out
    private void countLaunch() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Once rate_app is true the counter stops, so the prompt never returns.
        if (!prefs.getBoolean(rateAppKey, false)) {
            int launch = prefs.getInt(launchCountKey, 0);
            // Pre-increment stores this launch too: the first launch saves 1, and the eighth saves
            // 8, which with 8 % 8 == 0 shows the prompt, as do 16, 24 and so on.
            prefs.edit().putInt(launchCountKey, ++launch).commit();
            if (launch % rateInterval == 0) {
                showRatePrompt();
            }
        }
    }

    private void showRatePrompt() {
        ConfirmDialogFragment.newInstance(new RatePromptListener(this), null,
                getString(R.string.rate_promotion_message),
                AlertDialog.THEME_HOLO_DARK,
                getString(R.string.rate_btn_go),
                getString(R.string.rate_btn_later),
                getString(R.string.check_never_show)).show(getFragmentManager(), null);
    }

    void markRated() {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(rateAppKey, true).commit();
    }

    protected void init() {
        setupAds();
        countLaunch();
    }

    @Override
    public void onDestroy() {
        // adView stays null until init runs, hence the check in each lifecycle method.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
