/*
 * Looks up a phone contact through the Contacts provider, by a numeric contact id or by a
 * digits-only phone number, and returns its photo, display name or number. getIcon, getLabel and
 * getUri each check a per-instance cache under the key's string form. On a miss they run the
 * matching query, which caches what it finds. The icon is loaded from the photo URI, or from the
 * thumbnail URI when there is no photo, and its corners are rounded. Anything missing ends in the
 * default person icon or an empty string.
 */
package tw.obmebex.desktop.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import util.graphics.BitmapUtils;
import tw.obmebex.desktop.R;

class ContactProvider extends ContactProviderBase{
    private ContentResolver resolver;

    private Map cache = new HashMap();

    private Context context;

    /**
     * Cursor indexes follow this order: 0 name, 1 number, 2 thumbnail URI, 3 photo URI.
     */
    private String[] projection = {
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,    // label
            ContactsContract.CommonDataKinds.Phone.NUMBER,          // number
            ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI,
            ContactsContract.CommonDataKinds.Phone.PHOTO_URI
    };

    ContactProvider(Context _context) {
        context = _context;
        resolver = context.getContentResolver();
    }

    private Bitmap defaultIcon() {
        Resources resources = context.getResources();
        return BitmapFactory.decodeResource(resources, R.drawable.ic_person_green);
    }

    /**
     * The corner radius is a fifth of the shorter side; for example, a 96x128 photo gets 19.2
     * pixels.
     */
    private Bitmap roundCorners(Bitmap bitmap) {
        if(bitmap == null) return null;

        float width = bitmap.getWidth();
        float height = bitmap.getHeight();

        float radius = width < height ? width : height;

        return BitmapUtils.roundCorners(bitmap, radius * 0.2F);
    }

    /**
     * Returns null when the image cannot be opened or read; the exception is only logged.
     */
    private Bitmap loadBitmap(Uri uri) {
        Bitmap bitmap = null;

        try {
            bitmap = MediaStore.Images.Media.getBitmap(resolver, uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Queries the phone rows of the given contact and keeps only the first one. For a contact with
     * several numbers, the result is whichever row the provider returns first.
     */
    private ContactInfo queryById(long id) {
        ContactInfo contactInfo = null;

        Cursor cursor = resolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? ",
                new String[] {id + ""},
                null
        );

        if (cursor != null && cursor.moveToFirst()) {
            contactInfo = new ContactInfo(cursor.getString(0)
                    , cursor.getString(1)
                    , cursor.getString(2)
                    , cursor.getString(3));

            // Cached under the id's decimal text, so Integer 7 and Long 7 both hit the entry "7".
            putCached(id + "", contactInfo);
            cursor.close();
        } else if(cursor != null) {
            cursor.close();
        }

        return contactInfo;
    }

    private ContactInfo getCached(String key) {
        return (ContactInfo)cache.get(key);
    }

    private void putCached(String key, ContactInfo contactInfo) {
        cache.put(key, contactInfo);
    }

    /**
     * Matches the NUMBER column by exact equality, so the stored number must be written the same
     * way as the key.
     */
    private ContactInfo queryByPhone(String phone) {
        ContactInfo contactInfo = null;

        Cursor cursor = resolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection,
                ContactsContract.CommonDataKinds.Phone.NUMBER + " = ? ",
                new String[] {phone},
                null
        );

        if (cursor != null && cursor.moveToFirst()) {
            contactInfo = new ContactInfo(cursor.getString(0)
                    , cursor.getString(1)
                    , cursor.getString(2)
                    , cursor.getString(3));

            putCached(phone, contactInfo);
            cursor.close();
        } else if(cursor != null) {
            cursor.close();
        }

        return contactInfo;
    }

    private boolean isIdKey(Object... key) {
        return key[0] instanceof Integer || key[0] instanceof Long;
    }

    private boolean isPhoneKey(Object... key) {
        // The whole string must be one or more ASCII digits. "5551234" qualifies, while
        // "+15551234" or "555-1234" match no key type and resolve to nothing.
        return key[0] instanceof String && ((String)key[0]).matches("[0-9]+");
    }

    @Override
    public Bitmap getIcon(Object... key) {
        ContactInfo contactInfo = getCached(key[0].toString());
        Bitmap bitmap = null;

        if(contactInfo == null) {
            if(isIdKey(key)) {
                // Integer and Long keys both widen to long for the query.
                contactInfo = queryById(((Number)key[0]).longValue());
            } else if(isPhoneKey(key)) {
                contactInfo = queryByPhone((String)key[0]);
            }
        }

        if(contactInfo != null) {
            if (contactInfo.photoUri != null) {
                bitmap = loadBitmap(Uri.parse(contactInfo.photoUri));
            } else if(contactInfo.thumbUri != null) {
                bitmap = loadBitmap(Uri.parse(contactInfo.thumbUri));
            }

            // Only a loaded photo is rounded; the default icon is returned as decoded.
            bitmap = roundCorners(bitmap);
        }

        return bitmap == null ? defaultIcon() : bitmap;
    }

    @Override
    public String getLabel(Object... key) {
        ContactInfo contactInfo = getCached(key[0].toString());

        if(contactInfo == null) {
            if(isIdKey(key)) {
                contactInfo = queryById(((Number)key[0]).longValue());
            } else if(isPhoneKey(key)) {
                contactInfo = queryByPhone((String)key[0]);
            }
        }

        return contactInfo != null ? contactInfo.displayName : "";
    }

    @Override
    public String getUri(Object... key) {
        ContactInfo contactInfo = getCached(key[0].toString());

        if(contactInfo == null) {
            if(isIdKey(key)) {
                contactInfo = queryById(((Number)key[0]).longValue());
            } else if(isPhoneKey(key)) {
                contactInfo = queryByPhone((String)key[0]);
            }
        }

        // Returns the contact's phone number, not a content URI.
        return contactInfo != null ? contactInfo.phone : "";
    }
}
