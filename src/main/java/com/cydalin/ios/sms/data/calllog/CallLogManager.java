/*
 * Reads, inserts and deletes entries of the platform call log through a ContentResolver, and
 * exports them into SQLite files for transfer. getCallLog maps one cursor row to a TCallLog and is
 * shared with CallLogDbHelper. Each export method reads every entry with getAllCallLog and writes
 * them in one transaction through CallLogSQLiteHelper or CalllogIosSQLiteHelper. It then closes
 * the database and wraps the resulting file in a SelectGroupItem of type CallLogs.
 */
package com.cydalin.ios.sms.data.calllog;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;

import com.cydalin.ios.sms.SelectGroupItem;

import java.io.File;
import java.util.ArrayList;

import cydalin.android.data.management.callLogs.TCallLog;
import cydalin.android.data.management.sms.ICallLog;
import cydalin.android.data.management.sms.ITargetAction;
import cydalin.android.data.management.sms.TargetNotFoundException;
import cydalin.base.data.management.PathUtil;
import cydalin.base.data.management.TransferType;
import com.cydalin.logger.KLog;

public class CallLogManager implements ITargetAction.ICallLogAction {

    /**
     * Absolute path of the export file: that package's databases folder joined with the name from
     * CallLogSQLiteHelper.getDbName.
     */
    private final String DATABASE_PATH = "/data/data/com.cydalin.mobiletrans/databases/" + CallLogSQLiteHelper.getDbName();
    private final ContentResolver contentResolver;
    /**
     * Calls URI with allow_voicemails=true set in the constructor. Only insertCallLog and
     * deleteSameCallLog use it; the other methods go through the plain CONTENT_URI.
     */
    private Uri uri = CallLog.Calls.CONTENT_URI;

    public CallLogManager(Context context) {
        contentResolver = context.getContentResolver();

        // Allow voicemail entries to be included
        uri = uri.buildUpon().appendQueryParameter("allow_voicemails", "true").build();
    }

