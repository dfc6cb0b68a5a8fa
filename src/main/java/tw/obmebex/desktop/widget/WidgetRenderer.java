/*
 * Turns a widget's stored settings into the RemoteViews shown on the home screen, and each launch
 * item into the RemoteViews of one grid cell. buildWidgetViews picks a layout by size, styles the
 * title, shows the layers of a background preset, binds BoxService to the grid and wires click
 * broadcasts back to BoxProvider. BoxService's WidgetItemsFactory later calls buildItemViews for
 * each cell. Each cell's fill-in intent supplies the type and content that the launch broadcast
 * needs. One instance is shared through getInstance.
 */
package tw.obmebex.desktop.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RemoteViews;

import java.util.List;
import java.util.Random;

import app.resources.ResourceUtils;
import tw.obmebex.desktop.R;
import tw.obmebex.desktop.db.DbManager;
import tw.obmebex.desktop.db.WidgetStore;
import tw.obmebex.desktop.model.GridSlot;
import tw.obmebex.desktop.model.IconResource;
import tw.obmebex.desktop.model.LaunchItem;
import tw.obmebex.desktop.provider.IconProvider;
import tw.obmebex.desktop.provider.ProviderFactory;

/**
 * Renderer used to convert settings into {@link RemoteViews} which display in
 * widgets.
 */
public class WidgetRenderer {

    /**
     * The shared instance, created on the first getInstance call and kept with the context passed
     * at that time.
     */
    private static WidgetRenderer instance;
    private Context mContext;
    private String packageName;
    /**
     * The resource type used when looking up preset and icon image names by identifier.
     */
    private String resourceType = "drawable";
    /**
     * Seeded from the clock and used only to vary the data URI of the service intent.
     */
    private Random rand;

    /**
     * Simple constructor which take the {@link Context} and use it to convert
     * {@link LaunchItem} into {@link RemoteViews}.
     *
     * @param context
     */
    private WidgetRenderer(Context context) {
        mContext = context;
        // The package name used to resolve drawable names for item icons.
        packageName = mContext.getPackageName();
        rand = new Random(System.currentTimeMillis());
    }

    public static WidgetRenderer getInstance(Context context) {
        // Later calls return the first instance and ignore their context argument.
        if (instance == null)
            instance = new WidgetRenderer(context);
        return instance;
    }

    /**
     * Select the layout resource to use when rendering widget. The layout usually
     * matches height of widget.
     *
     * @param height widget height in dp.
     * @return a layout resource on this target widget size.
     */
    private int layoutForHeight(int height) {
        // Layouts exist in 6 dp steps from 40 to 160, and the height is rounded down to the
        // nearest step. So 100 gives box_100, 99 gives box_94, anything above 160 gives box_160
        // and anything below 46 gives box_40.
        return height >= 160 ? R.layout.box_160 :
                height >= 154 ? R.layout.box_154 :
                        height >= 148 ? R.layout.box_148 :
                                height >= 142 ? R.layout.box_142 :
                                        height >= 136 ? R.layout.box_136 :
                                                height >= 130 ? R.layout.box_130 :
                                                        height >= 124 ? R.layout.box_124 :
                                                                height >= 118 ? R.layout.box_118 :
                                                                        height >= 112 ? R.layout.box_112 :
                                                                                height >= 106 ? R.layout.box_106 :
                                                                                        height >= 100 ? R.layout.box_100 :
                                                                                                height >= 94 ? R.layout.box_94 :
                                                                                                        height >= 88 ? R.layout.box_88 :
                                                                                                                height >= 82 ? R.layout.box_82 :
                                                                                                                        height >= 76 ? R.layout.box_76 :
                                                                                                                                height >= 70 ? R.layout.box_70 :
                                                                                                                                        height >= 64 ? R.layout.box_64 :
                                                                                                                                                height >= 58 ? R.layout.box_58 :
                                                                                                                                                        height >= 52 ? R.layout.box_52 :
                                                                                                                                                                height >= 46 ? R.layout.box_46 :
                                                                                                                                                                        R.layout.box_40;
    }

