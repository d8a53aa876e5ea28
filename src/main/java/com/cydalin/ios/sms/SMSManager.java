package com.cydalin.ios.sms;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import cydalin.android.data.management.sms.ITarget.PDU;
import cydalin.android.data.management.sms.ITarget.SmsThread;
import cydalin.android.data.management.sms.ITarget.TMMSPart;
import cydalin.android.data.management.sms.ITarget.TSMS;
import com.cydalin.logger.KLog;

/**
 * Reads and writes the phone's conversations, SMS and MMS through the telephony providers.
 * Writing needs the app to be the default SMS app.
 */
public class SMSManager {
    private static final Uri SMS_URI = Uri.parse("content://sms");
    private static final Uri MMS_URI = Uri.parse("content://mms");
    private static final Uri MMS_PART_URI = Uri.parse("content://mms/part");
    private static final Uri CANONICAL_URI = Uri.parse("content://mms-sms/canonical-addresses");
    private static final String[] PDU_COLUMNS = {"exp", "ct_t", "m_cls", "m_type", "v", "m_size", "pri", "rr", "d_rpt", "seen", "sub_cs", "sub"};
    /** MMS address types: the sender, and a recipient. */
    private static final int ADDR_FROM = 137, ADDR_TO = 151;

    private static SMSManager instance;
    private final Context context;
    private final ContentResolver resolver;

    private SMSManager(Context context) {
        this.context = context;
        this.resolver = context.getContentResolver();
    }

    public static synchronized SMSManager getInstance(Context context) {
        if (instance == null) {
            instance = new SMSManager(context.getApplicationContext());
        }
        return instance;
    }

    private int count(Uri uri, String selection, String[] args) {
        Cursor cursor = resolver.query(uri, null, selection, args, null);
        if (cursor == null) {
            return 0;
        }
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    private static String value(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    public int getCount() {
        return count(SMS_URI, null, null);
    }

    public int getMMSCount() {
        return count(MMS_URI, null, null);
    }

    /** The conversations, newest first, with their members' addresses joined by ';'; null when unreadable. */
    public SmsThread[] queryThreadNoParam() {
        Map<String, String> addresses = new HashMap<>();
        Cursor cursor = resolver.query(CANONICAL_URI, new String[]{"_id", "address"}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                addresses.put(cursor.getString(0), cursor.getString(1));
            }
            cursor.close();
        }
        Uri threads = Telephony.Threads.CONTENT_URI.buildUpon().appendQueryParameter("simple", "true").build();
        cursor = resolver.query(threads, new String[]{"_id", "date", "message_count", "snippet", "recipient_ids"}, "_id >0", null, "date DESC");
        if (cursor == null) {
            return null;
        }
        List<SmsThread> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            SmsThread thread = new SmsThread();
            thread.id = value(cursor, "_id");
            thread.date = value(cursor, "date");
            thread.message_count = value(cursor, "message_count");
            thread.snippet = value(cursor, "snippet");
            List<String> members = new ArrayList<>();
            String ids = value(cursor, "recipient_ids");
            for (String id : ids == null ? new String[0] : ids.split(" ")) {
                if (addresses.containsKey(id)) {
                    members.add(addresses.get(id));
                }
            }
            thread.address = TextUtils.join(";", members);
            list.add(thread);
        }
        cursor.close();
        return list.toArray(new SmsThread[0]);
    }

