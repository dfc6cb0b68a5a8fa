/*
 * Checks how the bookmark, contact, shortcut and app providers made by ProviderFactory answer
 * label, uri and icon lookups by a numeric id or a string key, and what they give for a key they
 * cannot resolve. Each test starts from Host.newProcess(), puts rows into the matching content
 * provider through the app's content resolver, and then builds the provider and queries it. Keys
 * that match nothing give an empty label or uri and a fixed drawable resource. A shortcut string
 * that cannot be read as an intent still yields an icon.
 */
package tw.obmebex.desktop.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Browser;
import android.provider.ContactsContract;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;

import tw.obmebex.desktop.Host;
import tw.obmebex.desktop.R;

/** The keys each item provider takes, and what an unknown key gives. */
@RunWith(RobolectricTestRunner.class)
public class ProviderKeysTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts from the state Host.newProcess() sets up.
        Host.newProcess();
    }

    /**
     * A solid red square of the given side; the icon assertions check only its width.
     */
    private static Bitmap square(int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    /**
     * Puts one bookmarked row (BOOKMARK = 1) through the app's resolver, with the favicon stored
     * as PNG bytes, so a provider created afterwards can read it.
     */
    private static void bookmark(String title, String url, Bitmap favicon) {
        ContentValues row = new ContentValues();
        row.put(Browser.BookmarkColumns.TITLE, title);
        row.put(Browser.BookmarkColumns.URL, url);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the stored favicon keeps its exact size, which the icon width checks
        // depend on.
        favicon.compress(Bitmap.CompressFormat.PNG, 100, png);
        row.put(Browser.BookmarkColumns.FAVICON, png.toByteArray());
        row.put(Browser.BookmarkColumns.BOOKMARK, 1);
        Host.app().getContentResolver().insert(Browser.BOOKMARKS_URI, row);
    }

    @Test
    public void bookmarksByIdOrUrl() {
        Host.bookmarks();
        bookmark("Example", "http://example.org/", square(16));
        bookmark("News", "http://news.example.org/", square(64));
        BookmarkProviderBase bookmarks = ProviderFactory.createBookmarkProvider(Host.app());
        // The bookmark rows are numbered in insert order, so id 1 is the "Example" row.
        assertEquals("Example", bookmarks.getLabel(1));
        assertEquals("http://example.org/", bookmarks.getUri(1));
        Bitmap centred = bookmarks.getIcon(1);
        // The 16 px favicon comes back as a 48 px bitmap, while the 64 px one comes back at 64 px.
        assertEquals(48, centred.getWidth());
        // The icon is drawn from the favicon, not from the fallback resource.
        assertNotEquals(R.drawable.ic_label_blue, shadowOf(centred).getCreatedFromResId());
        // The upper-case key finds the row stored with a lower-case url, so url lookup ignores
        // case.
        assertEquals("News", bookmarks.getLabel("HTTP://NEWS.EXAMPLE.ORG/"));
        assertEquals(64, bookmarks.getIcon("http://news.example.org/").getWidth());

        assertEquals("", bookmarks.getLabel(2L));
        assertEquals("", bookmarks.getUri("example.org"));
        // A key that matches no bookmark gives the ic_label_blue resource as its icon.
        assertEquals(R.drawable.ic_label_blue, shadowOf(bookmarks.getIcon("example.org")).getCreatedFromResId());
    }

    @Test
    public void contactsByIdOrPhoneWithARoundedPhoto() throws Exception {
        Host.contacts();
        File photo = new File(Host.app().getFilesDir(), "ada.png");
        FileOutputStream out = new FileOutputStream(photo);
        square(40).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ContentValues person = new ContentValues();
        // Contact id 42 is the numeric key, and the number "5550100" is the string key used below.
        person.put(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, 42);
        person.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, "Ada");
        person.put(ContactsContract.CommonDataKinds.Phone.NUMBER, "5550100");
        // With no thumbnail uri, the row's only photo reference is PHOTO_URI, which points at the
        // PNG written above.
        person.putNull(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI);
        person.put(ContactsContract.CommonDataKinds.Phone.PHOTO_URI, Uri.fromFile(photo).toString());
        Host.app().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, person);

        ContactProviderBase contacts = ProviderFactory.createContactProvider(Host.app());
        assertEquals("Ada", contacts.getLabel(42));
        // A contact's uri is its phone number.
        assertEquals("5550100", contacts.getUri(42L));
        assertEquals("Ada", contacts.getLabel("5550100"));
        // Robolectric's MediaStore hands back a blank 100 px bitmap for the photo; rounding draws it
        // into a new bitmap of the same size, which no longer names the photo's file.
        Bitmap rounded = contacts.getIcon(42);
        assertEquals(100, rounded.getWidth());
        assertFalse(shadowOf(rounded).getDescription().contains("ada.png"));

        // The same number with spaces and a country code finds nothing, so the number must match
        // exactly.
        assertEquals("", contacts.getLabel("+1 555 0100"));
        assertEquals("", contacts.getUri(7));
        // An unknown contact id gives the ic_person_green resource as its icon.
        assertEquals(R.drawable.ic_person_green, shadowOf(contacts.getIcon(7)).getCreatedFromResId());
    }

    @Test
    public void shortcutFromAMalformedUri() {
        ShortcutProviderBase shortcuts = ProviderFactory.createShortcutProvider(Host.app());
        // The string has no closing ";end", so Intent.parseUri cannot read it as an intent uri.
        String malformed = "#Intent;action=android.intent.action.VIEW";
        assertEquals("", ShortcutProviderBase.getIconExtra(Host.app(), malformed));
        assertEquals(null, shortcuts.getLabel(malformed));
        // The label is null and the icon extra is empty, yet a 48 px icon still comes back.
        assertEquals(48, shortcuts.getIcon(malformed).getWidth());
    }

    @Test
    public void iconsThatAreNoBitmapOrCannotBeFound() {
        Host.installApp("org.example.clock", "Clock");
        // An adaptive icon is not a BitmapDrawable; the app provider must still return an icon for
        // it.
        shadowOf(Host.app().getPackageManager()).setUnbadgedApplicationIcon("org.example.clock",
                new AdaptiveIconDrawable(new ColorDrawable(Color.WHITE), new ColorDrawable(Color.BLUE)));
        assertNotNull(ProviderFactory.createAppProvider(Host.app()).getIcon("org.example.clock"));

        // As on a device, a file that holds no image decodes to null.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        ShortcutProviderBase shortcuts = ProviderFactory.createShortcutProvider(Host.app());
        Intent shortcut = new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.org/"));
        // EXTRA_ICON names a file that does not exist, so the provider falls back to ic_launcher.
        String missingFile = new Intent(shortcut).putExtra(ShortcutProviderBase.EXTRA_ICON, "/no/such/icon.png").toUri(0);
        assertEquals(R.drawable.ic_launcher, shadowOf(shortcuts.getIcon(missingFile)).getCreatedFromResId());
        Intent inPackage = new Intent(shortcut).putExtra(ShortcutProviderBase.EXTRA_PKG, Host.app().getPackageName());
        // EXTRA_PKG names this app, but EXTRA_ID names no resource in it, which also gives
        // ic_launcher.
        String missingName = new Intent(inPackage).putExtra(ShortcutProviderBase.EXTRA_ID, "no_such_icon").toUri(0);
        assertEquals(R.drawable.ic_launcher, shadowOf(shortcuts.getIcon(missingName)).getCreatedFromResId());
        // EXTRA_ID names an existing resource of this app; the icon comes back non-null.
        String selector = new Intent(inPackage).putExtra(ShortcutProviderBase.EXTRA_ID, "api10_selector").toUri(0);
        assertNotNull(shortcuts.getIcon(selector));
    }
}
