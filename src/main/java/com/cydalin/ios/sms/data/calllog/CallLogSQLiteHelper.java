/*
 * Opens or creates the export database calllog.db for writing, building its schema from the raw
 * resource call_log_db. The constructor loads the script text into dbSql, and onCreate runs it
 * statement by statement when the file is first created. One instance exists per process, through
 * double-checked locking on the volatile field. Callers take the handle with getWriteDatabase and
 * release it with closeWriteDatabase; after that, the next getWriteDatabase reopens it.
 */
package com.cydalin.ios.sms.data.calllog;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cydalin.ios.sms.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import com.cydalin.logger.KLog;

public class CallLogSQLiteHelper extends SQLiteOpenHelper {

    /**
     * Table that CallLogManager.createProvisional fills and CallLogDbHelper.getCallLogs reads.
     */
    public static final String DB_CALLLOG_TABLE_NAME = "call_log_tab";

    private static final String DB_NAME = "calllog.db";
    private static final int DB_VERSION = 1;
    private static volatile CallLogSQLiteHelper instance;

    private SQLiteDatabase writeDatabase;
    private final StringBuilder dbSql = new StringBuilder();
    private boolean isClose = false;

    private CallLogSQLiteHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        String sql = GetSQL(context);
        KLog.debug(sql);
    }

    public static CallLogSQLiteHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (CallLogSQLiteHelper.class) {
                if (instance == null) {
                    instance = new CallLogSQLiteHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Copies the whole resource into dbSql in 1024-byte reads. If reading fails, the error is
     * logged and dbSql stays empty, leaving onCreate with no statements. It always returns "", so
     * the constructor logs an empty string.
     */
    private String GetSQL(Context context) {
        KLog.d("GetSQL: ");
        try {
            InputStream is = context.getResources().openRawResource(R.raw.call_log_db);
            byte[] b = new byte[1024];
            int len;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while ((len = is.read(b)) != -1) {
                baos.write(b, 0, len);
            }
            baos.close();
            is.close();

            dbSql.append(baos);
        } catch (Exception e) {
            KLog.e("e:" + e);
        }
        return "";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        KLog.d("executeSQLScript dbSql: " + dbSql);
        executeSQLScript(db, dbSql.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        KLog.d("onUpgrade: oldVersion:" + oldVersion + " newVersion:" + newVersion);
    }

    /**
     * Splits on every ';', so the script must not use semicolons inside a statement. The try spans
     * the whole loop, so the first failing statement stops the rest and is only logged.
     */
    private void executeSQLScript(SQLiteDatabase db, String s) {
        try {
            String[] split = s.split(";");
            for (String aSplit : split) {
                String sSql = aSplit.trim();
                if (sSql.length() > 0) {
                    db.execSQL(sSql + ";");
                }
            }
        } catch (Exception e) {
            KLog.e("exception:" + e);
        }
    }


    public synchronized SQLiteDatabase getWriteDatabase() {
        if (writeDatabase == null || isClose) {
            writeDatabase = getWritableDatabase();
            isClose = false;
        }
        return writeDatabase;
    }

    public synchronized void closeWriteDatabase() {
        isClose = true;
        if (writeDatabase != null) {
            writeDatabase.close();
        }
    }

    public static String getDbName() {
        return DB_NAME;
    }
}