    /** Every SMS, oldest first. */
    public TSMS[] querySms_ThreadNoParam() {
        List<TSMS> list = new ArrayList<>();
        Cursor cursor = resolver.query(SMS_URI, null, null, null, "date ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                TSMS sms = new TSMS();
                sms.id = value(cursor, "_id");
                sms.threadId = value(cursor, "thread_id");
                sms.address = value(cursor, "address");
                sms.person_id = value(cursor, "person");
                sms.date = value(cursor, "date");
                sms.read = value(cursor, "read");
                sms.type = value(cursor, "type");
                sms.body = value(cursor, "body");
                sms.locked = value(cursor, "locked");
                sms.subject = value(cursor, "subject");
                list.add(sms);
            }
            cursor.close();
        }
        return list.toArray(new TSMS[0]);
    }

    /** Every MMS with its header, parts and address (the sender of a received one, else the first recipient). */
    public TSMS[] queryAllMms() {
        List<TSMS> list = new ArrayList<>();
        Cursor cursor = resolver.query(MMS_URI, null, null, null, "date ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                TSMS mms = new TSMS();
                mms.id = value(cursor, "_id");
                mms.threadId = value(cursor, "thread_id");
                mms.date = value(cursor, "date");
                mms.read = value(cursor, "read");
                mms.locked = value(cursor, "locked");
                mms.type = value(cursor, "msg_box");
                mms.pdu = new PDU();
                mms.pdu.exp = value(cursor, "exp");
                mms.pdu.ct_t = value(cursor, "ct_t");
                mms.pdu.m_cls = value(cursor, "m_cls");
                mms.pdu.m_type = value(cursor, "m_type");
                mms.pdu.v = value(cursor, "v");
                mms.pdu.m_size = value(cursor, "m_size");
                mms.pdu.pri = value(cursor, "pri");
                mms.pdu.rr = value(cursor, "rr");
                mms.pdu.d_rpt = value(cursor, "d_rpt");
                mms.pdu.seen = value(cursor, "seen");
                mms.pdu.sub_cs = value(cursor, "sub_cs");
                mms.pdu.sub = value(cursor, "sub");
                mms.address = queryMmsAddress(mms.id, "1".equals(mms.type) ? ADDR_FROM : ADDR_TO);
                mms.lspart = queryMmsParts(mms.id);
                list.add(mms);
            }
            cursor.close();
        }
        return list.toArray(new TSMS[0]);
    }

    private String queryMmsAddress(String mmsId, int type) {
        Cursor cursor = resolver.query(Uri.parse("content://mms/" + mmsId + "/addr"), new String[]{"address"},
                "type=?", new String[]{String.valueOf(type)}, null);
        String address = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                address = cursor.getString(0);
            }
            cursor.close();
        }
        return address;
    }

    private List<TMMSPart> queryMmsParts(String mmsId) {
        List<TMMSPart> parts = new ArrayList<>();
        Cursor cursor = resolver.query(MMS_PART_URI, null, "mid=?", new String[]{mmsId}, "seq");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                TMMSPart part = new TMMSPart();
                part.id = value(cursor, "_id");
                part.ct = value(cursor, "ct");
                part.name = value(cursor, "name");
                part.text = value(cursor, "text");
                part.data = value(cursor, "_data");
                part.fn = value(cursor, "fn");
                part.cid = value(cursor, "cid");
                part.cl = value(cursor, "cl");
                part.chset = value(cursor, "chset");
                parts.add(part);
            }
            cursor.close();
        }
        return parts;
    }

    public void deleteAll() {
        resolver.delete(SMS_URI, null, null);
        resolver.delete(MMS_URI, null, null);
    }

    /** The id of the conversation with these ';'-separated addresses, made when there is none. */
    public String addThread(String address) {
        return String.valueOf(Telephony.Threads.getOrCreateThreadId(context, new HashSet<>(Arrays.asList(address.split(";")))));
    }

    /** Makes sure a restored conversation stands on the phone. */
    public void insertThread(SmsThread thread) {
        if (TextUtils.isEmpty(thread.id)) {
            thread.id = addThread(thread.address);
        }
    }

    public boolean checkRepeatSms(String threadId, String date) {
        return count(SMS_URI, "thread_id=? AND date=?", new String[]{threadId, date}) > 0;
    }

    public boolean checkRepeatMms(String threadId, String date) {
        return count(MMS_URI, "thread_id=? AND date=?", new String[]{threadId, date}) > 0;
    }

    /** Writes an SMS, or an MMS with its parts and address when pdu is set; 1 when written, else 0. */
    public int insert(TSMS sms) {
        ContentValues values = new ContentValues();
        values.put("thread_id", sms.threadId);
        values.put("date", sms.date);
        values.put("read", sms.read);
        values.put("locked", sms.locked);
        if (sms.pdu == null) {
            values.put("address", sms.address);
            values.put("person", sms.person_id);
            values.put("type", sms.type);
            values.put("body", sms.body);
            values.put("subject", sms.subject);
            return resolver.insert(SMS_URI, values) == null ? 0 : 1;
        }
        values.put("msg_box", sms.type);
        String[] pdu = {sms.pdu.exp, sms.pdu.ct_t, sms.pdu.m_cls, sms.pdu.m_type, sms.pdu.v, sms.pdu.m_size,
                sms.pdu.pri, sms.pdu.rr, sms.pdu.d_rpt, sms.pdu.seen, sms.pdu.sub_cs, sms.pdu.sub};
        for (int i = 0; i < PDU_COLUMNS.length; i++) {
            values.put(PDU_COLUMNS[i], pdu[i]);
        }
        Uri uri = resolver.insert(MMS_URI, values);
        if (uri == null) {
            KLog.e("insert mms fail " + sms);
            return 0;
        }
        String id = uri.getLastPathSegment();
        if (sms.lspart != null) {
            for (TMMSPart part : sms.lspart) {
                ContentValues partValues = new ContentValues();
                partValues.put("mid", id);
                partValues.put("ct", part.ct);
                partValues.put("name", part.name);
                partValues.put("text", part.text);
                partValues.put("fn", part.fn);
                partValues.put("cid", part.cid);
                partValues.put("cl", part.cl);
                partValues.put("chset", part.chset);
                resolver.insert(Uri.parse("content://mms/" + id + "/part"), partValues);
            }
        }
        ContentValues addr = new ContentValues();
        addr.put("msg_id", id);
        addr.put("address", sms.address);
        addr.put("type", "1".equals(sms.type) ? ADDR_FROM : ADDR_TO);
        addr.put("charset", 106);
        resolver.insert(Uri.parse("content://mms/" + id + "/addr"), addr);
        return 1;
    }
}