    private int itemLayoutForHeight(int height) {
        // Uses the same 6 dp ladder as layoutForHeight, but for a single grid cell: an itemSize of
        // 76 gives item_box_76 and 75 gives item_box_70.
        return height >= 160 ? R.layout.item_box_160 :
                height >= 154 ? R.layout.item_box_154 :
                        height >= 148 ? R.layout.item_box_148 :
                                height >= 142 ? R.layout.item_box_142 :
                                        height >= 136 ? R.layout.item_box_136 :
                                                height >= 130 ? R.layout.item_box_130 :
                                                        height >= 124 ? R.layout.item_box_124 :
                                                                height >= 118 ? R.layout.item_box_118 :
                                                                        height >= 112 ? R.layout.item_box_112 :
                                                                                height >= 106 ? R.layout.item_box_106 :
                                                                                        height >= 100 ? R.layout.item_box_100 :
                                                                                                height >= 94 ? R.layout.item_box_94 :
                                                                                                        height >= 88 ? R.layout.item_box_88 :
                                                                                                                height >= 82 ? R.layout.item_box_82 :
                                                                                                                        height >= 76 ? R.layout.item_box_76 :
                                                                                                                                height >= 70 ? R.layout.item_box_70 :
                                                                                                                                        height >= 64 ? R.layout.item_box_64 :
                                                                                                                                                height >= 58 ? R.layout.item_box_58 :
                                                                                                                                                        height >= 52 ? R.layout.item_box_52 :
                                                                                                                                                                height >= 46 ? R.layout.item_box_46 :
                                                                                                                                                                        R.layout.item_box_40;
    }


    /**
     * Generate {@link RemoteViews} for this widget from internal settings.
     *
     * @param widgetId widget appWidgetId we want to build.
     */
    public RemoteViews buildWidgetViews(int widgetId) {
        Resources res = mContext.getResources();

        // Acquire stored widget instance from database
        WidgetStore store = (WidgetStore) DbManager.getInstance(mContext).get();
        // Loads the widget's saved slot; every setting used below comes from it.
        GridSlot widget = store.getWidget(widgetId);

        // The widget's gridWidth is the value used to choose among the height-keyed layouts.
        int layout = layoutForHeight(widget.gridWidth);
        RemoteViews views = new RemoteViews(mContext.getPackageName(), layout);

        if (widget.visible) {
            SpannableString title = new SpannableString(widget.title);
            // Title styles are 1 for bold, 2 for italic and 3 for bold italic; any other value
            // leaves the title plain. Each span covers the whole title.
            switch (widget.titleStyle) {
                case 1: {
                    title.setSpan(new StyleSpan(Typeface.BOLD), 0, widget.title.length(), 0);
                    break;
                }
                case 2: {
                    title.setSpan(new StyleSpan(Typeface.ITALIC), 0, widget.title.length(), 0);
                    break;
                }
                case 3: {
                    title.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, widget.title.length(), 0);
                    break;
                }
            }

            views.setTextViewText(R.id.widget_title_text, title);
            // RemoteViews setTextSize(float) takes sp, so the pixel size from spToPx is divided by
            // scaledDensity to bring it back to sp units.
            float textSize = ResourceUtils.spToPx(mContext, widget.titleSize);
            textSize /= res.getDisplayMetrics().scaledDensity;
            views.setFloat(R.id.widget_title_text, "setTextSize", textSize);

        } else {
            // A hidden title keeps its view but gets empty text at size 1, so it takes almost no
            // space.
            views.setFloat(R.id.widget_title_text, "setTextSize", 1);
            views.setTextViewText(R.id.widget_title_text, "");
        }

