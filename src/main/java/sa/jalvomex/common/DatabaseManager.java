/*
 * Shares one SQLiteDatabase across callers by counting opens. The first open call fetches the
 * database from the helper, later calls get that same handle, and the close that brings the count
 * back to zero closes it. initializeInstance must run before getInstance.
 */
package sa.jalvomex.common;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One shared database handle for the cart: opened by the first caller and closed when the last
 * caller closes it.
 */
public class DatabaseManager {

    private static DatabaseManager instance;
    private SQLiteOpenHelper helper;
    private SQLiteDatabase database;
    private int openCounter;

    public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        instance.helper = helper;
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("DatabaseManager has no database helper yet");
        }
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        // Only the first opener chooses writable or readable; while the count stays above zero,
        // openDatabase returns whatever handle that first caller got.
        if (++openCounter == 1) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    public synchronized SQLiteDatabase openReadDatabase() {
        if (++openCounter == 1) {
            database = helper.getReadableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        if (--openCounter == 0) {
            database.close();
        }
    }
}
