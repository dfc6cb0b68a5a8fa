/*
 * Edits one launcher box widget: its title, grid sizes, background and the launch items it shows.
 * onCreate builds the editor view and reads the widget id. It then either starts a new
 * configuration with default sizes and a random background or loads the saved widget. Items are
 * added through pickers started for a result, and onActivityResult routes each request code to the
 * matching add or apply method, which updates items and the editor view together. Icon providers
 * for apps, bookmarks, contacts and shortcuts are created on first use.
 */
package tw.obmebex.desktop.activity;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.dialog.ConfirmDialogFragment;
import app.feedback.FeedbackHelper;
import tw.obmebex.desktop.Clean;
import tw.obmebex.desktop.R;
import tw.obmebex.desktop.util.AnalyticsTracker;
import tw.obmebex.desktop.db.DbManager;
import tw.obmebex.desktop.db.ItemTypeCodes;
import tw.obmebex.desktop.db.WidgetStore;
import tw.obmebex.desktop.dialog2.TitleEditorDialog;
import tw.obmebex.desktop.model.GridSlot;
import tw.obmebex.desktop.model.IconResource;
import tw.obmebex.desktop.model.ItemKind;
import tw.obmebex.desktop.model.LaunchItem;
import tw.obmebex.desktop.provider.AppProviderBase;
import tw.obmebex.desktop.provider.BookmarkProviderBase;
import tw.obmebex.desktop.provider.ContactProviderBase;
import tw.obmebex.desktop.provider.IconProvider;
import tw.obmebex.desktop.provider.ProviderFactory;
import tw.obmebex.desktop.provider.ShortcutProviderBase;
import tw.obmebex.desktop.dialog.EditorCallback;
import tw.obmebex.desktop.dialog.GridSizeDialog;
import tw.obmebex.desktop.dialog.WidgetEditor;
import tw.obmebex.desktop.dialog.WidgetEditorFactory;

public class BoxEditor extends RatePromptActivity {
    /**
     * These are the request codes passed to startActivityForResult; onActivityResult switches on
     * them, so each must stay distinct.
     */
    final int requestApps = 1;
    final int requestWeb = 2;
    final int requestContact = 3;
    private final int requestBackground = 4;
    final int requestShortcutPick = 5;
    private final int requestShortcut = 6;
    WidgetEditor boxView;
    /**
     * Stays -1 until readWidgetId finds the widget id extra.
     */
    int widgetId = -1;
    List items = new ArrayList();
    /**
     * Sizes are in dp; -1 means not yet set, and setSizes or showGridDialog replace values of zero
     * or less with resource defaults.
     */
    int gridSize = -1;
    int iconSize = -1;
    int labelSize = -1;
    int titleSize = -1;
    boolean showTitle = true;
    boolean titleBold = false;
    boolean titleItalic = false;
    /**
     * Empty means no background; loadBox only looks a background up when the stored name is
     * non-empty.
     */
    String backgroundName = "";
    /**
     * Each provider is created on demand by its matching getter; use the getters instead of these
     * fields.
     */
    private IconProvider appRepo;
    private IconProvider webRepo;
    private IconProvider contactRepo;
    private IconProvider shortcutRepo;

    private void applyIconResource(IconResource iconSet) {
        // A null resource leaves every setting unchanged. Only the RESOURCE source sets images:
        // each non-empty name is resolved to a drawable id in this package, and empty names stay
        // -1. Title and label colors are applied for any non-null resource, whatever its source.
        if (iconSet != null) {
            backgroundName = iconSet.name;
            switch (iconSet.source) {
                case RESOURCE:
                    int headerId = -1, bodyId = -1, boxId = -1, bodyFgId = -1;
                    if (!iconSet.headerSrc.equalsIgnoreCase(""))
                        headerId = getResources().getIdentifier(iconSet.headerSrc, "drawable", getPackageName());
                    if (!iconSet.contentSrc.equalsIgnoreCase(""))
                        bodyId = getResources().getIdentifier(iconSet.contentSrc, "drawable", getPackageName());
                    if (!iconSet.boxSrc.equalsIgnoreCase(""))
                        boxId = getResources().getIdentifier(iconSet.boxSrc, "drawable", getPackageName());
                    if (!iconSet.contentFgSrc.equalsIgnoreCase(""))
                        bodyFgId = getResources().getIdentifier(iconSet.contentFgSrc, "drawable", getPackageName());
                    boxView.setBackgroundImages(headerId, bodyId, boxId, bodyFgId);
                    break;
            }
            boxView.setTitleColor(iconSet.titleColor);
            boxView.setItemTextColor(iconSet.labelColor);
        }
    }