        IconResource bgSet = null;
        // Load preset from storage or choice from exists presets
        if (!widget.background.equals("")) {
            // load stored preset
            bgSet = store.findBackground(widget.background);
        }
        // With no saved preset name, or a name not found in the store, a random stored preset is
        // used. That choice is not saved, so it can differ on each rebuild.
        if (bgSet == null) {
            // load exists presets from @store
            List<IconResource> list = store.getBackgrounds();
            // nextInt(list.size()) picks an index from 0 to the list size minus one.
            int nextPreset = new Random(System.currentTimeMillis()).nextInt(list.size());
            bgSet = list.get(nextPreset);
        }

        // display selected preset
        views.setViewVisibility(R.id.widget_bg, View.INVISIBLE);
        views.setViewVisibility(R.id.widget_header_bg, View.INVISIBLE);
        views.setViewVisibility(R.id.widget_body_bg, View.INVISIBLE);
        views.setViewVisibility(R.id.widget_body_fg, View.INVISIBLE);
        // All four layers start invisible, so only the layers whose source name is non-empty are
        // shown. A preset source other than RESOURCE leaves every layer hidden.
        switch (bgSet.source) {
            case RESOURCE:
                if (!bgSet.boxSrc.equalsIgnoreCase("")) {
                    // getIdentifier resolves the stored drawable name in this package and returns
                    // 0 for a name it does not know.
                    views.setInt(R.id.widget_bg, "setImageResource", res.getIdentifier(bgSet.boxSrc, resourceType, mContext.getPackageName()));
                    views.setViewVisibility(R.id.widget_bg, View.VISIBLE);
                }
                if (!bgSet.headerSrc.equalsIgnoreCase("")) {
                    views.setInt(R.id.widget_header_bg, "setImageResource", res.getIdentifier(bgSet.headerSrc, resourceType, mContext.getPackageName()));
                    views.setViewVisibility(R.id.widget_header_bg, View.VISIBLE);
                }
                if (!bgSet.contentSrc.equalsIgnoreCase("")) {
                    views.setInt(R.id.widget_body_bg, "setImageResource", res.getIdentifier(bgSet.contentSrc, resourceType, mContext.getPackageName()));
                    views.setViewVisibility(R.id.widget_body_bg, View.VISIBLE);
                }
                if (!bgSet.contentFgSrc.equalsIgnoreCase("")) {
                    views.setInt(R.id.widget_body_fg, "setImageResource", res.getIdentifier(bgSet.contentFgSrc, resourceType, mContext.getPackageName()));
                    views.setViewVisibility(R.id.widget_body_fg, View.VISIBLE);
                }
                break;
        }

        // Use suitable color of display text
        views.setTextColor(R.id.widget_title_text, Color.parseColor(bgSet.titleColor));

        // Bind internal service to collection
        Intent serviceIntent = new Intent(mContext, BoxService.class);
        // RemoteViewsService reuses a factory for intents that compare equal, and extras don't
        // count in that comparison. The random part in the data URI makes each rebuild bind a new
        // WidgetItemsFactory, which rereads the store.
        serviceIntent.setData(Uri.fromParts("content", "" + (widgetId + rand.nextInt(1000000)), null));
        // BoxService reads widget-id to know which widget's items to load.
        serviceIntent.putExtra("widget-id", widgetId);
        serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        views.setRemoteAdapter(R.id.widget_content_grid, serviceIntent);

