/*
 * Stand-in for the device's media store: a ContentProvider for authority "media" over SQLite. Each query
 * first adds a row for every image, video and audio file under external storage that has none yet (a row
 * outlives its file, as on a device), then filters and sorts as it asks; .../media/<id> answers that row.
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.List;

public final class MediaStoreProvider extends ContentProvider {
    private static final String[] TABLES = {"images", "video", "audio"};
    private static final String[] ENDINGS = {" jpg jpeg png ", " mp4 3gp mkv webm ", " mp3 m4a wav ogg "};
    private SQLiteDatabase database;

    @Override
    public boolean onCreate() {
        // SQLiteDatabase.create(null) makes an in-memory database, so rows last only as long as
        // the process, unlike the device's store.
        this.database = SQLiteDatabase.create(null);
        for (String table : TABLES) {
            this.database.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, _data TEXT UNIQUE, _display_name TEXT,"
                    + " title TEXT, duration INTEGER, datetaken INTEGER, bucket_display_name TEXT)");
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        scan(Environment.getExternalStorageDirectory());
        List<String> segments = uri.getPathSegments();
        // The volume segment is ignored, so internal and external share one set of tables, unlike
        // the device.
        if (segments.size() > 3) {
            selection = DatabaseUtils.concatenateWhere(selection, "_id = ?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
        }
        return this.database.query(segments.get(1), projection, selection, selectionArgs, null, null, sortOrder);
    }

    private void scan(File folder) {
        File[] files = folder.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            File file = files[i];
            String name = file.getName();
            String ending = " " + name.substring(name.lastIndexOf('.') + 1).toLowerCase() + " ";
            for (int t = 0; t < TABLES.length; t++) {
                if (ENDINGS[t].contains(ending) && DatabaseUtils.queryNumEntries(this.database, TABLES[t], "_data = ?", new String[]{file.getPath()}) == 0) {
                    ContentValues values = new ContentValues();
                    values.put("_data", file.getPath());
                    values.put("_display_name", name);
                    values.put("title", name.substring(0, name.lastIndexOf('.')));
                    values.put("duration", t == 0 ? 0 : duration(file));
                    values.put("datetaken", file.lastModified());
                    values.put("bucket_display_name", folder.getName());
                    this.database.insert(TABLES[t], null, values);
                }
            }
            if (file.isDirectory()) {
                scan(file);
            }
        }
    }

    /** The file's length in milliseconds, as ffprobe reads it; 0 when it can't. */
    private static long duration(File file) {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file.getPath()).start();
            String seconds = new String(process.getInputStream().readAllBytes()).trim();
            process.waitFor();
            return (long) (Double.parseDouble(seconds) * 1000);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Stores nothing and gives null, unlike the device's provider, which adds a row and
        // returns its Uri.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes nothing; the device removes matching rows and counts them.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
