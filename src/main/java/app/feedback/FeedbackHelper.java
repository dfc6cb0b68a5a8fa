/*
 * Sends the user out of the app to share it, rate it on its Play Store page or write feedback by
 * email, and keeps an analytics opt-in flag in the default shared preferences. One instance is
 * created lazily on first request and holds the context it was first given, so later calls ignore
 * their context argument.
 */
package app.feedback;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

public class FeedbackHelper {

    private static FeedbackHelper instance;

    public static FeedbackHelper getInstance(Context context) {
        if (instance == null) {
            instance = new FeedbackHelper(context);
        }
        return instance;
    }

    private Context context;
    /**
     * The app's package name is appended to this prefix to form the store page link that shareApp
     * sends and rateApp opens.
     */
    private final String storeUrlPrefix = "https://play.google.com/store/apps/details?id=";
    private final String contactEmail = "mailto:feedback@mail.example";
    private final String loginKey = "product-login";
    private final String analyticsKey = "product-analysis";
    private final String nameKey = "product-name";

    private FeedbackHelper(Context context) {
        this.context = context;
    }

    public void shareApp() {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, this.storeUrlPrefix
                + this.context.getPackageName());
        // A null chooser title leaves the system's default heading.
        this.context.startActivity(Intent.createChooser(share, null));
    }

    public void setAnalyticsEnabled(boolean enable) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this.context);
        // commit writes synchronously, so the flag is saved before this returns.
        prefs.edit().putBoolean(this.analyticsKey, enable).commit();
    }

    public void rateApp() {
        Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(this.storeUrlPrefix + this.context.getPackageName()));
        this.context.startActivity(rateIntent);
    }

    public void sendFeedbackEmail() {
        final Uri contacturi = Uri.parse(this.contactEmail);
        final Intent contactIntent = new Intent(Intent.ACTION_SENDTO,
                contacturi);
        this.context.startActivity(contactIntent);
    }

    public boolean isAnalyticsEnabled() {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this.context);
        // Reads false until setAnalyticsEnabled has stored a value.
        return prefs.getBoolean(this.analyticsKey, false);
    }

}
