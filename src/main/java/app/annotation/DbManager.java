/*
 * Gives process-wide access to one SQLite database through two lazily created singletons: a shared
 * DcmDatabaseHelper and a DbManager. open and close are reference counted, so the first open
 * fetches the writable database and the matching last close closes it. insert and query work on
 * the database field, so they need an open() first.
 */
package app.annotation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.database.DcmDatabaseHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class DbManager {
    public SQLiteDatabase database;
    public DcmDatabaseHelper helper;

    public DbManager(Context context) {
        Log.d("DbManager", "DbManager: ");
        // Double-checked creation of the helper singleton, locked on DcmDatabaseHelper.class; only
        // the context from the first caller is used.
        if (DcmDatabaseHelper.instance == null) {
            synchronized (DcmDatabaseHelper.class) {
                if (DcmDatabaseHelper.instance == null) {
                    DcmDatabaseHelper.instance = new DcmDatabaseHelper(context);
                }
            }
        }
        helper = DcmDatabaseHelper.instance;
        if(helper == null){
            Log.d("DbManager", "DbManager: null");
        }else{
            Log.d("DbManager", "DbManager: !=null");
        }
    }

    public volatile static DbManager instance;

    /**
     * Double-checked locking on the volatile instance; the context matters only on the first call,
     * and later arguments are ignored.
     */
    public static DbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Counts open() calls that have not yet been matched by close().
     */
    public AtomicInteger openCount = new AtomicInteger();
    // 打开数据库
    public synchronized SQLiteDatabase open() {
        // Only the 0-to-1 step fetches the database; nested opens return the same object. For
        // example, open, open, close, close calls getWritableDatabase once and close once.
        if(openCount.incrementAndGet() == 1){
            database = helper.getWritableDatabase();
            if(database.isOpen()){
                Log.d("DbManager", "openDataBase: ");
            }
        }
        return database;
    }

    // 关闭数据库
    public synchronized void close() {
        // Only the call that brings the count to zero closes the database.
        if(openCount.decrementAndGet() == 0){
            database.close();
        }
    }

    // 插入数据
    public void insert(String tableName, ContentValues values) {
        Log.d("DbManager", "insert: ");
        database.insert(tableName, null, values);
    }

    // 查询数据
    public Cursor query(String tableName, String[] columns, String selection,
                        String[] selectionArgs) {
        Log.d("DbManager", "query: ");
        // Null groupBy, having and orderBy give ungrouped rows in default order; the caller owns
        // the returned cursor.
        return database.query(tableName, null, selection, selectionArgs, null, null, null);
    }

}