    private void loadBox(int widgetId) {
        DbManager widgetDb = DbManager.getInstance(this);
        WidgetStore widgetStore = (WidgetStore) widgetDb.get();
        GridSlot slot = widgetStore.getWidget(widgetId);
        // Stored sizes of zero or less fall back to the resource defaults through setSizes.
        boxView.setTitle(slot.title);
        setSizes(slot.titleSize, slot.gridWidth, slot.iconSize, slot.labelSize);
        showTitle = slot.visible;
        // The title style holds ItemTypeCodes.toFlags(bold, italic): bit 1 is bold, bit 2 italic.
        titleBold = ItemTypeCodes.hasLowBit(slot.titleStyle);
        titleItalic = (slot.titleStyle & 2) != 0;
        // The style is applied after setSizes, so titleSize already holds the resolved value.
        boxView.setTitleStyle(titleSize, showTitle, titleBold, titleItalic);
        boxView.setGridSize(gridSize, iconSize, labelSize);
        backgroundName = slot.background;
        // An empty name skips the lookup and keeps the editor's current background.
        if (!backgroundName.equals("")) applyIconResource(widgetStore.findBackground(backgroundName));
        items = widgetStore.getGrids(widgetId);
        // Items that already have a target are left alone; the rest get an icon from the provider
        // for their kind, keyed by the stored uri. Kinds without a case keep whatever icon they
        // had.
        for (LaunchItem item : (List<LaunchItem>) items) {
            if (item.target != null) continue;
            switch (item.kind) {
                case APP:
                    item.icon = getAppRepo().getIcon(item.uri);
                    break;
                case WEB:
                    item.icon = getWebRepo().getIcon(item.uri);
                    break;
                case PHONE:
                    item.icon = getContactRepo().getIcon(item.uri);
                    break;
                case SHORTCUT:
                    item.icon = getShortcutRepo().getIcon(item.uri);
                    break;
            }
        }
        // The editor view receives the same list object that items now refers to.
        boxView.setItems(items);
    }

    private void setSizes(int titleSize, int gridSize, int iconSize, int labelSize) {
        Resources res = getResources();
        float density = res.getDisplayMetrics().density;
        // Positive arguments are kept; otherwise the dimension resource is converted from pixels
        // back to dp. For example, a 48 px resource on a density-2 screen gives 24.
        this.titleSize = (titleSize > 0) ? titleSize : (int) (res.getDimension(R.dimen.box_header_title) / density);
        this.gridSize = (gridSize > 0) ? gridSize : (int) (res.getDimension(R.dimen.box_grid) / density);
        this.iconSize = (iconSize > 0) ? iconSize : (int) (res.getDimension(R.dimen.box_grid_icon) / density);
        this.labelSize = (labelSize > 0) ? labelSize : (int) (res.getDimension(R.dimen.box_grid_label_size) / density);
    }

