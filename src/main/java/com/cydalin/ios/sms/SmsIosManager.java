/*
 * Builds an iOS-style SQLite database from the Android SMS and MMS providers. It fills the chat,
 * chat_members, message and attachments tables, copies MMS media parts into files in the iOS SMS
 * output directory, and returns a SelectGroupItem holding the message counts and the total byte
 * size. createIomSms2 queries the providers directly through an English-locale resolver and copies
 * the part files in parallel on a shared static executor before it writes the rows. createIomSms
 * builds the same tables from SMSManager results and copies each part inline on the calling
 * thread. Both methods are synchronized on the singleton and start by deleting the previous
 * output. cancelMmsProcessing stops any part-copy executor that is still running.
 */
package com.cydalin.ios.sms;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.Telephony;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cydalin.android.data.management.sms.ITarget.SmsThread;
import cydalin.android.data.management.sms.ITarget.TMMSPart;
import cydalin.android.data.management.sms.ITarget.TSMS;
import cydalin.android.data.management.sms.SmsItem;
import cydalin.base.data.management.PathUtil;
import cydalin.base.data.management.TransferType;
import com.cydalin.logger.KLog;
import cydalin.common.utils.DataAnalyticsUtil;

public class SmsIosManager {
    private boolean running = false;

    /**
     * Columns requested from the SMS provider in createIomSms2. Each column index is looked up by
     * name, so the order of this array does not matter.
     */
    private final String[] SMS_PROJECTION = {"_id", "type", "thread_id", "address", "person", "date", "read", "body", "locked", "subject"};
    /**
     * Columns requested from the MMS provider in createIomSms2. Every index is resolved by name
     * with getColumnIndex before the row loop.
     */
    String[] MMS_PROJECTION = {"_id", "thread_id", "date", "msg_box", "read", "m_id", "sub", "sub_cs", "locked", "exp", "ct_t", "m_cls", "m_type", "v", "m_size", "pri", "rr", "d_rpt", "seen"};
    /**
     * Base MMS provider URI. It is queried with no selection and no sort order, so every MMS row
     * is read.
     */
    private final Uri mmsUri = Uri.parse("content://mms");

    private final Uri mmsPartUri = Uri.parse("content://mms/part");

    /**
     * Holder for the lazily created singleton. The JVM initialises a class once, on first use, so
     * exactly one SmsIosManager exists, and it is made on the first call to getInstance.
     */
    private static class SingleHolder {
        private static final SmsIosManager INSTANCE = new SmsIosManager();
    }

    public static SmsIosManager getInstance() {
        return SingleHolder.INSTANCE;
    }

    /**
     * Private so that getInstance is the only way to obtain the manager. Both synchronized
     * builders lock on this single instance.
     */
    private SmsIosManager() {
    }

    /**
     * Wraps the context so that getResources returns Resources whose configuration is an
     * English-locale Configuration, then returns the content resolver obtained through that
     * wrapper. Every provider query and part stream in this class goes through this method, and a
     * fresh wrapper is made on each call.
     */
    private ContentResolver getQueryContentResolver(Context context) {
        Configuration configuration = new Configuration();
        configuration.setLocale(Locale.ENGLISH);
        ContextWrapper contextWrapper = new ContextWrapper(context) {
            private final Configuration mConfiguration = configuration;

            @Override
            public Resources getResources() {
                // A new Resources object is built on every getResources call. It shares the base
                // assets and display metrics, but getConfiguration is overridden to report the
                // English configuration.
                Resources resources = new Resources(super.getAssets(), super.getResources().getDisplayMetrics(), mConfiguration) {
                    @Override
                    public Configuration getConfiguration() {
                        return mConfiguration;
                    }
                };
                return resources;
            }
        };
        return contextWrapper.getContentResolver();
    }