    @Override
    public int getCount() {
        // Counts rows by running a full query; a null cursor gives 0.
        Cursor cursor = contentResolver.query(CallLog.Calls.CONTENT_URI, null, null, null, null);
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    @Override
    public ArrayList<ICallLog> getAllCallLog() {
        Cursor cursor = contentResolver.query(CallLog.Calls.CONTENT_URI, null, null, null, null);
        // Rows that getCallLog cannot map are skipped, so the list may be shorter than the
        // cursor's row count.
        ArrayList<ICallLog> result = new ArrayList<ICallLog>(1);

        while (cursor.moveToNext()) {
            ICallLog callLog = getCallLog(cursor);
            if (callLog != null)
                result.add(callLog);
        }
        cursor.close();
        return result;
    }

    /**
     * Reads nine columns by name from the cursor's current row, with date and type read as
     * strings. getColumnIndexOrThrow makes a cursor lacking any of them throw; that is caught,
     * logged and turned into null, so callers drop the row.
     */
    public static ICallLog getCallLog(Cursor cursor) {
        ICallLog callLog;
        try {
            String id = cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls._ID));
            String name = cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.CACHED_NAME));
            String number = cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.NUMBER));
            long duration = cursor.getLong(cursor.getColumnIndexOrThrow(CallLog.Calls.DURATION));
            String date = cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.DATE));
            String type = cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.TYPE));
            String normalizedNumber = cursor.getString(cursor.getColumnIndexOrThrow
                    (CallLog.Calls.CACHED_NORMALIZED_NUMBER));
            String countryISO = cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.COUNTRY_ISO));
            String geocodedLocation = cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.GEOCODED_LOCATION));

            callLog = new TCallLog();
            callLog.setId(id);
            callLog.setName(name);
            callLog.setNumber(number);
            callLog.setDuration(duration);
            callLog.setDate(date);
            callLog.setType(type);
            callLog.setNormalizedNumber(normalizedNumber);
            callLog.setCountryISO(countryISO);
            callLog.setGeocodedLocation(geocodedLocation);

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return callLog;
    }

    @Override
    public void deleteAllCallLog() {
        // No selection is given, so every row the provider exposes under CONTENT_URI is removed.
        contentResolver.delete(CallLog.Calls.CONTENT_URI, null, null);
    }

    /**
     * A null entry is ignored. Otherwise the row is deleted by _ID, and a delete that removes no
     * rows throws TargetNotFoundException.
     */
    @Override
    public void deleteCallLogs(ICallLog callLog) throws TargetNotFoundException {
        if (callLog == null) {
            return;
        }

        boolean isNotFound = true;
        String id = callLog.getId();

        if (contentResolver.delete(CallLog.Calls.CONTENT_URI, CallLog.Calls._ID + "=?",
                new String[]{String.valueOf(id)}) == 0)
            isNotFound = true;
        else
            isNotFound = false;

        if (isNotFound) {
            throw new TargetNotFoundException();
        }
    }

    /**
     * Writes every field except _ID, so the provider assigns a new id, which is parsed from the
     * returned URI and stored back into callLog. Returns 1 on success, or 0 on null input or when
     * the insert returns no URI.
     */
    @Override
    public int insertCallLog(ICallLog callLog) {
        if (callLog == null) {
            return 0;
        }
        ContentValues values = new ContentValues();

        values.put(CallLog.Calls.CACHED_NAME, callLog.getName());
        values.put(CallLog.Calls.NUMBER, callLog.getNumber());
        values.put(CallLog.Calls.DURATION, callLog.getDuration());
        values.put(CallLog.Calls.DATE, callLog.getDate());
        values.put(CallLog.Calls.TYPE, callLog.getType());
        values.put(CallLog.Calls.CACHED_NORMALIZED_NUMBER, callLog.getNormalizedNumber());
        values.put(CallLog.Calls.COUNTRY_ISO, callLog.getCountryISO());
        values.put(CallLog.Calls.GEOCODED_LOCATION, callLog.getGeocodedLocation());

        Uri newDeletedUri = contentResolver.insert(uri, values);
        if (newDeletedUri != null) {
            callLog.setId(String.valueOf(ContentUris.parseId(newDeletedUri)));
        }
        return newDeletedUri != null ? 1 : 0;
    }

    /**
     * 通话记录 备份
     *
     * @param context
     * @return SelectGroupItem
     */
    public SelectGroupItem createProvisional(Context context) {

        File databaseFile = getDatabaseFile();

        if (databaseFile.exists()) {
            databaseFile.delete();
        }

        // The item count is the number of mapped entries. With none, no database is opened, the
        // item gets no path, mLength keeps the value FileItem gives it, and CallLogItem starts
        // unselected.
        ArrayList<ICallLog> list = getAllCallLog();
        CallLogItem callLogItem = new CallLogItem(list.size());
        SelectGroupItem selectGroupItem = new SelectGroupItem();

        if (list.size() != 0) {
            CallLogSQLiteHelper helper = CallLogSQLiteHelper.getInstance(context);
            SQLiteDatabase wds = helper.getWriteDatabase();
            wds.beginTransaction();

            ContentValues values;
            for (ICallLog callLog : list) {
                values = new ContentValues();
                // Unlike createiOSProvisional, this copies the original provider _ID into the
                // export.
                values.put(CallLog.Calls._ID, callLog.getId());
                values.put(CallLog.Calls.CACHED_NAME, callLog.getName());
                values.put(CallLog.Calls.NUMBER, callLog.getNumber());
                values.put(CallLog.Calls.DURATION, callLog.getDuration());
                values.put(CallLog.Calls.DATE, callLog.getDate());
                values.put(CallLog.Calls.TYPE, callLog.getType());
                values.put(CallLog.Calls.CACHED_NORMALIZED_NUMBER, callLog.getNormalizedNumber());
                values.put(CallLog.Calls.COUNTRY_ISO, callLog.getCountryISO());
                values.put(CallLog.Calls.GEOCODED_LOCATION, callLog.getGeocodedLocation());
                wds.insert(CallLogSQLiteHelper.DB_CALLLOG_TABLE_NAME, null, values);
            }
            // All inserts share one transaction, committed here, and the write handle is closed
            // before the file length is measured.
            wds.setTransactionSuccessful();
            wds.endTransaction();

            helper.closeWriteDatabase();

            File dbFile = getDatabaseFile();
            if (dbFile.exists()) {
                callLogItem.mLength = dbFile.length();
            }

            callLogItem.mPath = DATABASE_PATH;
        }

        selectGroupItem.setMType(TransferType.CallLogs);
        // One leaf whose size is the export file length and whose payload is the CallLogItem;
        // itemCount carries the number of call-log entries.
        selectGroupItem.initLeaf(1, callLogItem.mLength, callLogItem);
        selectGroupItem.itemCount = (int) callLogItem.getTotalCount();

        return selectGroupItem;
    }


    /**
     * Same flow as createProvisional, but it writes into table_calls of the file at
     * PathUtil.getPath2iOSCalllog("calls.db") through CalllogIosSQLiteHelper, and it leaves _ID
     * out of each row.
     */
    public SelectGroupItem createiOSProvisional(Context context) {

        KLog.d("zzz", "start get call log");

        File databaseFile = new File(PathUtil.getPath2iOSCalllog("calls.db"));
        if (databaseFile.exists()) {
            databaseFile.delete();
        }

        ArrayList<ICallLog> list = getAllCallLog();
        CallLogItem callLogItem = new CallLogItem(list.size());
        SelectGroupItem selectGroupItem = new SelectGroupItem();

        if (list != null) {
            KLog.d("zzz", "call log size = " + list.size());
        }

        if (list.size() != 0) {
            CalllogIosSQLiteHelper helper = CalllogIosSQLiteHelper.getInstance(context);
            SQLiteDatabase wds = helper.getWriteDatabase();
            wds.beginTransaction();

            ContentValues values;
            for (ICallLog callLog : list) {
                values = new ContentValues();

                values.put(CallLog.Calls.CACHED_NAME, callLog.getName());
                values.put(CallLog.Calls.NUMBER, callLog.getNumber());
                values.put(CallLog.Calls.DURATION, callLog.getDuration());
                values.put(CallLog.Calls.DATE, callLog.getDate());
                values.put(CallLog.Calls.TYPE, callLog.getType());
                values.put(CallLog.Calls.CACHED_NORMALIZED_NUMBER, callLog.getNormalizedNumber());
                values.put(CallLog.Calls.COUNTRY_ISO, callLog.getCountryISO());
                values.put(CallLog.Calls.GEOCODED_LOCATION, callLog.getGeocodedLocation());
                wds.insert(CalllogIosSQLiteHelper.DB_CALLLOG_TABLE_NAME, null, values);
            }
            wds.setTransactionSuccessful();
            wds.endTransaction();

            helper.closeWriteDatabase();
            File dbFile = new File(PathUtil.getPath2iOSCalllog("calls.db"));
            if (dbFile.exists()) {
                callLogItem.mLength = dbFile.length();
            }

            callLogItem.mPath = PathUtil.getPath2iOSCalllog("calls.db");
        }

        selectGroupItem.setMType(TransferType.CallLogs);
        selectGroupItem.initLeaf(1, callLogItem.mLength, callLogItem);
        selectGroupItem.itemCount = (int) callLogItem.getTotalCount();

        KLog.d("zzz", "call log end ");

        return selectGroupItem;
    }


    /**
     * Only wraps DATABASE_PATH in a File object; nothing is created on disk.
     */
    public File getDatabaseFile() {
        return new File(DATABASE_PATH);
    }

    /**
     * Walks the list, keeping only entries equal (by equals) to one met earlier. Each first-seen
     * entry moves into deleteList, and i steps back so the next entry, now at the same index, is
     * checked. For [A, B, A2] with A2 equal to A, A and B move out and the list ends as [A2]. The
     * entries left are then deleted through the voicemail-enabled URI with their id appended.
     */
    public void deleteSameCallLog() {
        ArrayList<ICallLog> deleteList = new ArrayList<ICallLog>();
        ArrayList<ICallLog> list = getAllCallLog();
        int count = list.size();
        for (int i = 0; i < count; i++) {
            ICallLog callLog = list.get(i);
            if (!deleteList.contains(callLog)) {
                deleteList.add(callLog);
                list.remove(i);
                i--;
                count = list.size();
            }
        }

        for (ICallLog callLog : list) {
            contentResolver.delete(Uri.withAppendedPath(uri, callLog.getId()), "", null);
        }
    }
}
