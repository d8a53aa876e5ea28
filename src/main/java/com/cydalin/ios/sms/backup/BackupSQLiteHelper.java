/*
 * Opens a backup SQLite database and reads its call logs, SMS threads, SMS and MMS rows into
 * ITarget and ICallLog objects. When needCreate is set, the constructor loads a raw SQL script
 * into dbsql, and onCreate runs it statement by statement the first time the file is opened. Every
 * public query method pairs getReadDatabase with closeReadDatabase, so a reference count decides
 * when the shared read handle really closes. MMS reading first gathers all address rows, then
 * joins each message with its address and its smil and text parts.
 */
package com.cydalin.ios.sms.backup;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.text.TextUtils;

import com.cydalin.ios.sms.R;
import com.cydalin.ios.sms.data.calllog.CallLogManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import cydalin.android.data.management.sms.ICallLog;
import cydalin.android.data.management.sms.ITarget;
import cydalin.android.data.management.sms.MmsAddrBean;
import com.cydalin.logger.KLog;

public class BackupSQLiteHelper extends SQLiteOpenHelper {
	private final String TAG = "BackupSQLiteHelper";
	private static final int DB_VERSION = 1;
	
	private SQLiteDatabase writeDatabase, readDatabase;
	/**
	 * Filled by getSQL in the constructor before any open call can trigger onCreate, which is the
	 * only reader.
	 */
	private StringBuilder dbsql = new StringBuilder();
	private boolean needCreate;
	/**
	 * Set by closeWriteDatabase so that the next getWriteDatabase reopens instead of returning the
	 * closed handle.
	 */
	private boolean isclose = false;
	/**
	 * Number of getReadDatabase calls not yet matched by closeReadDatabase.
	 */
	private int openCount = 0;

	public BackupSQLiteHelper(Context context, String dbName, boolean needCreate) {
		super(context, dbName, null, DB_VERSION);
		this.needCreate = needCreate;
		if (needCreate) {
			getSQL(context);
		}
	}

