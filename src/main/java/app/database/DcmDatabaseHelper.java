/*
 * Defines the SQLite schema for a local database with two tables: series rows hold per-series
 * download counters and a state, and image rows hold one file's keys, save path, lengths and
 * state. Rows in both tables are matched on studyKey and seriesKey, which is how DownloadTask
 * updates a series row after one of its images finishes.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DcmDatabaseHelper extends SQLiteOpenHelper {
    public volatile static DcmDatabaseHelper instance;

    public DcmDatabaseHelper(Context context) {
        // Version 1 is passed here; SQLiteOpenHelper calls onCreate on the first open and calls
        // onUpgrade only when this number is raised.
        super(context, "jd_image.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d("DcmDatabaseHelper","onCreate: ");
        // The "if not exists" guard keeps a repeated run from failing on tables that are already
        // present.
        String seriesBuilder = "create table if not exists series(" +
                                        "id integer primary key autoincrement," + //主键自增
                                        "studyKey text," +
                                        "seriesKey text," +
                                        "seriesDownloadCount integer,"+
                                        "seriesDownloadFailCount integer,"+
                                        "seriesCount integer,"+
                                        "state integer)";
        db.execSQL(seriesBuilder);
        String imageBuilder = "create table if not exists image(" +
                                        "id integer primary key autoincrement," +
                                        "hospitalCode text," +
                                        "studyKey text," +
                                        "seriesKey text," +
                                        "instanceKey text," +
                                        "objectKey text," +
                                        "modality text," +
                                        "fileSavePath text," +
                                        "downloadLength integer," +
                                        "fileLength integer," +
                                        "state integer" +
                                        ")";
        db.execSQL(imageBuilder);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