        // Add pending intent template to capture click events and launch app
        Intent launchIntent = new Intent(mContext.getApplicationContext(), BoxProvider.class);
        launchIntent.setAction("action_launch");
        launchIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // One template serves every cell; the fill-in intent set in buildItemViews adds the type
        // and content that BoxProvider.onReceive dispatches on.
        PendingIntent launchPending = PendingIntent.getBroadcast(mContext.getApplicationContext(), 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setPendingIntentTemplate(R.id.widget_content_grid, launchPending);

        // Add intent to edit activity on title click
        Intent editIntent = new Intent(mContext, BoxProvider.class);
        editIntent.setAction("action_edit");
        editIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // Using the widget id as the request code keeps a separate edit PendingIntent per widget,
        // so FLAG_UPDATE_CURRENT does not replace another widget's id extra.
        PendingIntent editPending = PendingIntent.getBroadcast(mContext.getApplicationContext(),
                widgetId, editIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Tapping the title sends action_edit, which BoxProvider turns into opening BoxEditor for
        // this widget id.
        views.setOnClickPendingIntent(R.id.widget_title_text, editPending);

        return views;
    }

    /**
     * Generate {@link RemoteViews} for a single on-screen grid cell using the
     * supplied item size, text size and text color.
     */
    public RemoteViews buildItemViews(int widgetId, LaunchItem item, int itemSize, int textSize, int textColor) {
        // Map item size to internal layout

        int layout = itemLayoutForHeight(itemSize);

        // The cell layout comes from itemSize on the same 6 dp ladder, so an itemSize of 76 picks
        // item_box_76.
        RemoteViews views = new RemoteViews(mContext.getPackageName(), layout);
        String launchType = "";

        IconProvider provider = null;

        // The item kind decides both the launch type tag that BoxProvider matches and the provider
        // that supplies a default icon. Any other kind gets an empty tag and no provider.
        switch (item.kind) {
            case APP:
                launchType = "type_app";
                provider = ProviderFactory.createAppProvider(mContext);
                break;
            case WEB:
                launchType = "type_web";
                provider = ProviderFactory.createBookmarkProvider(mContext);
                break;
            case PHONE:
                launchType = "type_phone";
                provider = ProviderFactory.createContactProvider(mContext);
                break;
            case SHORTCUT:
                launchType = "type_cut";
                provider = ProviderFactory.createShortcutProvider(mContext);
                break;
            default:
                break;
        }

        // Use default icon or select from custom resource
        String target = "";
        // A custom target replaces the default icon. Only RESOURCE targets set an image; other
        // sources leave the image view as the layout defines it.
        if (item.target != null) {
            switch (item.target.source) {
                case RESOURCE:
                    target = item.target.resourceName;
                    views.setImageViewResource(R.id.image, mContext.getResources().getIdentifier(target, resourceType, packageName));
                    break;
                default:
                    break;
            }
        } else {
            // The provider's icon is stored on the item, so later cells built from the same item
            // object reuse it instead of asking the provider again.
            if (item.icon == null) {
                item.icon = provider.getIcon(item.uri);
            }
            views.setImageViewBitmap(R.id.image, item.icon);
        }

        // Set visibility for both display text and image
        views.setTextViewText(R.id.text, item.label);
        // This is the same sp round trip as the title: the pixels from spToPx are divided by
        // scaledDensity and passed to setTextSize in sp.
        float pxTextSize = ResourceUtils.spToPx(mContext, textSize);
        pxTextSize /= mContext.getResources().getDisplayMetrics().scaledDensity;
        views.setFloat(R.id.text, "setTextSize", pxTextSize);

        // textColor was already resolved to an int by WidgetItemsFactory, which falls back to
        // white.
        views.setTextColor(R.id.text, textColor);

        // Both the text and the image are forced visible, whatever the layout's defaults.
        views.setViewVisibility(R.id.text, View.VISIBLE);
        views.setViewVisibility(R.id.image, View.VISIBLE);

        // Create specific intent based on current item
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("type", launchType);
        bundle.putString("content", item.uri);
        // type and content are the two extras BoxProvider.onReceive reads. type picks app, web,
        // phone or shortcut handling, and content is passed on as a package name, URL, number or
        // intent URI.
        intent.putExtra("type", launchType);
        intent.putExtra("content", item.uri);
        intent.putExtras(bundle);
        // The fill-in on the cell root merges these extras into the grid's action_launch template
        // when the cell is tapped.
        views.setOnClickFillInIntent(R.id.root, intent);
        return views;
    }


}
