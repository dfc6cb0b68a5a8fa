/*
 * Lets the user set a title's size, visibility and bold or italic style with a live preview, then
 * returns the choices through a callback on confirm. Starting values travel in the fragment
 * arguments. The view references and titleSize are package fields shared with the listener
 * classes, which update the preview and read the final state. Those fields are set only in
 * onCreateDialog, so no listener can run before it.
 */
package tw.obmebex.desktop.dialog2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import tw.obmebex.desktop.R;
import tw.obmebex.desktop.model.Callback;

public class TitleEditorDialog extends DialogFragment
{
    TextView titleView;
    CheckBox showChecker;
    private SeekBar sizeSeeker;
    CheckBox boldChecker;
    CheckBox italicChecker;
    /**
     * Current size in dp. It starts from the title-dp argument and is overwritten by the seek
     * listener whenever the user drags.
     */
    int titleSize;
    private final int defaultTitleSize = 24;
    Callback listener;
    private CompoundButton.OnCheckedChangeListener checkedListener = new StyleCheckedListener(this);

    /**
     * The callback is kept in a field, not in the arguments, so it is lost if the system recreates
     * the fragment.
     */
    public static DialogFragment newInstance(Callback listener, int titleSize, boolean show, boolean bold, boolean italic) {
        Bundle args = new Bundle();
        args.putBoolean("show", show);
        args.putBoolean("bold", bold);
        args.putBoolean("italic", italic);
        args.putInt("title-dp", titleSize);
        TitleEditorDialog fragment = new TitleEditorDialog();
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    /**
     * Maps the two flags onto the four Typeface styles; bold and italic together give BOLD_ITALIC.
     */
    void applyTypeface(boolean bold, boolean italic) {
        if (bold && italic)
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
        else if (bold)
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD), Typeface.BOLD);
        else if (italic)
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC), Typeface.ITALIC);
        else titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL), Typeface.NORMAL);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Activity activity = getActivity();
        Bundle args = getArguments();
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            builder = new AlertDialog.Builder(activity);
        else builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_DARK);

        builder.setTitle(R.string.menu_change_title_size);
        View root = LayoutInflater.from(activity).inflate(R.layout.box_title_editor, null);

        titleView = (TextView) root.findViewById(R.id.title);
        // Missing arguments fall back to 24 dp, shown, not bold and not italic.
        int dp = args.getInt("title-dp", defaultTitleSize);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);

        showChecker = (CheckBox) root.findViewById(R.id.show_checker);
        boolean show = args.getBoolean("show", true);
        showChecker.setChecked(show);
        // Applied directly because the visibility listener is attached only after setChecked, so
        // the first check does not reach it.
        titleView.setVisibility(showChecker.isChecked() ? View.VISIBLE : View.GONE);
        showChecker.setOnCheckedChangeListener(new VisibilityCheckedListener(this));

        sizeSeeker = (SeekBar) root.findViewById(R.id.size_seeker);
        // Progress 0 to 32 maps to 16 to 48 dp. The default 24 starts at progress 8, and dragging
        // to 20 gives 36 dp. A starting size outside that range is clamped on the bar, but
        // titleSize keeps the exact argument until the user drags.
        sizeSeeker.setMax(32);
        titleSize = args.getInt("title-dp", defaultTitleSize);
        sizeSeeker.setProgress(titleSize - 16);
        sizeSeeker.setOnSeekBarChangeListener(new TitleSizeSeekListener(this));
        
        boldChecker = (CheckBox) root.findViewById(R.id.bold_checker);
        italicChecker = (CheckBox) root.findViewById(R.id.italic_checker);
        boolean bold = args.getBoolean("bold", false);
        boolean italic = args.getBoolean("italic", false);
        boldChecker.setChecked(bold);
        italicChecker.setChecked(italic);
        // The starting style is applied before the style listener is attached, for the same reason
        // as visibility.
        applyTypeface(bold, italic);
        boldChecker.setOnCheckedChangeListener(checkedListener);
        italicChecker.setOnCheckedChangeListener(checkedListener);

        builder.setView(root);
        builder.setCancelable(true);
        // Only the confirm button reports values; cancelling returns nothing to the callback.
        builder.setPositiveButton(R.string.btn_confirm, new TitleConfirmListener(this));
        return builder.create();
    }
}