    /**
     * Newer build path. Steps: stop earlier part copies, wipe the output directory, load canonical
     * addresses, threads, SMS, MMS and MMS parts into in-memory maps, copy the media parts to disk
     * in parallel, then insert every row in one transaction. The returned root is a leaf holding
     * the SMS and MMS counts and a size equal to the attachment bytes plus the database file
     * length.
     */
    public synchronized SelectGroupItem createIomSms2(Context context) {
        long startTime = System.currentTimeMillis();
        // Logs the free space on the output volume before anything is written, for diagnostics
        // only.
        KLog.d("DOOD", "___SMS START StorageSpace " + getAvailableStorageSpace());
        ContentResolver queryContentResolver = getQueryContentResolver(context);
        int mmsCount = 0;
        int smsCount = 0;
        int smsThreadCount = 0;
        int mmsThreadCount = 0;

        //1.delete previous iOS sms output
        cancelMmsProcessing();
        KLog.d("DOOD", "___SMS DELETE START");
        // The previous run's executor was stopped just above, so no worker is still writing part
        // files while the whole iOS output directory is removed here.
        deleteIosSms();
        KLog.d("DOOD", "___SMS DELETE:" + (System.currentTimeMillis() - startTime));
        startTime = System.currentTimeMillis();

        //2.get all sms and mms
        List<ThreadInfo> smsThreadList = new ArrayList<>();
        // Canonical address id as a string mapped to its address. A thread's space-separated
        // recipient_ids are resolved against these keys.
        Map<String, String> smsAddressMap = new HashMap<>();
        Map<Integer, String> threadAddressMap = new HashMap<>();
        // Thread id mapped to that thread's SMS rows. The rows arrive in ascending date order from
        // the query below, and the write phase relies on that order.
        Map<Integer, List<ContentValues>> smsThreadMap = new HashMap<>();
        // Thread id mapped to that thread's MMS rows, keyed by the same thread_id values used for
        // SMS.
        Map<Integer, List<ContentValues>> mmsThreadMap = new HashMap<>();
        // Owning MMS id (the part's mid) mapped to its non-SMIL part rows, including text parts
        // that have no file. The key is a Long so it matches getAsLong("_id") on the MMS rows.
        Map<Long, List<ContentValues>> mmsPartMap = new HashMap<>();
        //save mms part path and length
        HashMap<String, MmsPartInfo> mmsPartInfoMap = new HashMap<>();
        //save mms part
        List<MmsPartInfo> allPartList = new ArrayList<>();
        //1 get all sms address
        Uri CANONICAL_ADDRESSES = Uri.parse("content://mms-sms/canonical-addresses");
        Cursor canonicalCursor;
        String[] CANONICAL_ADDRESSES_Projection = new String[]{"_id", "address"};
        try {
            // Reads every canonical address ordered by _id. If this query fails, the exception is
            // only logged. The address map then stays empty, no thread resolves an address, and no
            // chat gets written.
            canonicalCursor = queryContentResolver.query(CANONICAL_ADDRESSES, CANONICAL_ADDRESSES_Projection, null, null, "_id");
            if (canonicalCursor == null) {
                KLog.d("DOOD", "SMS ADDRESSES count:0");
            } else {
                long smsAddressSatrt = System.currentTimeMillis();
                KLog.d("DOOD", "___SMS ADDRESSES COUNT:" + canonicalCursor.getCount());
                int addressIndex = canonicalCursor.getColumnIndex("address");
                int idIndex = canonicalCursor.getColumnIndex("_id");
                while (canonicalCursor.moveToNext()) {
                    // The id is read as a string because it is matched against the text tokens of
                    // recipient_ids, not as a number.
                    String _id = canonicalCursor.getString(idIndex);
                    String address = canonicalCursor.getString(addressIndex);
                    smsAddressMap.put(_id, address);
                }
                KLog.d("DOOD", "___SMS ADDRESSES TIME:" + (System.currentTimeMillis() - smsAddressSatrt));
                canonicalCursor.close();
            }
        } catch (Exception e) {
            KLog.e("短信address表 exception=" + e.getLocalizedMessage());
        }
        //2 get all sms ThreadId
        String ORDER_SMS_THREAD_BY = "date DESC";
        // Thread list with the simple=true query parameter, read newest first (date DESC). This
        // order is the order in which chat rows are inserted.
        Uri SMS_THREAD_URI = Telephony.Threads.CONTENT_URI.buildUpon().appendQueryParameter("simple", "true").build();
        String[] SMS_THREAD_PROJECTION = new String[]{"_id", "message_count", "snippet", "date",
                "recipient_ids", "read", "snippet_cs"};
        // Only threads with a positive _id are read.
        String SMS_THREAD_SELECTION = "_id >0";
        Cursor cursor = queryContentResolver.query(SMS_THREAD_URI, SMS_THREAD_PROJECTION, SMS_THREAD_SELECTION, null, ORDER_SMS_THREAD_BY);
        if (cursor != null) {
            long threadSmsStart = System.currentTimeMillis();
            KLog.d("DOOD", "MESSAGE THREAD COUNT:" + cursor.getCount());
            int dateIndex = cursor.getColumnIndex("date");
            int recipientIdsIndex = cursor.getColumnIndex("recipient_ids");
            while (cursor.moveToNext()) {
                // Column 0 is _id because it comes first in the projection.
                Integer thread_id = cursor.getInt(0);
                Long date = cursor.getLong(dateIndex);
                String recipient_ids = cursor.getString(recipientIdsIndex);
                if (recipient_ids != null) {
                    // Resolves each recipient id and joins the results with ';'. A separator is
                    // added only after an earlier hit. Example: "3 7" with 3→A and 7→B gives
                    // "A;B", while "9 7" with 9 unknown gives "B".
                    String[] temp = recipient_ids.split(String.valueOf(' '));
                    StringBuilder addressStringBuilder = new StringBuilder();
                    for (int i = 0; i < temp.length; i++) {
                        String item = smsAddressMap.get(temp[i]);
                        if (item != null) {
                            if (addressStringBuilder.length() > 0) {
                                addressStringBuilder.append(";");
                            }
                            addressStringBuilder.append(item);
                        }
                    }
                    String address = addressStringBuilder.toString();
                    // A thread whose recipients resolve to nothing is dropped here, so its SMS and
                    // MMS rows are never written, although they are still counted.
                    if (!TextUtils.isEmpty(address)) {
                        smsThreadList.add(new ThreadInfo(thread_id, date, address));
                    }
                }
            }
            KLog.d("DOOD", "MESSAGE THREAD TIME:" + (System.currentTimeMillis() - threadSmsStart) + " Thread SIZE " + smsThreadList.size());
            cursor.close();
        } else {
            KLog.d("DOOD", "MESSAGE THREAD COUNT:0");
        }
        //3 get all sms
        try {
            // Reads every SMS ordered by date ascending. Any failure inside this block is logged,
            // and the SMS map stays as far as it had been filled.
            Cursor smsCursor = queryContentResolver.query(Telephony.Sms.CONTENT_URI, SMS_PROJECTION, null, null, "date ASC");
            if (smsCursor != null) {
                long smsTimeStart = System.currentTimeMillis();
                KLog.d("DOOD", "___SMS COUNT:" + smsCursor.getCount());
                int typeIndex = smsCursor.getColumnIndex("type");
                int threadIdIndex = smsCursor.getColumnIndex("thread_id");
                int addressIndex = smsCursor.getColumnIndex("address");
                int personIndex = smsCursor.getColumnIndex("person");
                int dateIndex = smsCursor.getColumnIndex("date");
                int readIndex = smsCursor.getColumnIndex("read");
                int bodyIndex = smsCursor.getColumnIndex("body");
                int lockedIndex = smsCursor.getColumnIndex("locked");
                int subjectIndex = smsCursor.getColumnIndex("subject");
                while (smsCursor.moveToNext()) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("type", smsCursor.getString(typeIndex));
                    int threadId = smsCursor.getInt(threadIdIndex);
                    contentValues.put("thread_id", threadId);
                    String address = smsCursor.getString(addressIndex);
                    // Rows without an address are skipped before grouping and are not counted in
                    // smsCount.
                    if (address == null) {
                        continue;
                    }
                    // Spaces are removed from the address, so "+1 555 0100" becomes "+15550100".
                    address = address.replaceAll(" ", "");
                    contentValues.put("address", address);
                    if (!threadAddressMap.containsKey(threadId)) {
                        threadAddressMap.put(threadId, address);
                    } else {
                        String oldAddress = threadAddressMap.get(threadId);
                        if (oldAddress != null && !oldAddress.contains(address)) {
                            address = oldAddress + ";" + address;
                            threadAddressMap.put(threadId, address);
                        }
                    }
                    // The date is kept as a long. In the write phase it is read back as a string,
                    // and its first ten digits become the message send_time.
                    contentValues.put("date", smsCursor.getLong(dateIndex));
                    contentValues.put("person", smsCursor.getString(personIndex));
                    contentValues.put("read", smsCursor.getString(readIndex));
                    contentValues.put("body", smsCursor.getString(bodyIndex));
                    contentValues.put("locked", smsCursor.getInt(lockedIndex));
                    contentValues.put("subject", smsCursor.getString(subjectIndex));
                    // Groups the row under its thread, creating the list on the first row of that
                    // thread.
                    List<ContentValues> contentValuesList = smsThreadMap.get(threadId);
                    if (contentValuesList == null) {
                        contentValuesList = new ArrayList<>();
                        smsThreadMap.put(threadId, contentValuesList);
                    }
                    contentValuesList.add(contentValues);
                    // smsCount counts every collected row, including rows later skipped because
                    // their thread is unresolved, their date is short, or they are group
                    // duplicates.
                    smsCount++;
                }
                KLog.d("DOOD", "___SMS TIME:" + (System.currentTimeMillis() - smsTimeStart) + " smsThreadMap:" + smsThreadMap.size());
                smsCursor.close();
            } else {
                KLog.d("DOOD", "___SMS COUNT:0");
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("DOOD exception=" + e.getLocalizedMessage());
        }
        //4 get all mms
        Cursor mmsCursor = queryContentResolver.query(mmsUri, MMS_PROJECTION, null, null, null);
        if (mmsCursor != null) {
            long mmsCounterStart = System.currentTimeMillis();
            KLog.d("DOOD", "___MMS COUNT:" + mmsCursor.getCount());
            int idIndex = mmsCursor.getColumnIndex("_id");
            int threadIdIndex = mmsCursor.getColumnIndex("thread_id");
            int dateIndex = mmsCursor.getColumnIndex("date");
            int msgBoxIndex = mmsCursor.getColumnIndex("msg_box");
            int readIndex = mmsCursor.getColumnIndex("read");
            int mIdIndex = mmsCursor.getColumnIndex("m_id");
            int subIndex = mmsCursor.getColumnIndex("sub");
            int subCsIndex = mmsCursor.getColumnIndex("sub_cs");
            int lockedIndex = mmsCursor.getColumnIndex("locked");
            int expIndex = mmsCursor.getColumnIndex("exp");
            int ctTIndex = mmsCursor.getColumnIndex("ct_t");
            int mClsIndex = mmsCursor.getColumnIndex("m_cls");
            int mTypeIndex = mmsCursor.getColumnIndex("m_type");
            int vIndex = mmsCursor.getColumnIndex("v");
            int mSizeIndex = mmsCursor.getColumnIndex("m_size");
            int priIndex = mmsCursor.getColumnIndex("pri");
            mmsCursor.getColumnIndex("rr");
            int dRptIndex = mmsCursor.getColumnIndex("d_rpt");
            int seenIndex = mmsCursor.getColumnIndex("seen");
            while (mmsCursor.moveToNext()) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("_id", mmsCursor.getInt(idIndex));
                contentValues.put("thread_id", mmsCursor.getInt(threadIdIndex));
                // The MMS date is stored exactly as read. Later it is copied unchanged into
                // send_time and create_time, unlike SMS dates, which are cut to ten digits.
                contentValues.put("date", mmsCursor.getInt(dateIndex));
                contentValues.put("msg_box", mmsCursor.getInt(msgBoxIndex));
                contentValues.put("read", mmsCursor.getInt(readIndex));
                contentValues.put("m_id", mmsCursor.getString(mIdIndex));
                contentValues.put("sub", mmsCursor.getString(subIndex));
                contentValues.put("sub_cs", mmsCursor.getInt(subCsIndex));
                contentValues.put("locked", mmsCursor.getInt(lockedIndex));
                contentValues.put("exp", mmsCursor.getInt(expIndex));
                contentValues.put("ct_t", mmsCursor.getString(ctTIndex));
                contentValues.put("m_cls", mmsCursor.getString(mClsIndex));
                contentValues.put("m_type", mmsCursor.getInt(mTypeIndex));
                contentValues.put("v", mmsCursor.getInt(vIndex));
                contentValues.put("m_size", mmsCursor.getInt(mSizeIndex));
                contentValues.put("pri", mmsCursor.getInt(priIndex));
                contentValues.put("d_rpt", mmsCursor.getInt(dRptIndex));
                contentValues.put("seen", mmsCursor.getInt(seenIndex));
                // Groups the MMS under its thread. Like SMS, it is written only if that thread
                // survived address resolution.
                int threadId = mmsCursor.getInt(threadIdIndex);
                List<ContentValues> contentValuesList = mmsThreadMap.get(threadId);
                if (contentValuesList == null) {
                    contentValuesList = new ArrayList<>();
                    mmsThreadMap.put(threadId, contentValuesList);
                }
                contentValuesList.add(contentValues);
                mmsCount++;
            }
            KLog.d("DOOD", "___MMS COUNT:" + (System.currentTimeMillis() - mmsCounterStart) + " mmsThreadMap:" + mmsThreadMap.size());
            mmsCursor.close();
        } else {
            KLog.d("DOOD", "___MMS COUNT:0");
        }
        //get all mms part
        try {
            // Null projection: every part column is returned, and each index is resolved by name
            // below.
            Cursor mmsPartCursor = queryContentResolver.query(mmsPartUri, null, null, null, null);
            if (mmsPartCursor != null) {
                long mmsPartStart = System.currentTimeMillis();
                KLog.d("DOOD", "___MMS PART COUNT:" + mmsPartCursor.getCount());
                int _idIndex = mmsPartCursor.getColumnIndex("_id");
                int midIndex = mmsPartCursor.getColumnIndex("mid");
                int seqIndex = mmsPartCursor.getColumnIndex("seq");
                int ctIndex = mmsPartCursor.getColumnIndex("ct");
                int nameIndex = mmsPartCursor.getColumnIndex("name");
                int chsetIndex = mmsPartCursor.getColumnIndex("chset");
                int fnIndex = mmsPartCursor.getColumnIndex("fn");
                int cidIndex = mmsPartCursor.getColumnIndex("cid");
                int clIndex = mmsPartCursor.getColumnIndex("cl");
                int dataIndex = mmsPartCursor.getColumnIndex("_data");
                int textIndex = mmsPartCursor.getColumnIndex("text");
                while (mmsPartCursor.moveToNext()) {
                    ContentValues contentValues = new ContentValues();
                    String _id = mmsPartCursor.getString(_idIndex);
                    contentValues.put("_id", _id);
                    // mid links the part to its MMS row's _id and is the key into mmsPartMap.
                    Long mid = mmsPartCursor.getLong(midIndex);
                    contentValues.put("mid", mid);
                    contentValues.put("seq", mmsPartCursor.getInt(seqIndex));
                    String ct = mmsPartCursor.getString(ctIndex);
                    contentValues.put("ct", ct);
                    String name = mmsPartCursor.getString(nameIndex);
                    contentValues.put("name", name);
                    contentValues.put("chset", mmsPartCursor.getInt(chsetIndex));
                    String fn = mmsPartCursor.getString(fnIndex);
                    contentValues.put("fn", fn);
                    contentValues.put("cid", mmsPartCursor.getString(cidIndex));
                    String cl = mmsPartCursor.getString(clIndex);
                    contentValues.put("cl", cl);
                    String data = mmsPartCursor.getString(dataIndex);
                    contentValues.put("_data", data);
                    contentValues.put("text", mmsPartCursor.getString(textIndex));
                    // SMIL layout parts are dropped completely. They are neither copied to disk
                    // nor kept in mmsPartMap.
                    if ("application/smil".equalsIgnoreCase(ct)) {
                        continue;
                    }
                    // Only parts with a stored file (_data) become copy jobs. Text-only parts skip
                    // this block but are still added to mmsPartMap below.
                    if (!TextUtils.isEmpty(data)) {
                        // Chooses a file name: the name column first, then fn, then cl.
                        if (name != null && !TextUtils.isEmpty(name)) {
                            //do nothing
                        } else if (!TextUtils.isEmpty(fn)) {
                            name = fn;
                        } else if (!TextUtils.isEmpty(cl)) {
                            name = cl;
                        }
                        KLog.d("DOOD", "___MMS PART name A:" + name);
                        if (name != null) {
                            // Decodes a MIME encoded-word name and replaces characters that are
                            // not allowed in file names.
                            name = decodeMimeFilename(name);
                        }
                        KLog.d("DOOD", "___MMS PART name B:" + name);
                        // A media part that ends up with no usable name is skipped entirely. It is
                        // not copied and not added to mmsPartMap, so it adds no "_@_" marker to
                        // its message text.
                        if (name == null || TextUtils.isEmpty(name)) {
                            continue;
                        }
                        // Adds a guessed extension when the name has none. Example: "photo" with
                        // ct "image/png" becomes "photo.jpeg". Names for types other than image,
                        // audio or video stay without an extension.
                        if (!name.contains(".")) {
                            if (ct.contains("image/")) {
                                name = name + ".jpeg";
                            } else if (ct.contains("audio/")) {
                                name = name + ".amr";
                            } else if (ct.contains("video/")) {
                                name = name + ".mp4";
                            }
                        }
                        // Prefixes the part _id so that parts sharing a file name do not collide.
                        // Example: part 42 named "photo.jpeg" gives "42_photo.jpeg". This is both
                        // the on-disk name and the attachment name.
                        name = _id + "_" + name;
                        allPartList.add(new MmsPartInfo(mid, _id, data, name));
                    }
                    // Groups the part under its owning MMS id, creating the list on first use.
                    List<ContentValues> contentValuesList = mmsPartMap.get(mid);
                    if (contentValuesList == null) {
                        contentValuesList = new ArrayList<>();
                        mmsPartMap.put(mid, contentValuesList);
                    }
                    contentValuesList.add(contentValues);
                }
                KLog.d("DOOD", "___MMS PART TOTAL:" + allPartList.size());
                KLog.d("DOOD", "___MMS PART TIME:" + (System.currentTimeMillis() - mmsPartStart));
                mmsPartCursor.close();
            } else {
                KLog.d("DOOD", "___MMS PART COUNT:0");
            }
        } catch (Exception e) {
            KLog.d("DOOD", "___MMS PART ERROR:" + e.getMessage());
        }

