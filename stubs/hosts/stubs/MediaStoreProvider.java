// Stands in for Android's MediaStore content provider (authority "media"), in place of Robolectric's
// own FakeMediaProvider, which does less than the app's jobs need. Tests register it, e.g.
// Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
// One SQLite table holds every row; each row's file lives in a temp folder, named by its _id.
package stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MediaStoreProvider extends ContentProvider {
    private static final String TABLE = "files";

    private SQLiteDatabase db;
    private File folder;
    private final Set<String> columns = new HashSet<>();

    @Override
    public boolean onCreate() {
        try {
            folder = Files.createTempDirectory("mediastore").toFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Rows live in an in-memory database and vanish with the provider, unlike the device's
        // MediaStore, which keeps them across restarts.
        db = SQLiteDatabase.create(null); // in-memory
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " _display_name TEXT, relative_path TEXT, _data TEXT, mime_type TEXT,"
                + " title TEXT, artist TEXT, is_pending INTEGER, is_music INTEGER,"
                + " is_ringtone INTEGER, is_notification INTEGER, is_alarm INTEGER)");
        columns.addAll(Arrays.asList("_id", "_display_name", "relative_path", "_data", "mime_type",
                "title", "artist", "is_pending", "is_music", "is_ringtone", "is_notification", "is_alarm"));
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Long id = idOf(uri);
        return db.query(TABLE, projection, where(id, selection), args(id, selectionArgs),
                null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (idOf(uri) != null) return null;
        addMissingColumns(values);
        // Neither insert, update nor delete calls notifyChange, unlike the platform's media
        // provider, which notifies observers of the changed URIs.
        long id = db.insert(TABLE, null, values == null ? new ContentValues() : values);
        if (id == -1) return null;
        return uri.buildUpon().clearQuery().appendPath(String.valueOf(id)).build();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (values == null || values.size() == 0) return 0;
        addMissingColumns(values);
        Long id = idOf(uri);
        return db.update(TABLE, values, where(id, selection), args(id, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Long id = idOf(uri);
        String where = where(id, selection);
        String[] args = args(id, selectionArgs);
        List<Long> ids = new ArrayList<>();
        try (Cursor c = db.query(TABLE, new String[] {"_id"}, where, args, null, null, null)) {
            while (c.moveToNext()) ids.add(c.getLong(0));
        }
        // Each row's file is found by its _id in the temp folder, and the _data value is never
        // used. The device's MediaStore instead keeps an item's file at its path.
        for (long rowId : ids) fileOf(rowId).delete();
        return db.delete(TABLE, where, args);
    }

    @Override
    public String getType(Uri uri) {
        Long id = idOf(uri);
        if (id == null) return null;
        try (Cursor c = db.query(TABLE, new String[] {"mime_type"}, "_id = ?",
                new String[] {String.valueOf(id)}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Long id = idOf(uri);
        if (id == null || !rowExists(id)) throw new FileNotFoundException("No row for " + uri);
        File file = fileOf(id);
        if (!mode.contains("w") && !file.exists()) {
            throw new FileNotFoundException("No file for " + uri);
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    /** The row id of an item URI such as content://media/external/audio/media/7, else null. */
    private static Long idOf(Uri uri) {
        String last = uri.getLastPathSegment();
        if (last == null || !last.matches("\\d+")) return null;
        return Long.parseLong(last);
    }

    private static String where(Long id, String selection) {
        boolean hasSelection = selection != null && !selection.isEmpty();
        if (id == null) return hasSelection ? selection : null;
        return hasSelection ? "_id = ? AND (" + selection + ")" : "_id = ?";
    }

    private static String[] args(Long id, String[] selectionArgs) {
        if (id == null) return selectionArgs;
        List<String> all = new ArrayList<>();
        all.add(String.valueOf(id));
        if (selectionArgs != null) all.addAll(Arrays.asList(selectionArgs));
        return all.toArray(new String[0]);
    }

    private boolean rowExists(long id) {
        try (Cursor c = db.query(TABLE, new String[] {"_id"}, "_id = ?",
                new String[] {String.valueOf(id)}, null, null, null)) {
            return c.moveToFirst();
        }
    }

    private File fileOf(long id) {
        return new File(folder, String.valueOf(id));
    }

    private void addMissingColumns(ContentValues values) {
        if (values == null) return;
        for (String key : values.keySet()) {
            if (columns.add(key)) db.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN \"" + key + "\"");
        }
    }
}