	/**
	 * Copies the whole raw script in 1024-byte chunks into dbsql. The returned empty string is
	 * ignored. On a read error it only logs, so dbsql may stay empty and onCreate then executes
	 * nothing.
	 */
	private String getSQL(Context context) {
		KLog.d("GetSQL: ");
		try {
			InputStream is = context.getResources().openRawResource(R.raw.backup);
			byte[] buffer= new byte[1024];
			ByteArrayOutputStream  out  =  new  ByteArrayOutputStream();
			for(int n; (n  = is.read(buffer)) !=  -1 ;)  {
			    out.write(buffer,  0 , n);
			}
			out.close();
			is.close();
			// ByteArrayOutputStream.toString decodes the bytes with the platform default charset.
			dbsql.append(new String(out.toString()));
		} catch (Exception e) {
			KLog.e("e:"+e.toString());
		}

		return "";
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Without needCreate the new database gets no tables.
		if (needCreate) {
			KLog.v("executeSQLScript dbsql: "+ dbsql.toString());
			executeSQLScript(db, dbsql.toString());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		KLog.d("onUpgrade: oldVersion:" + oldVersion + " newVersion:" + newVersion);
	}

	/**
	 * Execute multiple sql from a file.
	 *
	 * @param db
	 * @param script
	 */
	private void executeSQLScript(SQLiteDatabase db, String script) {
		String[] statements = null;

		try {
			// Every ';' ends a statement, including one inside a quoted literal. Because the catch
			// sits outside the loop, the first failing statement stops the rest of the script.
			statements = script.split(";");
			for (int i = 0; i < statements.length; i++) {
				String element = statements[i].trim();
				if (element.length() <= 0)
					continue;
				// Restores the terminator that split removed.
				db.execSQL(element+";");
			}
		} catch (Exception e) {
			KLog.e("exception:"+e.toString());
		}
	}
	
	public synchronized SQLiteDatabase getWriteDatabase() {
		// Opens on first use and again after closeWriteDatabase, sharing one write handle
		// otherwise.
		if (writeDatabase == null || isclose) {
			writeDatabase = getWritableDatabase();
			isclose = false;
		}
		return writeDatabase;
	}
	
	public synchronized void closeWriteDatabase() {
		isclose = true;
		if (writeDatabase != null)
			writeDatabase.close();
	}
	
	public synchronized SQLiteDatabase getReadDatabase() {
		// Only the first open in a nesting creates the handle. For example, two callers raise the
		// count to 2, and the first close drops it to 1 without closing.
		if (++openCount == 1)
			readDatabase = getReadableDatabase();
		return readDatabase;
	}

	public synchronized void closeReadDatabase() {
		// An extra close at count 0 is ignored rather than driving the count negative.
		if (openCount > 0) {
			--openCount;
			if (openCount == 0 && readDatabase != null)
				readDatabase.close();
		}
	}
	
	public synchronized int getCallLogsCount() {
		int count = 0;
		SQLiteDatabase db = getReadDatabase();
		// Counts by fetching every row and asking the cursor for its size.
		Cursor cursor = db.query("call_log_tab", null, null, null, null, null, null);
		if (cursor != null) {
			count = cursor.getCount();
			KLog.d("call count = " + count);
			cursor.close();
		}
		closeReadDatabase();
		return count;
	}

	/**
	 * Returns SMS plus MMS rows, e.g. 10 in sp_sms and 3 in sp_mms give 13. The second log line
	 * prints this running total.
	 */
	public synchronized int getSmsCount() {
		int count = 0;
		SQLiteDatabase db = getReadDatabase();
		Cursor cursor = db.query("sp_sms", null, null, null, null, null, null);
		if (cursor != null) {
			count = cursor.getCount();
			KLog.d("sms count = " + count);
			cursor.close();
		}
		cursor = db.query("sp_mms", null, null, null, null, null, null);
		if (cursor != null) {
			count += cursor.getCount();
			KLog.d("mms count = " + count);
			cursor.close();
		}
		closeReadDatabase();
		return count;
	}
	
	public synchronized LinkedList<ICallLog> getCallLogs() {
		LinkedList<ICallLog> list = new LinkedList<ICallLog>();
		SQLiteDatabase db = getReadDatabase();
		Cursor cursor = db.query("call_log_tab", null, null, null, null, null, null);
		if (cursor != null)  {
			while (cursor.moveToNext()) {
				// CallLogManager maps the current row. Rows it returns null for are left out.
				ICallLog call = CallLogManager.getCallLog(cursor);
				if (call != null) {
					list.add(call);
					KLog.v(call.toString());
				}
			}
			cursor.close();
		}
		closeReadDatabase();
		return list;
	}
	
	public synchronized LinkedList<ITarget.SmsThread> getSmsThreadList1() {
		LinkedList<ITarget.SmsThread> list = new LinkedList<ITarget.SmsThread>();
		SQLiteDatabase db = getReadDatabase();
		Cursor cursor = db.query("sp_sms_thread", null, null, null, null, null, null);
		if (cursor !=  null ) {
			int count = cursor.getCount();
			KLog.d("BackupSQLiteHelper","count = "+count);
			while (cursor.moveToNext()) {
				ITarget.SmsThread smsThread = new ITarget.SmsThread();
				// A missing column yields "", so rows without an address or thread_id are skipped
				// as well.
				String address = getColumnValue(cursor, "address");
				if (TextUtils.isEmpty(address))
					continue;
				String id = getColumnValue(cursor, "thread_id");
				if (TextUtils.isEmpty(id))
					continue;
				smsThread.id = id;
				smsThread.address = address;
				smsThread.message_count = getColumnValue(cursor, "msg_count");
				smsThread.snippet = getColumnValue(cursor, "snippet");
				list.add(smsThread);
				KLog.v("BackupSQLiteHelper",smsThread.toString());
			}
			cursor.close();
		}
		closeReadDatabase();
		return list;
	}
	
	/**
	 * Returns "" when the column does not exist. A NULL cell comes back as null from
	 * Cursor.getString.
	 */
	private String getColumnValue(Cursor cursor, String column) {
		int index = cursor.getColumnIndex(column);
		if (index < 0)
			return "";
		return cursor.getString(index);
	}
	
	/**
	 * smsThreadHashMap translates each row's stored thread_id into the id written to
	 * tsms.threadId. Rows whose id has no mapping are dropped.
	 */
	public synchronized LinkedList<ITarget.TSMS> getSmsList(HashMap<String, String> smsThreadHashMap) {
		LinkedList<ITarget.TSMS> list = new LinkedList<ITarget.TSMS>();
		SQLiteDatabase db = getReadDatabase();
		Cursor cursor = db.query("sp_sms", null, null, null, null, null, null);
		if (cursor !=  null ) {
			int count = cursor.getCount();
			KLog.d("BackupSQLiteHelper","count = "+count);
			while (cursor.moveToNext()) {
				ITarget.TSMS tsms = new ITarget.TSMS();
				tsms.type = getColumnValue(cursor, "type");
				// Only a NULL cell skips here; a missing column gives "" and the row is kept.
				if (tsms.type == null)
					continue;
				tsms.address = getColumnValue(cursor, "address");
				if (tsms.address == null)
					continue;
				
				String threadId = smsThreadHashMap.get(getColumnValue(cursor, "thread_id"));
				if (TextUtils.isEmpty(threadId))
					continue;
				tsms.threadId = threadId;
				tsms.person_id = getColumnValue(cursor, "person");
				tsms.date = getColumnValue(cursor, "date");
				tsms.read = getColumnValue(cursor, "read");
				tsms.body = getColumnValue(cursor, "body");
				tsms.locked = getColumnValue(cursor, "locked");
				tsms.subject = getColumnValue(cursor, "subject");
				list.add(tsms);
				KLog.v("BackupSQLiteHelper",tsms.toString());
			}
			cursor.close();
		}
		closeReadDatabase();
		return list;
	}
	
	/**
	 * Missing columns, NULL cells (parseInt(null) throws) and non-numeric text all give 0.
	 */
	private int getIntColumnValue(Cursor cursor, String column) {
		int index = cursor.getColumnIndex(column);
		if (index < 0)
			return 0;
		try {
			String value = cursor.getString(index);
			return Integer.parseInt(value);
		} catch (Exception e) {
			e.fillInStackTrace();
			return 0;
		}
	}
	
	/**
	 * Linear scan that returns the first address for the message, or null so the caller skips it.
	 */
	private String getMmsAddr(int msg_id, LinkedList<MmsAddrBean> addrList) {
		for(MmsAddrBean bean : addrList) {
			if (bean.msg_id == msg_id)
				return bean.address;
		}
		return null;
	}
	
	/**
	 * Keeps only application/smil and text/plain parts of message _id, so image or other media
	 * parts are not returned. This method is not synchronized and uses the caller's open handle
	 * rather than the reference count. The cursor is closed in finally even if reading a row
	 * throws.
	 */
	public List<ITarget.TMMSPart> getMmsPart(String _id, SQLiteDatabase mDB){
		List<ITarget.TMMSPart> list = new ArrayList<ITarget.TMMSPart>();
		String selection = "mid = ? ";
		Cursor cursor = mDB.query("sp_mms_part", null, selection, new String[]{_id}, null, null, null);
		if (cursor == null) {
			return list;
		}
		try {
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					String ct = getColumnValue(cursor, "ct");
					if (! ("application/smil".equalsIgnoreCase(ct)
							|| "text/plain".equalsIgnoreCase(ct))) {
						continue;
					}
					ITarget.TMMSPart part = new ITarget.TMMSPart();
					part.id = getColumnValue(cursor, "_id");
					part.ct = ct;
					part.name = getColumnValue(cursor, "name");
					part.text = getColumnValue(cursor, "text");
					part.data = getColumnValue(cursor, "_data");
					part.fn = getColumnValue(cursor, "fn");
					part.cid = getColumnValue(cursor, "cid");
					part.cl = getColumnValue(cursor, "cl");
					part.chset = getColumnValue(cursor, "chset");
					list.add(part);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			cursor.close();
		}
		return list;
		
	}
	
	public synchronized LinkedList<ITarget.TSMS> getMmsList(HashMap<String, String> smsThreadHashMap) {
		LinkedList<ITarget.TSMS> list = new LinkedList<ITarget.TSMS>();
		SQLiteDatabase db = getReadDatabase();
		Cursor cursor = db.query("sp_mms", null, null, null, null, null, null);
		if (cursor !=  null ) {
			// All address rows are loaded once up front so that each message can be matched in
			// memory.
			Cursor cursor1 = db.query("sp_mms_addr", new String[]{"msg_id", "address", "type"}, null, null, null, null, null);
			LinkedList<MmsAddrBean> addrList = new LinkedList<MmsAddrBean>();
			if (cursor1 != null) {
				while (cursor1.moveToNext()) {
					MmsAddrBean bean = new MmsAddrBean();
					bean.address = getColumnValue(cursor1, "address");
					bean.msg_id = getIntColumnValue(cursor1, "msg_id");
					bean.type = getIntColumnValue(cursor1, "type");
					// skip the placeholder sender address
					if (bean.type == 137 && bean.address.equalsIgnoreCase("insert-address-token"))
						continue;
					addrList.add(bean);
				}
				cursor1.close();
			}

			int count = cursor.getCount();
			KLog.d("BackupSQLiteHelper","count = "+count);
			while (cursor.moveToNext()) {
				ITarget.TSMS tsms = new ITarget.TSMS();
				// msg_box supplies the message type for MMS, where SMS uses type.
				tsms.type = getColumnValue(cursor, "msg_box");
				if (tsms.type == null)
					continue;
				// A missing or unparsable _id becomes 0 and then matches only addresses whose
				// msg_id also parsed to 0.
				int msg_id = getIntColumnValue(cursor, "_id");
				tsms.address = getMmsAddr(msg_id, addrList);
				if (tsms.address == null)
					continue;
				
				// Unlike getSmsList, the thread id is taken straight from the row without the map.
				String threadId = getColumnValue(cursor, "thread_id");
				if (TextUtils.isEmpty(threadId))
					continue;
				// At least two kept parts are required. A message with a smil part and an image
				// has one kept part and is skipped.
				List<ITarget.TMMSPart> lspart = getMmsPart(String.valueOf(msg_id), db);
				if (lspart ==null || lspart.size() < 2)
					continue;
				tsms.threadId = threadId;

				tsms.date = getColumnValue(cursor, "date");
				tsms.read = getColumnValue(cursor, "read");
				tsms.locked = getColumnValue(cursor, "locked");
				ITarget.PDU pdu = new ITarget.PDU();
				pdu.exp = getColumnValue(cursor, "exp");
				pdu.ct_t = getColumnValue(cursor, "ct_t");
				pdu.m_cls = getColumnValue(cursor, "m_cls");
				pdu.m_type = getColumnValue(cursor, "m_type");
				pdu.v = getColumnValue(cursor, "v");
				pdu.m_size = getColumnValue(cursor, "m_size");
				pdu.pri = getColumnValue(cursor, "pri");
				pdu.rr = getColumnValue(cursor, "rr");
				pdu.d_rpt = getColumnValue(cursor, "d_rpt");
				pdu.seen = getColumnValue(cursor, "seen");
				pdu.sub_cs = getColumnValue(cursor, "sub_cs");
				String model = Build.MODEL;
				// On these two models the subject is used as stored. Elsewhere its characters are
				// taken as ISO-8859-1 bytes and re-decoded as UTF-8. If that throws, pdu.sub stays
				// unset.
				if (model.equalsIgnoreCase("SCH-I545") || model.equalsIgnoreCase("HTC_M8x")) {
					pdu.sub = getColumnValue(cursor, "sub");
				} else {
					String sub = getColumnValue(cursor, "sub");
					if (sub != null) {
						try {
							pdu.sub = new String(sub.getBytes("iso-8859-1"), "utf-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
				}
				tsms.pdu = pdu;
				// Queries the parts a second time instead of reusing lspart, so the list stored is
				// a fresh one.
				tsms.lspart = getMmsPart(String.valueOf(msg_id), db);
				list.add(tsms);
				KLog.v("BackupSQLiteHelper",tsms.toString());
			}
			cursor.close();
		}
		closeReadDatabase();
		return list;
	}
}
