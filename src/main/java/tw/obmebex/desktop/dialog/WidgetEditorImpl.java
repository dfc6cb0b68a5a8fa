/*
 * Inflates the editor layout and wires its grid, title menu and confirm button to listener objects
 * that each keep this editor and read its package-visible fields. The items list is shared by
 * reference with the adapter and the drag listener, so each change ends with notifyDataSetChanged.
 * itemSize and itemTextSize stay -1 until setGridSize is called, which leaves the adapter's layout
 * defaults in place.
 */
package tw.obmebex.desktop.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tw.obmebex.desktop.R;
import tw.obmebex.desktop.model.LaunchItem;

class WidgetEditorImpl implements WidgetEditor, ViewProvider {

	Context context;
	private View rootView;
	private ViewGroup titleLayout;
	private TextView titleText;
	GridView gridView;
	int itemTextColor = Color.WHITE;
	private ImageView headerBg, bodyBg, boxBg, bodyFg;
	/**
	 * Changed in place and never replaced, since the adapter keeps this same list instance.
	 */
	List items = new ArrayList();
	
	GridAdapter adapter;
	EditorCallback callback;
	/**
	 * Icon size is in pixels and label size is in dp; -1 means unset.
	 */
	int itemSize = -1;
	int itemTextSize = -1;

	public WidgetEditorImpl(Context ctx) {
		context = ctx;
		initViews();
	}
	
	int dpToPx(int dp) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				metrics);
	}

	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.box_editor, null);
		// titleMenuListener comes from a field initializer, which runs before the constructor
		// body, so it is already set when initViews reads it.
		rootView.findViewById(R.id.widget_title_menu).setOnClickListener(titleMenuListener);
		gridView = (GridView)rootView.findViewById(R.id.widget_content_grid);
		adapter = new GridAdapter(this, context, items);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ItemClickListener(this));
		gridView.setOnItemLongClickListener(new ItemLongClickListener(this));
		gridView.setOnDragListener(dragListener);
		titleLayout = (ViewGroup)rootView.findViewById(R.id.widget_title_layout);
		titleText = (TextView)rootView.findViewById(R.id.widget_title_text);
		headerBg = (ImageView)rootView.findViewById(R.id.widget_header_bg);
		bodyBg = (ImageView)rootView.findViewById(R.id.widget_body_bg);
		boxBg = (ImageView)rootView.findViewById(R.id.widget_box_bg);
		bodyFg = (ImageView)rootView.findViewById(R.id.widget_body_fg);
		rootView.findViewById(R.id.btn_confirm).setOnClickListener(new ConfirmClickListener(this));
	}

	private View.OnClickListener titleMenuListener = new TitleMenuClickListener(this);
	private View.OnDragListener dragListener = new DragListener(this);

	/****
	 * implements WidgetEditor
	 ****/

	@Override
	public String getTitle() {
		return titleText.getText().toString();
	}

	@Override
	public void setGridSize(int gridWidth, int iconSize, int textSize) {
		// Width and icon size arrive in dp and are stored as pixels. Text size stays in dp because
		// the adapter applies it with a dip unit.
		gridView.setColumnWidth(dpToPx(gridWidth));
		gridView.requestLayout();
		itemSize = dpToPx(iconSize);
		itemTextSize = textSize;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void setBackgroundImages(int headerId, int bodyId, int boxId, int bodyFgId) {
		// Each layer is hidden first and shown only for a positive resource id, so passing 0
		// leaves that layer hidden.
		headerBg.setVisibility(View.INVISIBLE);
		bodyBg.setVisibility(View.INVISIBLE);
		boxBg.setVisibility(View.INVISIBLE);
		bodyFg.setVisibility(View.INVISIBLE);
		if (headerId > 0) {
			headerBg.setImageResource(headerId);
			headerBg.setVisibility(View.VISIBLE);
		}
		if (bodyId > 0) {
			bodyBg.setImageResource(bodyId);
			bodyBg.setVisibility(View.VISIBLE);
		}
		if (boxId > 0) {
			boxBg.setImageResource(boxId);
			boxBg.setVisibility(View.VISIBLE);
		}
		if (bodyFgId > 0) {
			bodyFg.setImageResource(bodyFgId);
			bodyFg.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setTitleStyle(int textSize, boolean isVisible, boolean isBold,
			boolean isItalic) {
		titleLayout.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
		if (textSize > 0) titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		// A hidden title keeps its layout slot as INVISIBLE, and its text shrinks to 1 dp,
		// overriding any size just applied.
		if (!isVisible) titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 1);
		// Passing the style as well lets Android fake bold or skew when the default typeface has
		// no such variant.
		if (isBold && isItalic)
			titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC),
					Typeface.BOLD_ITALIC);
		else if (isBold)
			titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD),
					Typeface.BOLD);
		else if (isItalic)
			titleText.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC),
					Typeface.ITALIC);
		else
			titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL),
					Typeface.NORMAL);
	}

	@Override
	public void setItemTextColor(String color) {
		// Color.parseColor throws IllegalArgumentException for an unrecognized color string.
		itemTextColor = Color.parseColor(color);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void setItems(List items) {
		// Copies into the existing list so the adapter's reference stays valid and later changes
		// to the caller's list do not show. A null list throws.
		this.items.clear();
		for (LaunchItem item : (List<LaunchItem>) items) {
			this.items.add(item);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void setCallback(EditorCallback callback) {
		this.callback = callback;
	}

	@Override
	public void addItems(LaunchItem... launchItems) {
		for (LaunchItem item : launchItems) {
			items.add(item);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void refresh() {
		adapter.notifyDataSetChanged();
	}

	/****
	 * implements ViewProvider
	 ****/

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void setTitleColor(String color) {
		titleText.setTextColor(Color.parseColor(color));
	}

	@Override
	public void setTitle(String title) {
		titleText.setText(title);
	}

}
