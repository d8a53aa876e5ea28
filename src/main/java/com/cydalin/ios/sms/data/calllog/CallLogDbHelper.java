/*
 * Reads call-log rows from an existing SQLite file whose path the caller supplies, through one
 * shared helper instance. Since onCreate and onUpgrade do nothing, no schema is made here, so the
 * file must already hold a call_log_tab table. Readers share a single readable handle counted by
 * openCount. Each getReadDatabase must be paired with one closeReadDatabase, and the handle closes
 * only when the count returns to zero. getCallLogs does that pairing itself and turns each row
 * into an ICallLog through CallLogManager.getCallLog.
 */
package com.cydalin.ios.sms.data.calllog;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedList;

import cydalin.android.data.management.sms.ICallLog;
import com.cydalin.logger.KLog;

public class CallLogDbHelper extends SQLiteOpenHelper {

    /**
     * Only the first getInstance call creates it, so any dbPath passed on a later call is ignored.
     */
    public static CallLogDbHelper INSTANCE;

    private SQLiteDatabase readDatabase;
    /**
     * Number of callers currently holding readDatabase.
     */
    private int openCount = 0;
    static final int DB_VERSION = 1;

    public CallLogDbHelper(Context context, String dbPath) {
        super(context, dbPath, null, DB_VERSION);
    }

    public static CallLogDbHelper getInstance(Context context, String dbPath) {
        if (INSTANCE == null) {
            INSTANCE = new CallLogDbHelper(context.getApplicationContext(), dbPath);
        }
        return INSTANCE;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The first holder opens the handle and later holders get the same one; for example, two calls
     * leave openCount at 2 with one open database.
     */
    public synchronized SQLiteDatabase getReadDatabase() {
        openCount++;
        if (openCount == 1) {
            readDatabase = this.getReadableDatabase();
        }
        return readDatabase;
    }

    /**
     * Extra calls when openCount is already 0 are ignored, so the count never goes negative.
     */
    public synchronized void closeReadDatabase() {
        if (openCount > 0) {
            openCount--;
            if (openCount == 0) {
                if (readDatabase != null) {
                    readDatabase.close();
                }
            }
        }
    }

    /**
     * Reads the value as text and parses it, so a missing column or a value that is not an integer
     * yields 0.
     */
    private int getIntColumnValue(Cursor cursor, String columnName) {
        int val = 0;
        int columnId = cursor.getColumnIndex(columnName);
        if (columnId < 0) {
            return 0;
        }
        try {
            val = Integer.parseInt(cursor.getString(columnId));
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return val;
    }

    private long getLongColumnValue(Cursor cursor, String columnName) {
        int columnId = cursor.getColumnIndex(columnName);
        if (columnId < 0) {
            return 0;
        }
        return cursor.getLong(columnId);
    }

    private float getRealColumnValue(Cursor cursor, String columnName) {
        int columnId = cursor.getColumnIndex(columnName);
        if (columnId < 0) {
            return 0;
        }
        return cursor.getFloat(columnId);
    }

    private String getColumnValue(Cursor cursor, String columnName) {
        int columnId = cursor.getColumnIndex(columnName);
        if (columnId < 0) {
            return "";
        }
        return cursor.getString(columnId);
    }

    /**
     * Takes and releases its own read reference, so it closes the handle only if no other reader
     * holds it. Rows that CallLogManager.getCallLog cannot map come back null and are left out.
     */
    public synchronized LinkedList<ICallLog> getCallLogs() {
        LinkedList<ICallLog> callLogs = new LinkedList<ICallLog>();
        Cursor cursor = getReadDatabase().query("call_log_tab", null, null, null, null, null, null);
        if (cursor != null) {
            KLog.d("count = " + cursor.getCount());
            while (cursor.moveToNext()) {
                ICallLog callLog = CallLogManager.getCallLog(cursor);
                if (callLog != null) {
                    callLogs.add(callLog);
                    KLog.v(callLog.toString());
                }
            }
            cursor.close();
        }
        closeReadDatabase();
        return callLogs;
    }

}