    private void addShortcut(Intent newShortcut) {
        // A null result adds nothing. The returned intent must carry the shortcut's own intent in
        // EXTRA_SHORTCUT_INTENT; without it, a failure toast is shown.
        if (newShortcut != null) {
            Intent shortcut = newShortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
            if (shortcut == null) {
                Toast.makeText(this, R.string.toast_add_shortcut_failed, Toast.LENGTH_SHORT).show();
            } else {
                // A CALL_PRIVILEGED action is rewritten to ACTION_CALL before the intent is
                // stored.
                if (shortcut.getAction() != null && shortcut.getAction().equals("android.intent.action.CALL_PRIVILEGED"))
                    shortcut.setAction(Intent.ACTION_CALL);
                shortcut.putExtra(ShortcutProviderBase.EXTRA_NAME, newShortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
                Bitmap bitmap = newShortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
                // A bitmap icon is written as PNG to a cache file named by the current time in
                // milliseconds, and only its path is stored in the intent. If writing fails, a
                // toast is shown and the shortcut is not added.
                if (bitmap != null) {
                    String tmpFile = ShortcutProviderBase.getCacheFile(this, System.currentTimeMillis() + "");
                    File icon = new File(tmpFile);
                    try {
                        if (!icon.exists()) icon.createNewFile();
                        FileOutputStream fo = new FileOutputStream(icon);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fo);
                        fo.flush();
                        fo.close();
                    } catch (Exception e) {
                        Toast.makeText(this, R.string.toast_add_shortcut_failed, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    shortcut.putExtra(ShortcutProviderBase.EXTRA_ICON, tmpFile);
                }
                // A resource icon is stored as a package and resource name rather than as pixels.
                Intent.ShortcutIconResource resource = newShortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
                if (resource != null) {
                    shortcut.putExtra(ShortcutProviderBase.EXTRA_PKG, resource.packageName);
                    shortcut.putExtra(ShortcutProviderBase.EXTRA_ID, resource.resourceName);
                }
                // The whole intent, with the extras added above, is serialized with toUri(0); the
                // provider derives the label, icon and stored uri from that one string.
                String uri = shortcut.toUri(0);
                ShortcutProviderBase shortcutProvider = getShortcutRepo();
                LaunchItem item = new LaunchItem(shortcutProvider.getLabel(uri), shortcutProvider.getIcon(uri), null, ItemKind.SHORTCUT, shortcutProvider.getUri(uri));
                items.add(item);
                boxView.addItems(item);
                // Analytics counts one shortcut per call.
                AnalyticsTracker.getInstance(getApplication()).trackPutGrids(ItemKind.SHORTCUT, 1);
            }
        }
    }

    private void addApps(Intent intent) {
        // Package names arrive in the app-pkgs extra; a missing or empty list changes nothing.
        ArrayList<String> appList = intent.getStringArrayListExtra("app-pkgs");
        if (appList == null || appList.size() == 0) return;
        AppProviderBase repo = getAppRepo();
        // This local list shadows the field. Each item goes into the field for saving and into
        // this batch, so the view is updated with a single addItems call.
        ArrayList items = new ArrayList();
        for (String source : appList) {
            Bitmap icon = repo.getIcon(source);
            // Apps whose icon the provider does not return get the launcher icon.
            if (icon == null) icon = defaultIcon();
            LaunchItem item = new LaunchItem(repo.getLabel(source), icon, null, ItemKind.APP, source);
            this.items.add(item);
            items.add(item);
        }
        LaunchItem[] itemArray = new LaunchItem[items.size()];
        items.toArray(itemArray);
        boxView.addItems(itemArray);
        AnalyticsTracker.getInstance(getApplication()).trackPutGrids(ItemKind.APP, appList.size());
    }

    private void addContact(Intent contactIntent) {
        Uri contactData = contactIntent.getData();
        // The picked contact row must expose CONTACT_ID and HAS_PHONE_NUMBER columns, or
        // getColumnIndexOrThrow throws.
        Cursor person = getContentResolver().query(contactData, null, null, null, null);
        if (person != null && person.moveToFirst()) {
            long id = person.getLong(person.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
            int hasPhone = person.getInt(person.getColumnIndexOrThrow(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            person.close();
            // A zero id or a contact without a phone number adds nothing.
            if (id == 0 || hasPhone != 1) return;
            // Querying phone rows by contact id only confirms that at least one exists; the item
            // itself is built from the id, not from a phone row.
            Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? ", new String[]{id + ""}, null);
            if (phones != null && phones.moveToFirst()) {
                ContactProviderBase repo = getContactRepo();
                LaunchItem item = new LaunchItem(repo.getLabel(id), repo.getIcon(id), null, ItemKind.PHONE, repo.getUri(id));
                if (item.icon == null) item.icon = defaultIcon();
                items.add(item);
                boxView.addItems(item);
                AnalyticsTracker.getInstance(getApplication()).trackPutGrids(ItemKind.PHONE, 1);
            }
            if (phones != null) phones.close();
        }
    }

    private void addWebItems(Intent intent) {
        // Bookmarks arrive as integer ids in cursor-id-list; each id keys the provider's label,
        // icon and uri lookups, and a missing or empty list changes nothing.
        ArrayList<Integer> cursorIds = intent.getIntegerArrayListExtra("cursor-id-list");
        if (cursorIds == null || cursorIds.size() == 0) return;
        BookmarkProviderBase repo = getWebRepo();
        ArrayList items = new ArrayList();
        for (int cursorId : cursorIds) {
            Bitmap icon = repo.getIcon(cursorId);
            if (icon == null) icon = defaultIcon();
            LaunchItem item = new LaunchItem(repo.getLabel(cursorId), icon, null, ItemKind.WEB, repo.getUri(cursorId));
            this.items.add(item);
            items.add(item);
        }
        LaunchItem[] itemArray = new LaunchItem[items.size()];
        items.toArray(itemArray);
        boxView.addItems(itemArray);
        AnalyticsTracker.getInstance(getApplication()).trackPutGrids(ItemKind.WEB, cursorIds.size());
    }

    private void applyBackground(Intent data) {
        // The chosen name comes back in the bg-name extra; a null lookup result is ignored by
        // applyIconResource.
        String name = data.getStringExtra("bg-name");
        DbManager widgetDb = DbManager.getInstance(this);
        WidgetStore widgetStore = (WidgetStore) widgetDb.get();
        IconResource background = widgetStore.findBackground(name);
        applyIconResource(background);
        AnalyticsTracker.getInstance(getApplication()).trackPickBackground(data);
    }

    final boolean isWidgetConfig() {
        // True when the intent action is the widget configure action; any other action means an
        // existing box is being edited.
        return getIntent().getAction().equalsIgnoreCase(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
    }

    private void pickRandomBackground() {
        DbManager dbManager = DbManager.getInstance(this);
        WidgetStore widgetStore = (WidgetStore) dbManager.get();
        List backgrounds = widgetStore.getBackgrounds();
        // The random generator is seeded from the clock and picks uniformly among stored
        // backgrounds. At least one background must be stored, since nextInt rejects zero.
        IconResource background = (IconResource) backgrounds.get(new Random(System.currentTimeMillis()).nextInt(backgrounds.size()));
        applyIconResource(background);
    }

    private EditorCallback createPresenter() {
        return new BoxEditorListener(this);
    }

    private void showTitleDialog() {
        TitleEditorDialog.newInstance(new BoxSettingsCallback(this), titleSize, showTitle, titleBold, titleItalic).show(getFragmentManager(), null);
    }

    private void showGridDialog() {
        Resources res = getResources();
        float density = res.getDisplayMetrics().density;
        // Unset sizes are filled with resource defaults in the same way as setSizes before the
        // dialog opens.
        if (gridSize <= 0) gridSize = (int) (res.getDimension(R.dimen.box_grid) / density);
        if (iconSize <= 0) iconSize = (int) (res.getDimension(R.dimen.box_grid_icon) / density);
        if (labelSize <= 0) labelSize = (int) (res.getDimension(R.dimen.box_grid_label_size) / density);
        new GridSizeDialog(this, gridSize, iconSize, labelSize, new BoxSizeCallback(this)).getDialog().show();
    }

    private Bitmap defaultIcon() {
        Resources res = getResources();
        return BitmapFactory.decodeResource(res, R.drawable.ic_launcher);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view must exist before loadBox or pickRandomBackground, which both write to boxView,
        // and readWidgetId must run before loadBox uses widgetId.
        initEditorView();
        readWidgetId();
        if (isWidgetConfig()) {
            // A new widget starts with every size at its resource default.
            setSizes(-1, -1, -1, -1);
            pickRandomBackground();
        } else {
            loadBox(widgetId);
        }
        init();
    }

    private AppProviderBase getAppRepo() {
        if (appRepo == null) appRepo = ProviderFactory.createAppProvider(this);
        return (AppProviderBase) appRepo;
    }

    private BookmarkProviderBase getWebRepo() {
        if (webRepo == null) webRepo = ProviderFactory.createBookmarkProvider(this);
        return (BookmarkProviderBase) webRepo;
    }

    private ContactProviderBase getContactRepo() {
        if (contactRepo == null) contactRepo = ProviderFactory.createContactProvider(this);
        return (ContactProviderBase) contactRepo;
    }

    private ShortcutProviderBase getShortcutRepo() {
        if (shortcutRepo == null) shortcutRepo = ProviderFactory.createShortcutProvider(this);
        return (ShortcutProviderBase) shortcutRepo;
    }

    // The editor must be started with extras; the widget id is optional
    private void readWidgetId() {
        Bundle extras = getIntent().getExtras();
        // Throwing here ends onCreate before anything is loaded.
        if (extras == null) throw new IllegalArgumentException("wrong initial process");
        // Without the key, widgetId stays -1.
        if (extras.containsKey(AppWidgetManager.EXTRA_APPWIDGET_ID)) widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
    }

    private void initEditorView() {
        boxView = WidgetEditorFactory.create(this);
        View v = boxView.getView();
        setContentView(v);
        // The callback receives this activity, so editor events reach its fields.
        boxView.setCallback(createPresenter());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.box_editor, menu);
        MenuItem analyticsItem = menu.findItem(R.id.action_analysis);
        // The checkbox mirrors the stored analytics preference, and the tracker is synced to it
        // each time the menu is built.
        analyticsItem.setChecked(FeedbackHelper.getInstance(this).isAnalyticsEnabled());
        AnalyticsTracker.getInstance(getApplication()).setEnabled(analyticsItem.isChecked());
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // The Clean service is started before super, so it is launched whenever the editor is
        // destroyed.
        startService(new Intent(this, Clean.class));
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_title_size:
                showTitleDialog();
                break;
            case R.id.action_grid_size:
                showGridDialog();
                break;
            case R.id.action_backgroud:
                Intent chooserIntent = new Intent(this, BackgroundChooser.class);
                startActivityForResult(chooserIntent, requestBackground);
                break;
            case R.id.action_share:
                FeedbackHelper.getInstance(this).shareApp();
                AnalyticsTracker.getInstance(getApplication()).trackShare();
                break;
            case R.id.action_rate:
                FeedbackHelper.getInstance(this).rateApp();
                break;
            case R.id.action_mail:
                FeedbackHelper.getInstance(this).sendFeedbackEmail();
                break;
            case R.id.action_analysis:
                // Turning analytics off takes effect at once; turning it on only opens a
                // confirmation dialog, whose listener is given the menu item to update.
                if (item.isChecked()) {
                    item.setChecked(false);
                    FeedbackHelper.getInstance(this).setAnalyticsEnabled(false);
                    AnalyticsTracker.getInstance(getApplication()).setEnabled(false);
                    Toast.makeText(this, R.string.toast_stop_analytics, Toast.LENGTH_SHORT).show();
                } else {
                    ConfirmDialogFragment.newInstance(new BoxEditorSettingsListener(this, item), getString(R.string.analytics_title), getString(R.string.analytics_info), AlertDialog.THEME_HOLO_DARK, getString(R.string.btn_analytics_start), getString(R.string.btn_cancel), null).show(getFragmentManager(), null);
                }
                break;
        }
        // Every selection is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers return without changing the box.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case requestApps:
                    addApps(data);
                    break;
                case requestContact:
                    addContact(data);
                    break;
                case requestWeb:
                    addWebItems(data);
                    break;
                case requestBackground:
                    applyBackground(data);
                    break;
                case requestShortcutPick:
                    // The picked intent is itself launched, and its result comes back under
                    // requestShortcut with the shortcut's extras.
                    startActivityForResult(data, requestShortcut);
                    break;
                case requestShortcut:
                    addShortcut(data);
                    break;
            }
        }
    }
}
