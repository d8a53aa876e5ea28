/*
 * Opens the sms.db database at version 1 and, when it is first created, runs the SQL script read
 * from the raw resource scdb. Initial must be called with a Context before getInstance, which
 * otherwise returns null. The constructor loads the script text into dbsql so onCreate can execute
 * it later. Writes go through getWriteDatabase, which caches one handle and reopens it after
 * closeWriteDatabase.
 */
package com.cydalin.ios.sms;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import com.cydalin.logger.KLog;

public class SQLiteHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "sms.db";
	private static final int DB_VERSION = 1;
	private static SQLiteHelper instance;
	private SQLiteDatabase writeDatabase;
	private StringBuilder dbsql = new StringBuilder();
	private static Context context;
	/**
	 * Set by closeWriteDatabase so the next getWriteDatabase fetches a new handle instead of
	 * returning the closed one.
	 */
	private boolean isclose = false;

	private SQLiteHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		GetSQL(context);
	}

	public static void Initial(Context context)
	{
		SQLiteHelper.context = context;
	}

	public static SQLiteHelper getInstance() {
		if (instance == null && context!=null) {
			instance = new SQLiteHelper(context);
		}
		return instance;
	}

	/**
	 * The whole resource is read in 1024-byte chunks and its text is appended to dbsql, which is
	 * what onCreate later executes. A read error is only logged, which leaves dbsql empty, so
	 * onCreate then runs no statements.
	 */
	private String GetSQL(Context context) {
		String Result = "";
		KLog.d("GetSQL: ");
		InputStream in = null;

		try {
			in = context.getResources().openRawResource(R.raw.scdb);
			byte[] buffer = new byte[1024];

			int nRead;
			ByteArrayOutputStream arrayOS = new ByteArrayOutputStream();

			while (true) {
				nRead = in.read(buffer);
				if (nRead == -1) {
					break;
				}
				arrayOS.write(buffer, 0, nRead);
			}

			arrayOS.close();
			in.close();
			Result = arrayOS.toString();
			dbsql.append(Result);
		} catch (Exception e) {
			KLog.e("e:" + e.toString());
		}
		return "";
	}

	public static String getDbName() {
		return DB_NAME;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = dbsql.toString();

		KLog.v("executeSQLScript dbsql: " + sql);
		executeSQLScript(db, sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// There are no migration steps; a version change is only logged.
		KLog.d("onUpgrade: oldVersion:" + oldVersion + " newVersion:" + newVersion);
	}

	private void executeSQLScript(SQLiteDatabase db, String sql) {
		try {
			// Each piece is trimmed, and empty pieces, such as the one after a trailing semicolon,
			// are skipped. The semicolon is added back before execSQL. An exception stops the
			// remaining statements and is only logged.
			String[] cmds = sql.split(";");
			int ncmdNum = cmds.length;

			for (int i = 0; i < ncmdNum; i++) {
				String sub = cmds[i].trim();
				if (sub.length() > 0) {
					db.execSQL(sub + ";");
				}
			}
		} catch(Exception e) {
			KLog.e("exception:" + e.toString());
		}
	}

	public synchronized SQLiteDatabase getWriteDatabase() {
		if (writeDatabase == null || isclose) {
			writeDatabase = getWritableDatabase();
			isclose = false;
		}
		return writeDatabase;
	}

	public synchronized void closeWriteDatabase() {
		isclose = true;
		if(writeDatabase!=null)
				writeDatabase.close();
	}
}
