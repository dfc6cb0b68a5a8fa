/*
 * Tests ConfirmDialogFragment on a plain activity. Each dialog is made with newInstance and a
 * callback that adds "yes" or "no" plus the check box state to answers. Tests press buttons and
 * compare that list. Other cases cover activity recreation, parts hidden when their arguments are
 * null, and a fragment made without arguments.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.resources.Id;

/** The confirm dialog's buttons and check box, which the analytics and rate prompts rest on. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogFragmentTest {

    /**
     * JUnit makes a new test instance for each test, so every test gets a new activity and an
     * empty answers list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> answers = new ArrayList<String>();

    private final ConfirmCallback callback = new ConfirmCallback() {
        @Override
        public void onPositive(boolean checked) {
            answers.add("yes " + checked);
        }

        @Override
        public void onNegative(boolean checked) {
            answers.add("no " + checked);
        }
    };

    /**
     * Idling the main looper lets the fragment transaction commit and the dialog be created before
     * the latest dialog is taken.
     */
    private AlertDialog show(String message, String positive, String negative, String check) {
        ConfirmDialogFragment.newInstance(callback, "Title", message, -1, positive, negative, check).show(activity.getFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void buttonsReportTheCheckBox() {
        AlertDialog dialog = show("Sure?", "Yes", "No", "Remember");
        assertEquals(View.VISIBLE, dialog.findViewById(Id.message).getVisibility());
        ((CheckBox) dialog.findViewById(Id.checker)).setChecked(true);
        // The check box is read when a button is pressed: the first dialog reports true, and the
        // second, shown anew, starts unchecked and reports false.
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        dialog = show("Sure?", "Yes", "No", "Remember");
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(List.of("no true", "yes false"), answers);
    }

    @Test
    public void aChoiceAfterTheActivityIsRecreatedArrives() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        ConfirmDialogFragment.newInstance(callback, "Title", "Sure?", -1, "Yes", "No", null).show(controller.get().getFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        // Destroys and rebuilds the activity. The dialog shown afterwards belongs to the restored
        // fragment, and its answer must still reach the callback given to newInstance.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        press((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(List.of("yes false"), answers);
    }

    @Test
    public void partsLeftOutAreHidden() {
        // A null message, negative label and check label must hide those views. The unshown check
        // box still reports false.
        AlertDialog dialog = show(null, "Yes", null, null);
        assertEquals(View.GONE, dialog.findViewById(Id.message).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(Id.checker).getVisibility());
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(List.of("yes false"), answers);
    }

    @Test
    public void aDialogWithoutArgumentsFails() {
        try {
            // commitNow creates the fragment at once, so the exception for missing arguments is
            // thrown here; the test also expects that exception to have no message.
            activity.getFragmentManager().beginTransaction().add(new ConfirmDialogFragment(), null).commitNow();
            fail("only newInstance makes a usable dialog");
        } catch (IllegalArgumentException expected) {
            assertNull(expected.getMessage());
        }
    }
}