        //5 write mms part to ios
        KLog.d("DOOD", "___MMS PART PROCESS FILES .... Please waiting..." + (System.currentTimeMillis() - startTime));
        long mmsTimeStart = System.currentTimeMillis();
        // Blocks until every part copy has finished. It fills mmsPartInfoMap with each part's
        // written length, keyed by part _id, and the attachment rows below are built from that
        // map.
        processMmsPartFiles(context, allPartList, mmsPartInfoMap);
        KLog.d("DOOD", "___MMS WRIT PART TIME:" + (System.currentTimeMillis() - mmsTimeStart));
        long totalSize = 0L;

        IosSQLiteHelper iosSQLiteHelper = IosSQLiteHelper.getInstance(context);
        // Opens the iOS database for writing through the helper. It is closed again after the
        // transaction, before its file size is measured.
        SQLiteDatabase db = iosSQLiteHelper.getWriteDatabase();
        long threadCreateTime = System.currentTimeMillis();
        KLog.d("DOOD", "___BEGIN TRANSACTION");

        // All inserts run in one transaction. If any step throws, endTransaction runs without
        // setTransactionSuccessful, so every row is rolled back. The error is logged and reported,
        // and a result is still built from the collected counts.
        try {
            //begin transaction
            db.beginTransaction();
            try {
                // Writes one chat per resolved thread, newest thread first, followed by its
                // members, its SMS messages and its MMS messages with their attachments.
                for (ThreadInfo threadInfo : smsThreadList) {
                    String address = threadInfo.address;
                    if (TextUtils.isEmpty(address)) {
                        KLog.d("DOOD", "___SMS address isEmpty threadId:" + threadInfo.threadId);
                        continue;
                    }
                    ContentValues chatContentValues = new ContentValues();
                    chatContentValues.put("chat_identifier", address);
                    Long date = threadInfo.date;
                    String last_read_time = "0";
                    // Treats the millisecond date as epoch seconds by keeping its first ten
                    // digits. Example: 1700000000123 gives "1700000000". Dates with nine or fewer
                    // digits keep "0".
                    if (date != null && String.valueOf(date).length() > 9) {
                        last_read_time = String.valueOf(date).substring(0, 10);
                    } else if (date != null) {
                        KLog.d("thread.date= " + date + "thread.address =" + address);
                    }
                    chatContentValues.put("last_read_time", last_read_time);
                    // chat_type 45 marks a single-recipient chat and 43 marks a group chat. A ';'
                    // in the joined address decides which one applies.
                    if (!address.contains(";")) {
                        chatContentValues.put("chat_type", 45);
                    } else {
                        chatContentValues.put("chat_type", 43);
                    }
                    // The chat row id returned here links the members and messages of this thread.
                    long chatRowId = db.insert("chat", null, chatContentValues);
                    if (!address.contains(";")) {
                        ContentValues rowValue = new ContentValues();
                        rowValue.put("identifier", address);
                        rowValue.put("chat_row_id", chatRowId);
                        db.insert("chat_members", null, rowValue);
                    } else {
                        // Adds one member row per address. Empty pieces, such as the one produced
                        // by a leading ';', are skipped.
                        String[] split = address.split(";");
                        for (String s : split) {
                            if (s.isEmpty()) {
                                continue;
                            }
                            ContentValues rowValue = new ContentValues();
                            rowValue.put("identifier", s);
                            rowValue.put("chat_row_id", chatRowId);
                            db.insert("chat_members", null, rowValue);
                        }
                    }
                    // Writes the thread's SMS rows, oldest first. smsThreadCount counts threads
                    // that have at least one SMS.
                    List<ContentValues> smsList = smsThreadMap.get(threadInfo.threadId);
                    if (smsList != null && !smsList.isEmpty()) {
                        smsThreadCount++;
                        String lastChatContentBody = null;
                        Long lastChatContentDate = null;
                        for (ContentValues sms : smsList) {
                            String date1 = sms.getAsString("date");
                            // Only dates with at least ten characters are written. Shorter ones
                            // are dropped silently.
                            if (date1 != null && date1.length() >= 10) {
                                String addressAsString = sms.getAsString("body");
                                Long dateAsLong = sms.getAsLong("date");
                                // Group threads store one copy of a message per recipient, so a
                                // message with the same body as the previous kept message and a
                                // date less than 1100 ms away is skipped. Example: "hi" at 5000
                                // and again at 5800 keeps only the first, while a gap of 1200
                                // keeps both. Only kept messages update the comparison values.
                                if (address.contains(";")) {
                                    if (lastChatContentBody != null && addressAsString != null && dateAsLong != null && lastChatContentBody.equals(addressAsString) && lastChatContentDate != null && Math.abs(lastChatContentDate - dateAsLong) < 1100) {
                                        continue;
                                    }
                                    lastChatContentBody = addressAsString;
                                    lastChatContentDate = dateAsLong;
                                }
                                ContentValues messageContentValues = new ContentValues();
                                messageContentValues.put("chat_row_id", chatRowId);
                                messageContentValues.put("text", sms.getAsString("body"));
                                messageContentValues.put("message_type", 0);
                                // status and is_outgoing both carry the raw SMS type value, and
                                // is_read carries the raw read flag.
                                messageContentValues.put("status", sms.getAsString("type"));
                                messageContentValues.put("send_time", date1.substring(0, 10));
                                messageContentValues.put("is_outgoing", sms.getAsString("type"));
                                messageContentValues.put("is_read", sms.getAsString("read"));
                                db.insert("message", null, messageContentValues);
                            }
                        }
                    }
                    // Threads without MMS end here. mmsThreadCount counts threads that have at
                    // least one MMS.
                    List<ContentValues> mmsList = mmsThreadMap.get(threadInfo.threadId);
                    if (mmsList == null) {
                        continue;
                    }
                    if (mmsList.isEmpty()) {
                        continue;
                    }
                    mmsThreadCount++;
                    for (ContentValues mms : mmsList) {
                        // Each MMS's parts are found by its _id. An MMS with no stored parts is
                        // not written.
                        List<ContentValues> mmsPartDatas = mmsPartMap.get(mms.getAsLong("_id"));
                        if (mmsPartDatas == null) {
                            continue;
                        }
                        // Message text is built from the parts: every part with a file adds the
                        // marker "_@_", and every text part adds its text and a space. Example: an
                        // image followed by the text "hello" gives "_@_hello ".
                        StringBuilder messageText = new StringBuilder();
                        for (ContentValues mmsPart : mmsPartDatas) {
                            if ("application/smil".equalsIgnoreCase(mmsPart.getAsString("ct"))) {
                                continue;
                            }
                            String data = mmsPart.getAsString("_data");
                            String text = mmsPart.getAsString("text");
                            if (TextUtils.isEmpty(data)) {
                                //do nothing
                            } else {
                                messageText.append("_@_");
                            }
                            if (TextUtils.isEmpty(text)) {
                                //do nothing
                            } else {
                                messageText.append(text);
                                messageText.append(" ");
                            }
                        }
                        // An MMS whose parts produce no text and no marker is logged and not
                        // written.
                        if (!TextUtils.isEmpty(messageText.toString())) {
                            ContentValues messageContentValues = new ContentValues();
                            messageContentValues.put("chat_row_id", chatRowId);
                            messageContentValues.put("text", messageText.toString());
                            messageContentValues.put("message_type", 1);
                            messageContentValues.put("status", mms.getAsString("msg_box"));
                            messageContentValues.put("send_time", mms.getAsString("date"));
                            messageContentValues.put("is_outgoing", mms.getAsString("msg_box"));
                            messageContentValues.put("is_read", mms.getAsString("read"));
                            // The message row id links this MMS's attachment rows.
                            long messageRowId = db.insert("message", null, messageContentValues);
                            for (ContentValues mmsPart : mmsPartDatas) {
                                String ct = mmsPart.getAsString("ct");
                                if ("application/smil".equalsIgnoreCase(ct)) {
                                    continue;
                                }
                                String id = mmsPart.getAsString("_id");
                                String data = mmsPart.getAsString("_data");
                                // Text parts never become attachments. Only file parts whose copy
                                // produced a non-zero length in mmsPartInfoMap get an attachment
                                // row.
                                if (!TextUtils.isEmpty(mmsPart.getAsString("text"))) {
                                    continue;
                                } else {
                                    if (!TextUtils.isEmpty(data)) {
                                        MmsPartInfo parthInfo = mmsPartInfoMap.get(id);
                                        // A length of 0 means the copy failed or was empty, and
                                        // createPart2 has deleted that file. A missing entry means
                                        // the copy task never recorded the part.
                                        if (parthInfo != null && parthInfo.length != 0) {
                                            ContentValues mediaValues = new ContentValues();
                                            mediaValues.put("message_row_id", messageRowId);
                                            mediaValues.put("create_time", mms.getAsString("date"));
                                            mediaValues.put("file_name", parthInfo.name);
                                            mediaValues.put("mime_type", ct);
                                            // media_path equals file_name, which is the part's
                                            // file name inside the output directory.
                                            mediaValues.put("media_path", parthInfo.name);
                                            mediaValues.put("total_bytes", parthInfo.length);
                                            db.insert("attachments", null, mediaValues);
                                            // totalSize adds up the bytes of attached files only.
                                            // The database file size is added after closing.
                                            totalSize += parthInfo.length;
                                        }
                                    }
                                }

                            }
                        } else {
                            KLog.i("DOOD", "+++MMSxxxxx3= " + threadInfo.threadId);
                        }
                    }
                }
                //commit transaction
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            KLog.e("zzz", "createIomSms exception=" + e.getLocalizedMessage());
            DataAnalyticsUtil.INSTANCE.sendDateCollectEvent("Error_create_ios_sms_db", "error_msg", e.toString());
        }

        KLog.d("DOOD", "___END TRANSACTION:" + (System.currentTimeMillis() - threadCreateTime));

        KLog.e("DOOD", "+++MMS SMS ++++++allThread = " + smsThreadList.size());
        KLog.e("DOOD", "+++MMS SMS ++++++addThread = " + (smsThreadCount + mmsThreadCount));

        // The database is closed before its file length is read below.
        iosSQLiteHelper.closeWriteDatabase();
        SmsItem item = new SmsItem(smsCount, mmsCount);
        // Size and path are set only when at least one SMS or MMS was collected. With nothing
        // collected the item keeps its default length and path.
        if (mmsCount + smsCount > 0) {
            item.mLength = totalSize;
            item.mPath = PathUtil.getPath2iOSSms();
            File sqLiteDBFile = new File(item.mPath, "sms_andr_2_ios.db");
            item.mLength += sqLiteDBFile.length();
        }
        SelectGroupItem root = new SelectGroupItem();
        root.setMType(TransferType.Sms);
        root.initLeaf(1, item.mLength, item);
        // The item count comes from the SmsItem's total count and is narrowed to int.
        root.itemCount = (int) item.getTotalCount();
        KLog.d("DOOD", "SMS NEW Query time: " + (System.currentTimeMillis() - startTime) + " count=" + (item.smsCount + item.mmsCount));
        return root;
    }


