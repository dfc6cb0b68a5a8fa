/*
 * Shows each bookmark from a cursor as a checkable row with favicon, title and URL, built in code
 * rather than from a layout. The parent multi-choice adapter maps the title, URL and favicon
 * columns onto views by the ids set in newView. The favicon is decoded by the image binder, and
 * the title and URL text pass through setViewText. Padding, text sizes and dp conversion come from
 * the picker.
 */
package tw.obmebex.desktop.activity;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.Browser;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.manuelpeinado.multichoiceadapter.CheckableLayout;
import com.manuelpeinado.multichoiceadapter.CursorMultiChoiceAdapter;

import tw.obmebex.desktop.R;

/**
 * The cursor adapter for listing a Database bookmarks cursor.
 */
class BookmarkCursorAdapter extends CursorMultiChoiceAdapter {
    final WebsitePicker picker;

    /**
     * Layout resource 0 is passed because newView builds every row itself.
     */
    public BookmarkCursorAdapter(
        WebsitePicker picker,
        Bundle savedInstanceState,
        Context context,
        Cursor cursor,
        int flags) {
        // View ids 1, 2 and 3 are the title, url and favicon views created in newView
        super(savedInstanceState, context,
            0, cursor,
            new String [] {Browser.BookmarkColumns.TITLE, Browser.BookmarkColumns.URL, Browser.BookmarkColumns.FAVICON},
            new int[] {1, 2, 3},
            flags);
        this.picker = picker;
        // The binder handles only the favicon column and returns false for the others, so the
        // title and URL are bound as text through setViewText.
        setViewBinder(new BookmarkImageBinder(this));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent)
    {
        // Five dp of padding, in pixels, is used for every inset and also to size the icon box.
        final int padding = picker.dpToPx(5);
        // The root is a CheckableLayout so the row itself can carry the checked state.
        LinearLayout layout = new CheckableLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setBackgroundResource(R.drawable.shadow_white_selector);
        layout.setPadding(padding, padding, padding, padding);

        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        layout.addView(titleLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageView icon = new ImageView(context);
        icon.setId(3);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        icon.setPadding(padding, padding, padding, padding);
        // The icon box is square: twice the padding plus the title size. With titleSize 16 at
        // density 2, that is 10*2 + 32 = 52 px a side.
        titleLayout.addView(icon, padding * 2 + picker.dpToPx(picker.titleSize), padding * 2 + picker.dpToPx(picker.titleSize));

        TextView title = new TextView(context);
        title.setId(1);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        // The title has half padding at the bottom and the URL has half at the top, so the two
        // lines sit close together.
        title.setPadding(padding, padding, padding, padding / 2);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, picker.titleSize);
        titleLayout.addView(title, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView urlText = new TextView(context);
        urlText.setId(2);
        urlText.setSingleLine();
        urlText.setEllipsize(TextUtils.TruncateAt.END);
        urlText.setPadding(padding, padding / 2, padding, padding);
        urlText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, picker.urlSize);
        urlText.setTextColor(0xFF008000);
        layout.addView(urlText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return layout;
    }

    @Override
    public void setViewText(TextView view, String text)
    {
        // Sets the raw column text; a null title or URL leaves the view empty.
        view.setText(text);
    }


}
