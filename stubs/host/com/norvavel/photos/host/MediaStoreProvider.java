// Stands in for the platform's media provider (MediaStore, authority "media"), which Robolectric lacks.
package com.norvavel.photos.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Environment;
import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * Lists the image files found under external storage at query time. Each query builds its own
 * in-memory table and answers through SQLiteQueryBuilder, so selections such as
 * "_data IS NOT NULL) GROUP BY (bucket_display_name" behave as on a device.
 * Register with Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
 */
public class MediaStoreProvider extends ContentProvider {
    private static final List<String> IMAGE_TYPES = List.of("jpg", "jpeg", "png", "gif", "webp", "bmp");

    /** The _id a file gets here and in ShadowMediaScanner's uris. */
    public static long idFor(File file) {
        // Derived from the path alone, so a file keeps the same _id across queries and scans,
        // whereas a device numbers rows as it indexes them.
        return file.getAbsolutePath().hashCode() & 0x7fffffffL;
    }

    /** Whether this provider lists the file: an image, by its extension. */
    public static boolean isImage(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        return file.isFile() && IMAGE_TYPES.contains(name.substring(name.lastIndexOf('.') + 1));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // A fresh database per query: queries come in parallel from AsyncTask pool threads.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        try {
            // Only these six columns exist, so a projection or selection naming another MediaStore
            // column, such as mime_type or size, makes the query throw instead of returning it.
            db.execSQL("CREATE TABLE images (_id INTEGER, _data TEXT, _display_name TEXT,"
                    + " bucket_display_name TEXT, date_modified INTEGER, date_added INTEGER)");
            List<String> segments = uri.getPathSegments();
            // content://media/external/images/media; internal storage and other tables have no rows
            if (segments.size() == 3 && "external".equals(segments.get(0))
                    && "images".equals(segments.get(1)) && "media".equals(segments.get(2))) {
                addImages(db, Environment.getExternalStorageDirectory());
            }
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables("images");
            return copy(builder.query(db, projection, selection, selectionArgs, null, null, sortOrder));
        } finally {
            db.close();
        }
    }

    private static void addImages(SQLiteDatabase db, File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File file : children) {
            if (file.isDirectory()) {
                addImages(db, file);
                continue;
            }
            if (!isImage(file)) {
                continue;
            }
            ContentValues row = new ContentValues();
            row.put("_id", idFor(file));
            row.put("_data", file.getAbsolutePath());
            row.put("_display_name", file.getName());
            row.put("bucket_display_name", file.getParentFile().getName());
            row.put("date_modified", file.lastModified() / 1000);
            // Set to the modification time as well, whereas on a device it is the time the row was
            // first added.
            row.put("date_added", file.lastModified() / 1000);
            db.insert("images", null, row);
        }
    }

    /** Copies the rows out so the cursor stays usable after the database is closed. */
    private static Cursor copy(Cursor source) {
        try {
            MatrixCursor result = new MatrixCursor(source.getColumnNames(), source.getCount());
            while (source.moveToNext()) {
                Object[] row = new Object[source.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    switch (source.getType(i)) {
                        case Cursor.FIELD_TYPE_INTEGER: row[i] = source.getLong(i); break;
                        case Cursor.FIELD_TYPE_FLOAT: row[i] = source.getDouble(i); break;
                        case Cursor.FIELD_TYPE_BLOB: row[i] = source.getBlob(i); break;
                        case Cursor.FIELD_TYPE_STRING: row[i] = source.getString(i); break;
                        default: row[i] = null;
                    }
                }
                result.addRow(row);
            }
            return result;
        } finally {
            source.close();
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Writes are dropped here: insert gives null, and delete and update report no rows, whereas
     * the platform provider changes its table.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
