/*
 * Robolectric tests that drive the launcher and the widget editor as a user would, and check what
 * they start, show and log. start() opens BoxEditor as the configure screen for widget 3 and
 * drains the main looper. select() fires an options item and returns what it started, and press()
 * clicks a button on the newest dialog. The rate-prompt tests count calls to start() within one
 * test.
 */
package tw.obmebex.desktop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.feedback.FeedbackHelper;
import app.resources.Id;
import tw.obmebex.desktop.Host;
import tw.obmebex.desktop.R;

/** Jobs 1 and 14 to 16: opening the app, the feedback menu, analytics and the rate prompt. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobsTest {

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
    }

    private BoxEditor start() {
        // Forgets the previous latest dialog, so a null after this start means this start showed
        // none.
        ShadowDialog.reset();
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 3);
        BoxEditor editor = Robolectric.buildActivity(BoxEditor.class, intent).setup().get();
        // Runs work posted to the main looper, such as a prompt shown after startup, before
        // callers look for dialogs.
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    private static Intent select(BoxEditor editor, int menuItem) {
        editor.onOptionsItemSelected(shadowOf(editor).getOptionsMenu().findItem(menuItem));
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the intent off Robolectric's queue, so each call sees only what this selection
        // started, or null.
        return shadowOf(editor).getNextStartedActivity();
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> analyticsHits() {
        List<String> hits = new ArrayList<String>();
        // Each message logged under the Analytics tag counts as one hit.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) hits.add(item.msg);
        return hits;
    }

    @Test
    public void opensTheLauncherUnderTheTiledActionBar() {
        Intent main = Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName());
        assertEquals(Launcher.class.getName(), main.getComponent().getClassName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, main).setup().get();
        assertTrue(launcher.getActionBar().isShowing());
        TextView screen = (TextView) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(launcher.getString(R.string.launcher_hint), screen.getText().toString());
    }

    @Test
    public void sharesRatesAndMails() {
        BoxEditor editor = start();
        Intent share = select(editor, R.id.action_share);
        // Share wraps an ACTION_SEND whose text ends in the store link for this package.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=tw.obmebex.desktop"));
        // Rate opens the Play Store page for this package, and mail opens a mailto address.
        Intent rate = select(editor, R.id.action_rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=tw.obmebex.desktop", rate.getDataString());
        Intent mail = select(editor, R.id.action_mail);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
    }

    @Test
    public void analyticsIsOptedInAndOut() {
        BoxEditor editor = start();
        // Analytics is off by default, so sharing logs no hit.
        MenuItem item = shadowOf(editor).getOptionsMenu().findItem(R.id.action_analysis);
        assertFalse(item.isChecked());
        select(editor, R.id.action_share);
        assertTrue(analyticsHits().isEmpty());

        // Turning analytics on needs the positive button of a confirmation dialog.
        select(editor, R.id.action_analysis);
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(item.isChecked());
        assertTrue(FeedbackHelper.getInstance(editor).isAnalyticsEnabled());
        select(editor, R.id.action_share);
        List<String> hits = analyticsHits();
        assertEquals(1, hits.size());
        // There is one event hit with the action share and a 36-character client id made of hex
        // digits and dashes; the message doubles as the failure text.
        assertTrue(hits.get(0), hits.get(0).matches("event hit at \\d+: \\{.*cid=[0-9a-f-]{36},.*ea=share.*ht=\\d+.*t=event.*"));

        // Turning analytics off needs no dialog: a toast follows, and a later share leaves the
        // count at one.
        select(editor, R.id.action_analysis);
        assertFalse(item.isChecked());
        assertFalse(FeedbackHelper.getInstance(editor).isAnalyticsEnabled());
        assertEquals(editor.getString(R.string.toast_stop_analytics), ShadowToast.getTextOfLatestToast());
        select(editor, R.id.action_share);
        assertEquals(1, analyticsHits().size());
    }

    /** Job 16: the prompt comes on every eighth start; "later" alone keeps it, "go" and "never show" end it. */
    @Test
    public void ratePromptComesEveryEighthStartUntilAnswered() {
        for (int i = 1; i < 8; i++) {
            start();
            assertNull(ShadowDialog.getLatestDialog());
        }
        // The eighth start shows the prompt with its message and an unchecked never-show box.
        BoxEditor eighth = start();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(eighth.getString(R.string.rate_promotion_message), ((TextView) prompt.findViewById(Id.message)).getText().toString());
        CheckBox never = (CheckBox) prompt.findViewById(Id.checker);
        assertEquals(eighth.getString(R.string.check_never_show), never.getText().toString());
        // Negative with the box unchecked only defers the prompt, so starts 9 to 15 show nothing
        // and the sixteenth shows it again.
        press(AlertDialog.BUTTON_NEGATIVE);

        for (int i = 9; i < 16; i++) {
            start();
            assertNull(ShadowDialog.getLatestDialog());
        }
        // On the sixteenth start, ticking never-show before the negative button ends the prompt
        // for starts 17 to 24, past the next eighth.
        start();
        ((CheckBox) ShadowDialog.getLatestDialog().findViewById(Id.checker)).setChecked(true);
        press(AlertDialog.BUTTON_NEGATIVE);
        for (int i = 17; i <= 24; i++) {
            start();
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void goingToRateOpensTheStoreAndEndsThePrompt() {
        BoxEditor editor = null;
        for (int i = 1; i <= 8; i++) editor = start();
        // The positive button opens the market URL and ends the prompt, so the sixteenth start
        // below shows none.
        press(AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(editor.getString(R.string.market_app_url), store.getDataString());
        for (int i = 9; i <= 16; i++) {
            start();
            assertNull(ShadowDialog.getLatestDialog());
        }
    }
}
