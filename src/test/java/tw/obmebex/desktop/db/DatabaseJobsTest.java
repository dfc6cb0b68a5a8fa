/*
 * Robolectric tests for the widget database and the readers that fill it from asset files. The
 * store comes from DbManager or Host.store() after a new Host process. makeOldDatabase() instead
 * writes a version 1, 2 or 3 schema by hand, with one row each in BACKGROUND, WIDGET and GRIDS, so
 * opening the store must upgrade it. Other tests cover all-or-nothing saving of grid items, the
 * asset readers on incomplete records, and the text forms of item kinds and icon sources.
 */
package tw.obmebex.desktop.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.obmebex.desktop.Host;
import tw.obmebex.desktop.model.IconItem;
import tw.obmebex.desktop.model.IconResource;
import tw.obmebex.desktop.model.IconSource;
import tw.obmebex.desktop.model.ItemKind;
import tw.obmebex.desktop.model.LaunchItem;
import tw.obmebex.desktop.model.SourceParser;

/** Job 21, the database, and the rules the store and the asset readers keep. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseJobsTest {

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
    }

    private static List<String> presetNames(WidgetStore store) {
        List<String> names = new ArrayList<String>();
        for (Object preset : store.getBackgrounds()) names.add(((IconResource) preset).name);
        return names;
    }

    private static List<String> labels(List<?> items) {
        List<String> labels = new ArrayList<String>();
        for (Object item : items) labels.add(((LaunchItem) item).label);
        return labels;
    }

    @Test
    public void createsTheTablesAndLoadsPresetsAndIcons() {
        // Getting the manager creates the database, so the store already holds the presets.
        DbManager manager = DbManager.getInstance(Host.app());
        WidgetStore store = manager.getStore();
        assertTrue(manager.isCreated());
        // The two preset backgrounds load in the order Ocean, then Forest.
        assertEquals(Arrays.asList("Ocean", "Forest"), presetNames(store));
        IconResource forest = store.findBackground("Forest");
        assertEquals(IconSource.RESOURCE, forest.source);
        assertEquals("forest_header", forest.headerSrc);
        assertEquals("#FFEB3B", forest.titleColor);
        assertEquals("forest_box", forest.boxSrc);
        // A preset with no content foreground gives an empty string, not null.
        assertEquals("", forest.contentFgSrc);
        List<?> icons = store.getIcons();
        assertEquals(3, icons.size());
        assertEquals("icon_red_square", ((IconItem) icons.get(0)).resourceName);
    }

    private static void makeOldDatabase(int version) {
        // Deletes the file left by an earlier loop pass before writing the old one.
        Host.app().deleteDatabase("widget2.sqlite");
        SQLiteDatabase old = Host.app().openOrCreateDatabase("widget2.sqlite", 0, null);
        // Every column is NOT NULL with a default, so the rows below may leave most columns out.
        String text = " TEXT NOT NULL DEFAULT ''";
        String number = " INTEGER NOT NULL DEFAULT 0";
        // Only version 3 has the colour, box and content foreground columns in BACKGROUND, and
        // ICON_WH in WIDGET; the ICON table first appears in version 2.
        old.execSQL("CREATE TABLE BACKGROUND (_id INTEGER PRIMARY KEY AUTOINCREMENT, NAME" + text + " UNIQUE, SRC_TYPE" + text
                + ", HEADER_SRC" + text + ", HEADER_DST" + text + ", CONTENT_SRC" + text + ", CONTENT_DST" + text
                + (version >= 3 ? ", TITLE_COLOR" + text + ", LABEL_COLOR" + text + ", BOX_SRC" + text + ", BOX_DST" + text
                        + ", CONTENT_FG_SRC" + text + ", CONTENT_FG_DST" + text : "") + ")");
        old.execSQL("CREATE TABLE WIDGET (_id INTEGER PRIMARY KEY AUTOINCREMENT, WIDGET_ID" + number + " UNIQUE, HEADER" + number
                + ", TITLE" + text + ", TITLE_H" + number + ", GRID_WH" + number + ", LABEL_H" + number + ", BACKGROUND" + text
                + ", TITLE_STYLE" + number + (version >= 3 ? ", ICON_WH" + number : "") + ")");
        old.execSQL("CREATE TABLE GRIDS (_id INTEGER PRIMARY KEY AUTOINCREMENT, MAPPING_WIDGET" + number + ", TYPE" + text
                + ", ICON" + text + ", LABEL" + text + ", CONTENT" + text + ", SORT" + number + ")");
        if (version >= 2) {
            old.execSQL("CREATE TABLE ICON (_id INTEGER PRIMARY KEY AUTOINCREMENT, NAME" + text + " UNIQUE, SRC_TYPE" + text
                    + ", SRC" + text + ", DST" + text + ")");
        }
        // Writes a background named Retired, widget 9 titled Kept with grid width 64, and one app
        // grid for widget 9; the same ContentValues is cleared between tables.
        ContentValues row = new ContentValues();
        row.put("NAME", "Retired");
        row.put("SRC_TYPE", "resource");
        old.insert("BACKGROUND", null, row);
        row.clear();
        row.put("WIDGET_ID", 9);
        row.put("TITLE", "Kept");
        row.put("GRID_WH", 64);
        old.insert("WIDGET", null, row);
        row.clear();
        row.put("MAPPING_WIDGET", 9);
        row.put("TYPE", "app");
        row.put("LABEL", "Clock");
        old.insert("GRIDS", null, row);
        // Stores the version in the file's user_version, from which opening the store is expected
        // to run the upgrade.
        old.setVersion(version);
        old.close();
    }

    @Test
    public void upgradesVersions1To3KeepingRowsAndReloadingPresets() throws Exception {
        for (int version = 1; version <= 3; version++) {
            Host.newProcess();
            makeOldDatabase(version);
            WidgetStore store = Host.store();
            assertEquals("Kept", store.getWidget(9).title);
            assertEquals(64, store.getWidget(9).gridWidth);
            assertEquals(Arrays.asList("Clock"), labels(store.getGrids(9)));
            // Backgrounds are replaced by the presets: Retired is gone, and Ocean has a title
            // colour even when upgrading from version 1, which had no such column.
            assertEquals(Arrays.asList("Ocean", "Forest"), presetNames(store));
            assertEquals("#FFFFFF", store.findBackground("Ocean").titleColor);
            // The three icons load even from version 1, which had no ICON table.
            assertEquals(3, store.getIcons().size());
        }
    }

    @Test
    public void savingGridsKeepsTheOldRowsWhenAnInsertFailsAndKeepsTheOrder() {
        WidgetStore store = Host.store();
        LaunchItem clock = new LaunchItem("Clock", null, null, ItemKind.APP, "org.example.clock");
        LaunchItem mark = new LaunchItem("Mark", null, null, ItemKind.WEB, "http://example.org/");
        // Saving returns true, and the grids read back in list order, Mark before Clock.
        assertTrue(store.saveGrids(1, Arrays.asList(mark, clock)));
        assertEquals(Arrays.asList("Mark", "Clock"), labels(store.getGrids(1)));

        LaunchItem broken = new LaunchItem("Broken", null, null, ItemKind.APP, "x");
        // A null label makes an insert fail, so saveGrids returns false and Mark and Clock remain,
        // not Clock alone.
        broken.label = null;
        assertFalse(store.saveGrids(1, Arrays.asList(clock, broken)));
        assertEquals(Arrays.asList("Mark", "Clock"), labels(store.getGrids(1)));
        // Saving grids for widget 1 writes no widget row.
        assertNull(store.getWidget(1));
    }

    private static File write(String name, String content) throws Exception {
        File file = new File(Host.app().getFilesDir(), name);
        FileWriter out = new FileWriter(file);
        out.write(content);
        out.close();
        return file;
    }

    @Test
    public void assetReadersOnARecordWithATagMissing() throws Exception {
        // A background record with only name and type still gives a row; lacking tags, such as the
        // title colour, are left out, and the one record is the last.
        RowReader backgrounds = new BackgroundHtmlReader(write("b.xml", "<record><name value=\"Dusk\"/><type value=\"resource\"/></record>"));
        backgrounds.parse();
        assertTrue(backgrounds.hasNext());
        ContentValues dusk = backgrounds.current();
        assertEquals("Dusk", dusk.getAsString("NAME"));
        assertFalse(dusk.containsKey("TITLE_COLOR"));
        assertFalse(backgrounds.hasNext());

        // An icon record missing its fourth tag makes current() throw NullPointerException, which
        // the test expects.
        RowReader icons = new IconHtmlReader(write("i.xml", "<record><name value=\"Dot\"/><type value=\"resource\"/><src value=\"dot\"/></record>"));
        icons.parse();
        try {
            icons.current();
            fail("an icon record needs all four tags");
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void typeCodesAndSources() {
        // toFlags puts the first flag in bit 0 and the second in bit 1, so (true, false) gives 1
        // and both give 3; hasLowBit is true for odd codes.
        assertEquals(Arrays.asList(0, 1, 2, 3), Arrays.asList(ItemTypeCodes.toFlags(false, false),
                ItemTypeCodes.toFlags(true, false), ItemTypeCodes.toFlags(false, true), ItemTypeCodes.toFlags(true, true)));
        assertEquals(Arrays.asList(false, true, false, true), Arrays.asList(ItemTypeCodes.hasLowBit(0),
                ItemTypeCodes.hasLowBit(1), ItemTypeCodes.hasLowBit(2), ItemTypeCodes.hasLowBit(3)));
        // Each kind's text, upper-cased, reads back as the same kind; unknown text such as fax
        // gives null.
        for (ItemKind kind : ItemKind.values()) {
            assertEquals(kind, ItemTypeCodes.kindFromString(ItemTypeCodes.kindToString(kind).toUpperCase()));
        }
        assertNull(ItemTypeCodes.kindFromString("fax"));
        // SourceParser accepts mixed and upper case, and gives null for text naming no source.
        assertEquals(IconSource.RESOURCE, SourceParser.parse("Resource"));
        assertEquals(IconSource.ASSET, SourceParser.parse("ASSET"));
        assertNull(SourceParser.parse("file"));
    }
}
