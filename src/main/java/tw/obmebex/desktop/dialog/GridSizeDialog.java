/*
 * Builds a dialog with three seek bars that preview grid column width, icon size and label size.
 * Grid width and icon size are kept in pixels, converted from dp in the constructor, while label
 * size stays in dp. The seek listeners and the confirm listener each receive this object and
 * report through sizeListener. buildDialog runs only from the constructor, so getDialog always
 * returns the same dialog.
 */
package tw.obmebex.desktop.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import tw.obmebex.desktop.R;
import tw.obmebex.desktop.model.Callback;

public class GridSizeDialog implements DialogProvider {

	private Context context;
	private Dialog dialog;
	int gridWidth;
	int iconSize;
	int labelSize;
	private final int defaultPadding = 6;
	private final int defaultMargin = 6;
	SeekBar gridSeeker, iconSeeker, labelSeeker;
	Callback sizeListener;
	private ImageView iconPreview;
	private TextView labelPreview;
	private ViewGroup gridContainer;
	
	public GridSizeDialog(Context context, int gridWidthDp, int iconSizeDp, int labelSize, Callback callback) {
		this.sizeListener = callback;
		this.context = context;
		this.gridWidth = dpToPx(gridWidthDp);
		this.iconSize = dpToPx(iconSizeDp);
		this.labelSize = labelSize;
		buildDialog();
	}
	
	/**
	 * Converts dp to pixels with the display density and truncates the result; at density 2, 48 dp
	 * gives 96 px.
	 */
	final int dpToPx(int dp) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				metrics);
	}
	
	@SuppressLint("NewApi")
	private void buildDialog() {
		AlertDialog.Builder builder;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) 
			 builder = new AlertDialog.Builder(context);	
		else 
			 builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_DARK);
		builder.setTitle(context.getString(R.string.menu_change_grid_size));
		LayoutInflater inflater = LayoutInflater.from(context);
		View root = inflater.inflate(R.layout.dialog_grid_editor, null);
		iconPreview = (ImageView)root.findViewById(R.id.image);
		iconPreview.setImageResource(R.drawable.ic_launcher);
		gridContainer = (ViewGroup)root.findViewById(R.id.grid);
		// These setters write layout params, so they must run after gridContainer and iconPreview
		// are looked up.
		setGridWidth(gridWidth);
		setIconSize(iconSize);
		iconPreview.setVisibility(View.VISIBLE);
		labelPreview = (TextView)root.findViewById(R.id.text);
		labelPreview.setText(R.string.app_name);
		labelPreview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, labelSize);
		labelPreview.setVisibility(View.VISIBLE);
		gridSeeker = (SeekBar)root.findViewById(R.id.grid_seeker);
		gridSeeker.setMax(120);
		gridSeeker.setOnSeekBarChangeListener(new LayoutSeekListener(this));
		
		// convert the pixel size back to dp for the seek position
		float val = context.getResources().getDisplayMetrics().density;
		// The seek bar covers 40 to 160 dp in steps of one, and progress is dp minus 40. For
		// example, a 100 dp width at density 2 is stored as 200 px, turns back into 100 dp, and
		// gives progress 60.
		gridSeeker.setProgress((int)(gridWidth / val) - 40);
		
		iconSeeker = (SeekBar)root.findViewById(R.id.icon_seeker);
		iconSeeker.setMax(120);
		iconSeeker.setOnSeekBarChangeListener(new SpacingSeekListener(this));
		val = context.getResources().getDisplayMetrics().density;
		iconSeeker.setProgress((int)(iconSize / val) - 40);
		labelSeeker = (SeekBar)root.findViewById(R.id.label_seeker);
		labelSeeker.setMax(20);
		labelSeeker.setOnSeekBarChangeListener(new TextSizeSeekListener(this));
		// Label sizes span 10 to 30, with progress equal to size minus 10; a label size of 14
		// gives progress 4.
		labelSeeker.setProgress(labelSize-10);
		
		builder.setView(root);
		builder.setCancelable(true);
		builder.setPositiveButton(context.getString(R.string.btn_confirm), new GridSizeConfirmListener(this));
		dialog = builder.create();
	}
	
	/**
	 * Sets the preview width in pixels and requests a layout so that the change takes effect.
	 */
	final void setGridWidth(int width) {
		gridContainer.getLayoutParams().width = (width);
		gridContainer.requestLayout();
	}
	
	final void setIconSize(int width) {
		iconPreview.getLayoutParams().width = (width);
		iconPreview.getLayoutParams().height = (width);
		iconPreview.requestLayout();
	}
	
	final void setLabelSize(int size) {
		labelPreview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
	}
	
	@Override
	public Dialog getDialog() {
		return dialog;
	}
	
}
