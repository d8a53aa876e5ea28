package com.cydalin.ios.sms;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

import cydalin.base.data.management.PathUtil;
import com.cydalin.logger.KLog;

/**
 * Builds sms_andr_2_ios.db in the iOS SMS folder: the chats, their members, the messages and the
 * MMS attachments, in the layout the iPhone side reads.
 */
public class IosSQLiteHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "sms_andr_2_ios.db";
    private static final int DB_VERSION = 1;
    private static IosSQLiteHelper instance;

    private SQLiteDatabase writeDatabase;
    private boolean isclose = false;

    private IosSQLiteHelper(Context context) {
        super(context, PathUtil.getPath2iOSSms(DB_NAME), null, DB_VERSION);
    }

    public static synchronized IosSQLiteHelper getInstance(Context context) {
        if (instance == null) {
            instance = new IosSQLiteHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE chat (ROWID INTEGER PRIMARY KEY AUTOINCREMENT, chat_identifier TEXT, last_read_time INTEGER, chat_type INTEGER)");
        db.execSQL("CREATE TABLE chat_members (ROWID INTEGER PRIMARY KEY AUTOINCREMENT, identifier TEXT, chat_row_id INTEGER)");
        db.execSQL("CREATE TABLE message (ROWID INTEGER PRIMARY KEY AUTOINCREMENT, chat_row_id INTEGER, text TEXT, message_type INTEGER, status INTEGER, send_time INTEGER, is_outgoing INTEGER, is_read INTEGER)");
        db.execSQL("CREATE TABLE attachments (ROWID INTEGER PRIMARY KEY AUTOINCREMENT, message_row_id INTEGER, create_time INTEGER, file_name TEXT, mime_type TEXT, media_path TEXT, total_bytes INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        KLog.d("onUpgrade: oldVersion:" + oldVersion + " newVersion:" + newVersion);
    }

    /** Reopens after closeWriteDatabase; the folder is made again when a new build wiped it. */
    public synchronized SQLiteDatabase getWriteDatabase() {
        if (writeDatabase == null || isclose) {
            new File(getDatabaseName()).getParentFile().mkdirs();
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
