/*
 * Keeps one process-wide writable handle to the iOS-form call-log export, created through
 * double-checked locking on the volatile field. The constructor loads the SQL script from raw
 * resource call_log_ios into dbsql, and onCreate executes it when the database is first created.
 * CallLogManager.createiOSProvisional inserts rows into table_calls through getWriteDatabase, then
 * calls closeWriteDatabase.
 */
package com.cydalin.ios.sms.data.calllog;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cydalin.ios.sms.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import cydalin.base.data.management.PathUtil;
import com.cydalin.logger.KLog;

public class CalllogIosSQLiteHelper extends SQLiteOpenHelper {

    public static final String DB_CALLLOG_TABLE_NAME = "table_calls";

    /**
     * Passed to SQLiteOpenHelper as the database name; it is the same path CallLogManager deletes
     * before an export and measures afterwards.
     */
    private static final String DB_NAME = PathUtil.getPath2iOSCalllog("calls.db");
    private static final int DB_VERSION = 1;
    private static volatile CalllogIosSQLiteHelper instance;

    private SQLiteDatabase writeDatabase;
    private StringBuilder dbsql = new StringBuilder();
    private boolean isclose = false;

    private CalllogIosSQLiteHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        GetSQL(context);
    }

    public static CalllogIosSQLiteHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (CalllogIosSQLiteHelper.class) {
                if (instance == null) {
                    instance = new CalllogIosSQLiteHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Reads the resource to the end in 1024-byte chunks and appends it as text only after the
     * whole read succeeds, so a failed read is logged and leaves dbsql empty. The return value is
     * always "" and the constructor ignores it.
     */
    private String GetSQL(Context context) {
        KLog.d("GetSQL: ");
        try {
            InputStream is = context.getResources().openRawResource(R.raw.call_log_ios);
            byte[] b = new byte[1024];
            int len;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while ((len = is.read(b)) != -1) {
                baos.write(b, 0, len);
            }
            baos.close();
            is.close();

            dbsql.append(baos.toString());
        } catch (Exception e) {
            KLog.e("e:" + e.toString());
        }
        return "";
    }

    public String getDbName() {
        return DB_NAME;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        KLog.d("executeSQLScript dbsql: " + dbsql.toString());
        executeSQLScript(db, dbsql.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        KLog.d("onUpgrade: oldVersion:" + oldVersion + " newVersion:" + newVersion);
    }

    /**
     * Each ';'-separated piece is trimmed and run if non-empty, so blank pieces, such as the one
     * after a trailing ';', are skipped. An error in any statement ends the loop.
     */
    private void executeSQLScript(SQLiteDatabase db, String s) {
        try {
            String[] split = s.split(";");
            for (int index = 0; index < split.length; index++) {
                String sSql = split[index].trim();
                if (sSql.length() > 0) {
                    db.execSQL(sSql + ";");
                }
            }
        } catch (Exception e) {
            KLog.e("exception:" + e.toString());
        }
    }


    /**
     * isclose marks that closeWriteDatabase ran, so the next call opens a fresh handle instead of
     * returning the closed one.
     */
    public synchronized SQLiteDatabase getWriteDatabase() {
        if (writeDatabase == null || isclose) {
            writeDatabase = getWritableDatabase();
            isclose = false;
        }
        return writeDatabase;
    }

    public synchronized void closeWriteDatabase() {
        isclose = true;
        if (writeDatabase != null) {
            writeDatabase.close();
        }
    }
}