    /**
     * Stops the current part-copy executor at once. Running copies are interrupted and queued ones
     * are dropped. createIomSms2 calls this first so that an earlier build cannot keep writing
     * into the directory it is about to delete.
     */
    public void cancelMmsProcessing() {
        MmsPartProcessor.shutdownNow();
    }

    /**
     * Older build path. It reads threads, SMS and MMS through SMSManager, writes the same four
     * tables in one transaction, and copies each media part inline with getPart. The result has
     * the same shape as createIomSms2's result.
     */
    public synchronized SelectGroupItem createIomSms(Context context) {
        KLog.d("zzzzz", "deleteIosSms ");
        deleteIosSms();
        long time = System.currentTimeMillis();
        SMSManager sms2 = SMSManager.getInstance(context.getApplicationContext());
        SmsThread[] threadAll = sms2.queryThreadNoParam();
        int sms = 0;
        int mms = 0;
        // With no thread list, an empty leaf is returned with zero length and the output path.
        // itemCount is not set, and the database is never opened.
        if (threadAll == null) {
            SmsItem item1 = new SmsItem(sms, mms);
            item1.mLength = 0;
            KLog.d("zzzzz", "结束查询转iOS短信 会话为空");
            item1.mPath = PathUtil.getPath2iOSSms();
            SelectGroupItem root = new SelectGroupItem();
            root.setMType(TransferType.Sms);
            root.initLeaf(1, item1.mLength, item1);
            return root;
        }
        KLog.d("zzzzz", "会话列表大小=" + threadAll.length);
        long mLength = 0;
        IosSQLiteHelper iosSQLiteHelper = IosSQLiteHelper.getInstance(context);
        SQLiteDatabase db = iosSQLiteHelper.getWriteDatabase();

        try {
            KLog.d("第二步查询转iOS短信");
            TSMS[] smsAll = sms2.querySms_ThreadNoParam();
            KLog.d("zzzzz", "sms=" + smsAll.length);

            // Groups SMS by thread id, keeping the order in which SMSManager returned them.
            Map<String, List<TSMS>> smsThreadSort = new HashMap<>();
            for (TSMS sms1 : smsAll) {
                List<TSMS> smsList = smsThreadSort.get(sms1.threadId);
                if (smsList == null) {
                    smsList = new LinkedList<>();
                    smsThreadSort.put(sms1.threadId, smsList);
                }
                smsList.add(sms1);
            }
            TSMS[] mmsAll = sms2.queryAllMms();
            KLog.d("zzzzz", "mms=" + mmsAll.length);
            Map<String, List<TSMS>> mmsThreadSort = new HashMap<>();
            for (TSMS sms1 : mmsAll) {
                List<TSMS> smsList = mmsThreadSort.get(sms1.threadId);
                if (smsList == null) {
                    smsList = new LinkedList<>();
                    mmsThreadSort.put(sms1.threadId, smsList);
                }
                smsList.add(sms1);
            }

            SmsThread thread;
            sms = 0 ;
            mms = 0 ;
            // A transaction is opened only when at least one thread exists. An empty array writes
            // nothing.
            if (threadAll.length > 0) {
                db.beginTransaction();
                for (int i = 0; i < threadAll.length; i++) {
                    thread = threadAll[i];

                    ContentValues cvChat = new ContentValues();
                    // Threads without an address are skipped, and so are their messages.
                    if (!TextUtils.isEmpty(thread.address)) {
                        cvChat.put("chat_identifier", thread.address);
                    }else{
                        continue;
                    }
                    String last_read_time = "0";
                    // Keeps the first ten characters of the thread date as seconds, or "0" when
                    // the date is shorter.
                    if (!TextUtils.isEmpty(thread.date) && thread.date.length() > 9) {
                        last_read_time = thread.date.substring(0, 10);
                    } else if (thread.date != null) {
                        KLog.d("thread.date= " + thread.date + "thread.address =" + thread.address);
                    }
                    cvChat.put("last_read_time", last_read_time);
                    if (!thread.address.contains(";")) {
                        cvChat.put("chat_type", 45);
                    }else{
                        cvChat.put("chat_type", 43);
                    }
                    long rowId = 0;
                    rowId = db.insert("chat", null, cvChat);
                    if (!thread.address.contains(";")){
                        ContentValues cvChatMember = new ContentValues();
                        cvChatMember.put("identifier", thread.address);
                        cvChatMember.put("chat_row_id", rowId);
                        db.insert("chat_members", null, cvChatMember);
                    }else {
                        // Every piece of the ';'-split address becomes a member row. Unlike the
                        // newer path, empty pieces are not skipped here.
                        String[] split = thread.address.split(";");
                        for (String s :split){
                            ContentValues cvChatMember = new ContentValues();
                            cvChatMember.put("identifier", s);
                            cvChatMember.put("chat_row_id", rowId);
                            db.insert("chat_members", null, cvChatMember);
                        }
                    }

                    List<TSMS> sms1 = smsThreadSort.get(thread.id);

                    TSMS lastSms = null;

                    if (sms1 != null && sms1.size() > 0) {
                        for (TSMS sms1Item : sms1) {
                            // Group duplicates: an SMS is skipped when its body equals the
                            // previous kept one and their dates differ by less than 1100 ms. The
                            // dates are parsed as longs, so a non-numeric date throws and ends the
                            // build in the catch below.
                            if (thread.address.contains(";")){
                                //同时发送多个号码时,重复保存一次.需要排除重复的
                                if (lastSms != null){
                                    if ( Objects.equals(lastSms.body, sms1Item.body)){
                                        long offset = Math.abs(Long.parseLong(lastSms.date) - Long.parseLong(sms1Item.date));
                                        if (offset < 1100){
                                            continue;
                                        }
                                    }
                                }
                                lastSms = sms1Item;
                            }
                            // Only dates of at least ten characters are written, with send_time
                            // cut to ten characters. Shorter dates are logged and the message is
                            // dropped.
                            if (!TextUtils.isEmpty(sms1Item.date) && sms1Item.date.length() >= 10) {
                                KLog.v("sms.date= " + sms1Item.date + "sms.address =" + sms1Item.address);
                                ContentValues cvText = new ContentValues();
                                cvText.put("chat_row_id", rowId);
                                cvText.put("text", sms1Item.body);
                                cvText.put("message_type", 0);
                                cvText.put("status", sms1Item.type);
                                cvText.put("send_time", sms1Item.date.substring(0, 10));
                                cvText.put("is_outgoing", sms1Item.type);
                                cvText.put("is_read", sms1Item.read);
                                db.insert("message", null, cvText);
                            }else{
                                if (sms1Item.date != null){
                                    KLog.d("短信时间格式错误，body="+sms1Item.body + " date="+sms1Item.date);
                                }
                            }
                        }
                        // The SMS count adds the whole list size, including duplicates and dropped
                        // rows.
                        sms += sms1.size();
                    }

                    List<TSMS> mms1 = mmsThreadSort.get(thread.id);
                    if (mms1 != null && mms1.size() > 0) {
                        for (TSMS mmsItem : mms1) {
                            ContentValues cvText = new ContentValues();
                            cvText.put("chat_row_id", rowId);
                            StringBuilder builder = new StringBuilder();
                            // Same text rule as the newer path: a part with text adds its text and
                            // a space, and a part with only a file adds "_@_". SMIL parts add
                            // nothing.
                            if (mmsItem.lspart != null && mmsItem.lspart.size() > 0) {
                                for (TMMSPart part : mmsItem.lspart) {
                                    if ("application/smil".equalsIgnoreCase(part.ct)) {
                                        continue;
                                    }
                                    boolean isMedia = !TextUtils.isEmpty(part.data);

                                    if (TextUtils.isEmpty(part.text)) {
                                        if (isMedia) {
                                            builder.append("_@_");
                                        }
                                    } else {
                                        builder.append(part.text);
                                        builder.append(" ");
                                    }
                                }
                            }

                            // An MMS with empty text is skipped and gets no message row.
                            if (TextUtils.isEmpty(builder.toString())) {
                                continue;
                            }

                            cvText.put("text", builder.toString());
                            cvText.put("message_type", 1);
                            cvText.put("status", mmsItem.type);
                            cvText.put("send_time", mmsItem.date);
                            cvText.put("is_outgoing", mmsItem.type);
                            cvText.put("is_read", mmsItem.read);
                            long row = db.insert("message", null, cvText);
                            if (mmsItem.lspart != null && mmsItem.lspart.size() > 0) {
                                // 用于多媒体显示 需要循环生成一个
                                for (TMMSPart part : mmsItem.lspart) {
                                    // 媒体文件
                                    if ("application/smil".equalsIgnoreCase(part.ct)) {
                                        continue;
                                    }

                                    if (!TextUtils.isEmpty(part.text)) {
                                        continue;
                                    }

                                    if (TextUtils.isEmpty(part.data)) {
                                        continue;
                                    }

                                    // The file name falls back to fn and then cl, then is decoded.
                                    // Parts left without a name get no attachment.
                                    if (TextUtils.isEmpty(part.name)) {
                                        if (!TextUtils.isEmpty(part.fn)) {
                                            part.name = part.fn;
                                        } else if (!TextUtils.isEmpty(part.cl)) {
                                            part.name = part.cl;
                                        }
                                    }

                                    if (part.name != null) {
                                        part.name = decodeMimeFilename(part.name);
                                    }

                                    if (TextUtils.isEmpty(part.name)) {
                                        continue;
                                    }

                                    // 文件缺扩展
                                    if (!part.name.contains(".")) {
                                        if (part.ct.contains("image/")) {
                                            part.name += ".jpeg";
                                        } else if (part.ct.contains("audio/")) {
                                            part.name += ".amr";
                                        } else if (part.ct.contains("video/")) {
                                            part.name += ".mp4";
                                        }
                                    }
                                    // The part's name is overwritten with the "<id>_" prefix, and
                                    // that name is used for both the file and the attachment row.
                                    part.name = part.id + "_" + part.name;
                                    ContentValues cvMmsPart = new ContentValues();
                                    cvMmsPart.put("message_row_id", row);
                                    cvMmsPart.put("create_time", mmsItem.date);
                                    cvMmsPart.put("file_name", part.name);
                                    cvMmsPart.put("mime_type", part.ct);
                                    cvMmsPart.put("media_path", part.name);
                                    // Copies the part synchronously. Only a positive length
                                    // produces an attachment row and adds to the total size.
                                    long partLength = getPart(context, part.id, part.name);
                                    if (partLength > 0) {
                                        cvMmsPart.put("total_bytes", partLength);
                                        db.insert("attachments", null, cvMmsPart);
                                        mLength += partLength;
                                    }

                                }
                            }
                        }
                        // The MMS count adds the whole list size, including MMS rows skipped for
                        // empty text.
                        mms += mms1.size();
                    }
                }

                // Commits. The finally block below also calls endTransaction, so a failure midway
                // still closes the open transaction without marking it successful, which rolls it
                // back. Any exception from that extra call is ignored.
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        } catch (Exception e) {
            KLog.e("zzz", "createIomSms exception=" + e.getLocalizedMessage());
            DataAnalyticsUtil.INSTANCE.sendDateCollectEvent("Error_create_ios_sms_db", "error_msg", e.toString());
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        SmsItem item1 = new SmsItem(sms, mms);
        item1.mLength = mLength;
        KLog.d("zzzzz", "结束查询转iOS短信 " + item1.smsCount + " " + item1.mmsCount);
        iosSQLiteHelper.closeWriteDatabase();
        item1.mPath = PathUtil.getPath2iOSSms();

        File sqLiteDBFile = new File(item1.mPath, "sms_andr_2_ios.db");
        item1.mLength += sqLiteDBFile.length();
        SelectGroupItem root = new SelectGroupItem();
        root.setMType(TransferType.Sms);
        root.initLeaf(1, item1.mLength, item1);
        root.itemCount = (int) item1.getTotalCount();
        KLog.d("DOOD", "SMS OLD Query time: " + (System.currentTimeMillis() - time) + "  " + item1.smsCount + " " + item1.mmsCount);
        return root;
    }

    /**
     * Removes the whole iOS SMS output directory recursively. This includes earlier part files and
     * the database file whose size is read at the end of a build.
     */
    private void deleteIosSms() {
        File iosSms = new File(PathUtil.getPath2iOSSms());
        if (iosSms.exists()) {
            deleteFile(iosSms);
        }
    }

    /**
     * Deletes depth-first: children go before their directory, because a non-empty directory
     * cannot be deleted. If listFiles returns null, the directory delete is still attempted and
     * its result is logged.
     */
    public void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteFile(f);
                }
            }
            boolean result = file.delete();
            KLog.v("delete file=" + file.getName() + " result=" + result);
        } else if (file.exists()) {
            file.delete();
        }
    }

    private long createPart2(Context ctx, String partId, File target) {
        Uri partUri;
        long totalBytes = 0;
        if (TextUtils.isEmpty(partId) || target == null) {
            KLog.e("DOOD", "createPart2 invalid params: partId=" + partId
                    + ", file=" + target);
            return 0;
        }

        partUri = Uri.parse("content://mms/part/" + partId);
        InputStream is = null;
        FileOutputStream os = null;

        try {
            is = getQueryContentResolver(ctx).openInputStream(partUri);

            // If input stream is null, treat as error
            if (is == null) {
                KLog.e("DOOD", "createPart2 InputStream is null, partUri="
                        + partUri);
                return 0;
            }

            // Creates or truncates the target. The parent directory must already exist, and
            // processMmsPartFiles creates it before submitting any task.
            os = new FileOutputStream(target);

            // 8KB copy buffer
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1, adding up the bytes that are actually
            // written.
            int len;

            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
                totalBytes += len;
            }
            os.flush();

            KLog.d("DOOD", "createPart2 success: partId=" + partId
                    + ", size=" + totalBytes + " bytes, file="
                    + target.getName());

        } catch (IOException e) {
            KLog.e("DOOD", "createPart2 IOException: "
                    + e.getClass().getSimpleName()
                    + ", message=" + e.getLocalizedMessage()
                    + ", partId=" + partId
                    + ", file=" + target.getAbsolutePath()
                    + ", bytesWritten=" + totalBytes);
            totalBytes = 0;
            return 0;
        } catch (Exception e) {
            KLog.e("DOOD", "createPart2 Exception: "
                    + e.getClass().getSimpleName()
                    + ", message=" + e.getLocalizedMessage()
                    + ", partId=" + partId);
            totalBytes = 0;
            return 0;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    KLog.e("DOOD", "createPart2 close OutputStream exception: "
                            + e.getLocalizedMessage());
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    KLog.e("DOOD", "createPart2 close InputStream exception: "
                            + e.getLocalizedMessage());
                }
            }
            // If total bytes is 0, consider as failure, delete incomplete file
            if (totalBytes == 0 && target.exists()) {
                boolean deleted = target.delete();
                if (deleted) {
                    KLog.d("DOOD", "createPart2 deleted incomplete file: "
                            + target.getAbsolutePath());
                }
            }
        }

        return totalBytes;
    }

    /**
     * Empties a directory without deleting the directory itself. Nested subdirectories are removed
     * completely through deleteFile. A plain file is deleted and the result is logged.
     */
    public void deleteFile1(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteFile(f);
                }
            }
        } else if (file.exists()) {
            boolean result = file.delete();
            KLog.v("delete file=" + file.getName() + " result=" + result);
        }
    }

    /**
     * Copies one part into the output directory under the given name, on the calling thread. It
     * returns the resulting file length: 0 if the id or name is empty or if nothing was written,
     * otherwise whatever reached the disk.
     */
    private long getPart(Context ctx, String id, String name) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name)) {
            return 0;
        }
        Uri partUri = Uri.parse("content://mms/part/" + id);
        InputStream is = null;
        File target = new File(PathUtil.getPath2iOSSms(), name);
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(target);
            is = getQueryContentResolver(ctx).openInputStream(partUri);
            // 256-byte chunks, repeated until read returns -1.
            byte[] buffer = new byte[256];
            int len = is.read(buffer);
            while (len >= 0) {
                os.write(buffer, 0, len);
                len = is.read(buffer);
            }
            os.flush();
            os.close();
        } catch (IOException e) {
            KLog.e("getPart exception=" + e.getLocalizedMessage());
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    KLog.e("getPart close OutputStream exception=" + e.getLocalizedMessage());
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    KLog.e("getPart close InputStream exception=" + e.getLocalizedMessage());
                }
            }
        }
        // The length is taken from the file on disk, not from a byte counter, so a copy that fails
        // partway reports the bytes already written.
        return target.length();
    }

    /**
     * Total of SMS and MMS counts as reported by SMSManager. It runs independently of either
     * build.
     */
    public int getAllCount(Context context) {
        SMSManager sms = SMSManager.getInstance(context.getApplicationContext());
        return sms.getCount() + sms.getMMSCount();
    }

    /**
     * Immutable per-thread record built from the threads query: the thread id, the date of the
     * thread's latest activity in milliseconds, and the ';'-joined resolved addresses.
     */
    private static class ThreadInfo {
        final Integer threadId;
        final Long date;
        final String address;

        ThreadInfo(Integer threadId, Long date, String address) {
            this.threadId = threadId;
            this.date = date;
            this.address = address;
        }

    }

    /**
     * A part that needs copying. mid, id, data and the prefixed file name are set when parts are
     * collected. path and length are filled in by the copy task, and length stays null until that
     * task has run.
     */
    private static class MmsPartInfo {

        Long mid;
        String id;
        String data;
        String name;
        Long length;
        String path;

        MmsPartInfo(Long mid, String id, String data, String name) {

            this.mid = mid;
            this.id = id;
            this.data = data;
            this.name = name;
        }
    }

    /**
     * Copies every collected part file on a fresh fixed pool and waits for all of them. Each task
     * records its part's path and byte length and stores the part in partLengthInfoMap under its
     * id. The return value is the sum of all lengths, or 0 when the list is empty, the directory
     * cannot be created, or the wait is interrupted.
     */
    private long processMmsPartFiles(Context context, List<MmsPartInfo> files, HashMap<String, MmsPartInfo> partLengthInfoMap) {
        if (files.isEmpty()) {
            return 0;
        }

        // Pool size is the smaller of the part count and the CPU count. Example: 3 parts on 8
        // cores gives 3 threads, and 100 parts gives 8. Both values are at least 1 here, so the
        // pool size is always positive.
        int coreCount = Math.min(files.size(), Runtime.getRuntime().availableProcessors());
        // getExecutor stops any earlier executor before creating this one, so only one pool is
        // ever live.
        ExecutorService executor = MmsPartProcessor.getExecutor(coreCount);

        List<Future<Long>> futures = new ArrayList<>();

        File parent = new File(PathUtil.getPath2iOSSms());
        // The output directory must exist before any FileOutputStream is opened. If it cannot be
        // created, no task is submitted and the map stays empty, so the caller writes no
        // attachments.
        if (!parent.exists() && !parent.mkdirs()) {
            KLog.e("DOOD", "createPart2 failed to create directory: "
                    + parent.getAbsolutePath());
            return 0;
        }

        for (MmsPartInfo file : files) {
            // Each task writes only to its own MmsPartInfo. createPart2 returns 0 on failure, so a
            // failed copy still records a length of 0.
            futures.add(executor.submit(() -> {
                File target = new File(PathUtil.getPath2iOSSms(), file.name);
                file.path = target.getPath();
                file.length = createPart2(context, file.id, target);
                synchronized (partLengthInfoMap) {
                    partLengthInfoMap.put(file.id, file);
                }
                return file.length;
            }));
        }
        long totalSize = 0;
        // Waits for the results in submission order. An ExecutionException is logged and that part
        // adds nothing. An interrupt restores the thread's interrupt flag and returns 0 at once.
        for (Future<Long> future : futures) {
            try {
                long length = future.get();
                totalSize += length;
            } catch (InterruptedException e) {
                KLog.e("MMS part processing interrupted: " + e.getMessage());
                Thread.currentThread().interrupt();
                return 0;
            } catch (ExecutionException e) {
                KLog.e("Error getting MMS part result: " + e.getMessage());
            } catch (CancellationException e) {
                KLog.e("MMS part processing cancelled: " + e.getMessage());
            }
        }

        // Orderly shutdown after all results are in. It waits up to 30 seconds before forcing the
        // shutdown.
        MmsPartProcessor.shutdown();
        return totalSize;
    }


    /**
     * MMS Part file processor utility class
     */
    private static class MmsPartProcessor {
        /**
         * The single executor shared by all calls. It is replaced by getExecutor and stopped by
         * shutdown or shutdownNow, and cancelMmsProcessing reaches it through shutdownNow.
         */
        private static ExecutorService executor;

        /**
         * Gets the executor service
         *
         * @param coreCount Number of core threads
         * @return ExecutorService instance
         */
        public static synchronized ExecutorService getExecutor(int coreCount) {
            // Shutdown previous executor if it exists
            shutdownNow();

            // coreCount must be at least 1, otherwise newFixedThreadPool throws.
            // processMmsPartFiles only calls this with a non-empty list.
            executor = Executors.newFixedThreadPool(coreCount);
            return executor;
        }

        /**
         * Shuts down the executor service
         */
        public static void shutdown() {
            // Stops accepting new work, waits up to 30 seconds for running copies, and then forces
            // termination. If the waiting thread is interrupted, it forces termination and
            // restores the interrupt flag.
            if (executor != null && !executor.isShutdown()) {
                executor.shutdown();
                try {
                    if (!executor.awaitTermination(30, TimeUnit.SECONDS)) {
                        executor.shutdownNow();
                    }
                } catch (InterruptedException e) {
                    executor.shutdownNow();
                    Thread.currentThread().interrupt();
                }
            }
        }

        /**
         * Immediately shuts down the executor service
         */
        public static void shutdownNow() {
            // Interrupts running tasks and discards queued ones. It does nothing when no executor
            // exists or the executor is already shut down.
            if (executor != null && !executor.isShutdown()) {
                for (Runnable r : executor.shutdownNow()) {
                    if (r instanceof Future) {
                        ((Future<?>) r).cancel(false);
                    }
                }
            }
        }
    }

    /**
     * Reports the usable space on the output volume in whole megabytes, for logging only. Example:
     * 1572864000 bytes gives "1500 MB" through integer division.
     */
    private String getAvailableStorageSpace() {
        File storagePath = new File(PathUtil.getPath2iOSSms());
        if (storagePath.exists()) {
            long availableBytes = storagePath.getUsableSpace();
            return "Available space: " + (availableBytes / (1024 * 1024)) + " MB";
        }

        return "Storage path does not exist";
    }

    /**
     * Decodes the first MIME encoded-word in the name and then replaces characters that are not
     * allowed in file names. Only B (Base64) encoding is decoded. The decoded text replaces the
     * whole string, so any text around the encoded-word is dropped. Q encoding is matched but left
     * as it is.
     */
    private String decodeMimeFilename(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return filename;
        }

        // Handle MIME encoded format: =?charset?encoding?encoded-text?=
        try {
            // Group 1 is the charset, group 2 is the B or Q flag, and group 3 is the encoded text.
            // The lazy quantifiers stop at the first "?" delimiter.
            Pattern pattern = Pattern.compile("=\\?(.+?)\\?([BQbq])\\?(.+?)\\?=");
            Matcher matcher = pattern.matcher(filename);

            if (matcher.find()) {
                String charset = matcher.group(1);
                String encoding = matcher.group(2);
                String encodedText = matcher.group(3);

                if ("B".equalsIgnoreCase(encoding) && charset != null) {
                    // Base64 encoding
                    byte[] bytes = Base64.decode(encodedText, Base64.DEFAULT);
                    // An unknown charset throws here. The error is logged and the name stays in
                    // its encoded form, so its '?' characters become '_' in the cleanup step.
                    filename = new String(bytes, charset);
                }
            }
        } catch (Exception e) {
            KLog.e("DOOD", "decodeMimeFilename error: " + e.getMessage());
        }

        // Remove invalid characters for filename
        filename = filename.replaceAll("[\\\\/:*?\"<>|]", "_");

        return filename;
    }

}
