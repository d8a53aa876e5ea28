/*
 * Reads, counts and prunes a chat application's SQLite message store and its companion media
 * index, working on database files opened by path. Each public method opens its own
 * SQLiteDatabase, builds SQL text by concatenation, runs it through the dbsel or dbSelStrList
 * helpers or through execSQL, and closes the database before returning.
 * getUseTableNameAndColumnName chooses between the "messages"/media_wa_type layout and the
 * "message"/message_type layout, so counting and deletion work on either schema. Deletion either
 * issues a DELETE or, for large volumes, copies the rows to keep into a fresh table and swaps the
 * table names. Other methods return media file paths, call-log rows and a phone-to-name map parsed
 * from stored vCards, and they yield null, 0 or an empty collection on failure instead of
 * throwing.
 */
package com.cydalin.dm.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.cydalin.logger.KLog;
import com.cydalin.wa.domain.model.profile.CallMsgInfoBean;
import com.cydalin.wa.domain.model.profile.MsgStoreInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class MsgDataBaseUtils {
    /**
     * Lists chats whose hidden flag is 0 and resolves each chat's jid_row_id to its raw JID string
     * through a LEFT JOIN, so a chat with no jid row still appears with a null key_remote_jid. The
     * aliases key_remote_jid and message_table_id are the join keys that the queries nesting this
     * one depend on.
     */
    private static String SelectChatList = "SELECT "
            + "c._id, j.raw_string as key_remote_jid, c.subject, "
            + "c.created_timestamp as creation, c.sort_timestamp, "
            + "c.unseen_message_count, c.display_message_row_id as message_table_id "
            + "FROM (select * from chat WHERE hidden = 0) as c LEFT JOIN jid j ON c.jid_row_id=j._id";

    /**
     * Builds one row per visible chat. The first LEFT JOIN fetches the display message's data as
     * the snippet. The second joins every message of the same JID except media_wa_type 36, and
     * COUNT(a._id) grouped by chat id turns that join into msgcount.
     */
    private static String selectWhatsappChats = "SELECT a._id AS id, a.key_remote_jid AS jid, a.subject AS chatname, a.creation AS creation, a.sort_timestamp AS time, "
            + "b.[data] AS snippet, a.unseen_message_count AS unreadcount, "
            + "COUNT(a._id) AS msgcount "
            + "from (" + SelectChatList + ") AS a left join messages AS b on a.message_table_id=b._id LEFT JOIN messages AS c ON a.key_remote_jid = c.key_remote_jid AND c.media_wa_type != 36 GROUP BY a._id";

    /**
     * Resolves a raw JID string to its jid row id and then to the chat's hidden flag; it yields no
     * row when the JID is unknown.
     */
    private static String IsThreadHidden = "SELECT hidden FROM chat WHERE jid_row_id=(SELECT _id FROM jid WHERE raw_string=@jid)";

    private static String selectChatMembers = "select distinct _id as id, jid as number from group_participants WHERE gjid=@jid";

    private static String selectWhatsappPageMsgFromChatid = "SELECT distinct a._id as id, key_from_me as isfromme, status as msgstatus, media_wa_type as msgtype, timestamp as msgtime, send_timestamp as sendtime, media_size, "
            + "a.remote_resource as fromJID, starred, a.[data] as text, thumb_image "
            + "from messages as a "
            + "WHERE key_remote_jid=@gjid AND media_wa_type!=36 AND _id < @id "
            + "ORDER BY a._id DESC "
            + "LIMIT @count";

    /**
     * Same page query as the one above, restricted to rows whose timestamp is negative; that is
     * the same condition SelectRecoveredMsgCount counts.
     */
    private static String selectDeleteWhatsappPageMsgFromChatid = "SELECT distinct a._id as id, key_from_me as isfromme, status as msgstatus, media_wa_type as msgtype, timestamp as msgtime, send_timestamp as sendtime, media_size, "
            + "a.remote_resource as fromJID, starred, a.[data] as text, thumb_image "
            + "from messages as a "
            + "WHERE key_remote_jid=@gjid AND media_wa_type!=36 AND _id < @id AND timestamp < 0 "
            + "ORDER BY a._id DESC "
            + "LIMIT @count";


    /**
     * Unpaged form of the chat message query: every message of the chat except type 36, newest _id
     * first.
     */
    private static String selectWhatsappMsgFromChatid = "SELECT distinct a._id as id, key_from_me as isfromme, status as msgstatus, media_wa_type as msgtype, timestamp as msgtime, send_timestamp as sendtime, media_size, "
            + "a.remote_resource as fromJID, starred, a.[data] as text, thumb_image "
            + "from messages as a "
            + "WHERE key_remote_jid=@gjid AND media_wa_type!=36 "
            + "order by a._id DESC";

    /**
     * Starred messages across all chats, in ascending _id order. The LEFT JOIN on the visible-chat
     * list supplies chatid, which is null for a message whose chat is hidden or has no chat row.
     */
    private static String SelectStarredMsg = "SELECT distinct a._id as id, key_from_me as isfromme, status as msgstatus, media_wa_type as msgtype, timestamp as msgtime, send_timestamp as sendtime, media_size, "
            + "a.remote_resource as fromJID, starred, a.[data] as text, b._id as chatid from messages as a left join "
            + "(" + SelectChatList + ") as b on a.key_remote_jid=b.key_remote_jid"
            + " WHERE a.starred=1"
            + " order by a._id";

    private static String GetAttachThumbnail = "SELECT thumbnail FROM message_thumbnails WHERE key_remote_jid=@threadid and key_id = (SELECT key_id FROM messages WHERE key_remote_jid=@threadid and _id=@msgid)";

    /**
     * Alternative thumbnail lookup that goes through the message's media file hash instead of
     * through key_id.
     */
    private static String GetAttachThumbnail2 = "SELECT thumbnail FROM media_hash_thumbnail WHERE media_hash = (SELECT file_hash FROM message_media WHERE message_row_id=@msgid)";

    private static String GetAttachLocalPath = "SELECT p_path as number, a_path as name FROM media_info WHERE a_path LIKE @a_path";

    private static String ContactSql = "SELECT raw_contact_id as id, display_name as name, number, given_name, family_name, wa_name FROM wa_contacts WHERE jid=@jid";

    /**
     * Row count of the message_ftsv2 full-text table, which dealNeedDeleteMsgByType creates when
     * it is missing.
     */
    private static String SelectCountSql = "SELECT COUNT(rowid) FROM message_ftsv2";

    private static String SearchMessagesFtsSql = "SELECT a._id AS id, a.key_from_me AS isfromme, a.status AS msgstatus, a.media_wa_type AS msgtype, a.timestamp AS msgtime, a.send_timestamp AS sendtime, a.media_size, "
            + "a.remote_resource AS fromJID, a.starred, a.data AS text, a.thumb_image, c._id AS chatid "
            + " FROM messages_fts AS b LEFT JOIN messages AS a ON a.rowid = b.rowid LEFT JOIN (" + SelectChatList + ") AS c ON a.key_remote_jid=c.key_remote_jid WHERE content MATCH @content AND a.media_wa_type = 0 "
            + " ORDER BY a._id DESC";

    /**
     * Same search run against message_ftsv2, for stores whose full-text index lives in that table.
     */
    private static String SearchMessageFtsv2Sql = "SELECT a._id AS id, a.key_from_me AS isfromme, a.status AS msgstatus, a.media_wa_type AS msgtype, a.timestamp AS msgtime, a.send_timestamp AS sendtime, a.media_size, "
            + "a.remote_resource AS fromJID, a.starred, a.data AS text, a.thumb_image, c._id AS chatid "
            + " FROM message_ftsv2 AS b LEFT JOIN messages AS a ON a.rowid = b.rowid LEFT JOIN (" + SelectChatList + ") AS c ON a.key_remote_jid=c.key_remote_jid WHERE content MATCH @content AND a.media_wa_type = 0 "
            + " ORDER BY a._id DESC";

    private static String selectMessageIdsFromChatid = "SELECT _id FROM messages WHERE key_remote_jid = @chatid";

    private static String selectStarredMsgIds = "SELECT distinct _id as id FROM messages WHERE starred=1";

    /**
     * Counts the messages whose timestamp is negative.
     */
    private static String SelectRecoveredMsgCount = "SELECT count(_id) FROM messages WHERE timestamp < 0";

    /**
     * The count queries split attachments by media_wa_type. Photo (1, 23), audio (2), video (3,
     * 13) and others together cover exactly the set counted here, which is everything outside 0
     * and -1. The four category counts therefore add up to this total.
     */
    private static String SelectAllWhatsAppAttachmentTotalCount = "select COUNT(_id) from messages where media_wa_type not in (0 ,-1)";
    private static String SelectAllPhotoAttachmentTotalCount = "select COUNT(_id) from messages where media_wa_type in (1, 23)";
    private static String SelectAllAudioAttachmentTotalCount = "select COUNT(_id) from messages where media_wa_type=2";
    private static String SelectAllVideoAttachmentTotalCount = "select COUNT(_id) from messages where media_wa_type in (3, 13)";
    /**
     * Must list every value used by the named categories above, plus 0 and -1. A type added to a
     * category needs the same value added here and in SelectOtherMsgIds, or it would be counted
     * twice.
     */
    private static String SelectAllOthersAttachmentTotalCount = "select COUNT(_id) from messages where media_wa_type not in (0, -1, 1, 2, 3, 13, 23)";
    /**
     * Shared column list for attachment rows. The text ends at the table alias, so callers append
     * their own WHERE clause.
     */
    private static String SelectAttachmentInfoPrefix = "select a._id as id, a.key_remote_jid as chat_id, media_wa_type as msgtype, a.media_size as filesize, a.origin as origin, a.media_duration as duration, a.timestamp as createtime, a.remote_resource as authorname, a.media_name as attachmentpath, a.media_url as attachmenturl, a.media_caption as title, a.thumb_image as thumb_image, a.raw_data as raw_data, a.latitude, a.longitude from messages as a";

    /**
     * The id queries mirror the count queries above value for value, so each list's size equals
     * the matching count.
     */
    private static String SelectAllMsgIds = "SELECT _id as id from messages where media_wa_type not in (0, -1)";
    private static String SelectPhotoMsgIds = "SELECT _id as id from messages where media_wa_type in (1, 23)";
    private static String SelectAudioMsgIds = "SELECT _id as id from messages where media_wa_type=2";
    private static String SelectVideoMsgIds = "SELECT _id as id from messages where media_wa_type in (3, 13)";
    private static String SelectOtherMsgIds = "SELECT _id as id from messages where media_wa_type not in (0, -1, 1, 2, 3, 13, 23)";

    private static String SelectWhatsAppAttachmentById = "select a._id as id, a.key_remote_jid as chat_id, media_wa_type as msgtype, a.media_size as filesize, a.origin as origin, a.media_duration as duration, a.timestamp as createtime, a.remote_resource as authorname, a.media_name as attachmentpath, a.media_url as attachmenturl, a.media_caption as title, a.thumb_image as thumb_image, a.raw_data as raw_data, a.latitude, a.longitude from messages as a where  a._id = @id";
    /**
     * Ends with "in ", so the caller must append a parenthesised id list such as (4, 7, 9);
     * without one the statement is incomplete.
     */
    private static String SelectWhatsAppAttachmentsByIds = "select a._id as id, a.key_remote_jid as chat_id, media_wa_type as msgtype, a.media_size as filesize, a.origin as origin, a.media_duration as duration, a.timestamp as createtime, a.remote_resource as authorname, a.media_name as attachmentpath, a.media_url as attachmenturl, a.media_caption as title, a.thumb_image as thumb_image, a.raw_data as raw_data, a.latitude, a.longitude from messages as a where  a._id in ";
    private static String SelectAttachPathById = "SELECT file_path FROM message_media WHERE message_row_id=@msgid";
    /**
     * Type keys accepted by selectMediaRealPath and selectMediaRealCount. Plain numbers are
     * compared with media_type directly. "2-0" and "2-1" both mean media_type 2, split by whether
     * origin equals 0.
     */
    public static String Data_Type_Photos = "1";
    public static String Data_Type_Audios = "2-0";
    public static String Data_Type_Voice = "2-1";
    public static String Data_Type_Videos = "3";
    public static String Data_Type_Files = "9";
    public static String Data_Type_Emojis = "20";
    public static String Data_Type_Gifs = "13";
    /**
     * Column list for the INSERT ... SELECT in saveMsgByTypeToNewTable under the messages layout.
     * The INSERT names no target columns, so this order must match the messages_new CREATE TABLE
     * column for column, and a new column must be added in both places at the same position.
     */
    private static final String newMessageColumn = "_id as _id,"
        + "key_remote_jid as key_remote_jid,"
        + "key_from_me as key_from_me,"
        + "key_id as key_id,"
        + "status as status,"
        + "needs_push as needs_push,"
        + "data as data,"
        + "timestamp as timestamp,"
        + "media_url as media_url,"
        + "media_mime_type as media_mime_type,"
        + "media_wa_type as media_wa_type,"
        + "media_size as media_size,"
        + "media_name as media_name,"
        + "media_caption as media_caption,"
        + "media_hash as media_hash,"
        + "media_duration as media_duration,"
        + "origin as origin,"
        + "latitude as latitude,"
        + "longitude as longitude,"
        + "thumb_image as thumb_image,"
        + "remote_resource as remote_resource,"
        + "received_timestamp as received_timestamp,"
        + "send_timestamp as send_timestamp,"
        + "receipt_server_timestamp as receipt_server_timestamp,"
        + "receipt_device_timestamp as receipt_device_timestamp,"
        + "read_device_timestamp as read_device_timestamp,"
        + "played_device_timestamp as played_device_timestamp,"
        + "raw_data as raw_data,"
        + "recipient_count as recipient_count,"
        + "participant_hash as participant_hash,"
        + "starred as starred,"
        + "quoted_row_id as quoted_row_id ,"
        + "mentioned_jids as mentioned_jids ,"
        + "multicast_id as multicast_id ,"
        + "edit_version as edit_version ,"
        + "media_enc_hash as media_enc_hash ,"
        + "payment_transaction_id as payment_transaction_id ,"
        + "forwarded as forwarded ,"
        + "preview_type as  preview_type,"
        + "send_count as send_count ,"
        + "lookup_tables as  lookup_tables,"
        + "future_message_type as future_message_type,"
        + "message_add_on_flags  as message_add_on_flags";

    /**
     * Plays the same role for the message layout, and its order must match the message_new CREATE
     * TABLE. The embedded newline is only whitespace inside the SQL text.
     */
    private static final String oldMessageCulomn = "_id as _id," +
            "chat_row_id as chat_row_id," +
            "from_me as from_me," +
            "key_id as key_id," +
            "sender_jid_row_id as sender_jid_row_id," +
            "status as status," +
            "broadcast as broadcast," +
            "recipient_count as recipient_count," +
            "participant_hash as participant_hash," +
            "origination_flags as origination_flags," +
            "\n" +
            " origin as origin," +
            "timestamp as timestamp," +
            "received_timestamp as received_timestamp," +
            "receipt_server_timestamp as receipt_server_timestamp," +
            "message_type as message_type," +
            "text_data as text_data," +
            "starred as starred," +
            "lookup_tables as lookup_tables," +
            "sort_id as sort_id," +
            "message_add_on_flags as message_add_on_flags";
    /**
     * Returns a pair {table, type column}: "messages"/media_wa_type by default, or
     * "message"/message_type. The second pair is chosen in three cases: messages is absent,
     * messages has a tmp_table column, or message has rows while the lowest messages ids (more
     * than 10 of them) run 1, 2, 3 with no gap. An exception keeps whatever pair was set so far.
     */
    private static String[] getUseTableNameAndColumnName(SQLiteDatabase db){
        String tableName = "messages";
        String columnName = "media_wa_type";
        Cursor c;
        try {
            String isTableMm = "SELECT count(*) FROM sqlite_master WHERE type='table' AND name='"+tableName+"'";
            long count = dbsel(db, isTableMm);

            // Both conditions must hold before probing further. A messages table that carries a
            // tmp_table column is treated like a missing one and falls to the else branch.
            if (count > 0 && !isColumnExists(db,"messages","tmp_table")) {
                String isTableMsg = "SELECT count(*) FROM sqlite_master WHERE type='table' AND name='message'";
                String tmpsql = "SELECT count(*) FROM message";
                // The row count runs only when the message table exists, and it must be above
                // zero; otherwise messages stays selected.
                if (dbsel(db, isTableMsg) > 0 && dbsel(db, tmpsql) > 0) {
                    try {
                        // Reads at most the 50 lowest ids. With 10 or fewer ids the run test is
                        // skipped and messages stays selected.
                        c = db.rawQuery("SELECT _id FROM messages order by _id limit 50", null);
                        List<Integer> list = new ArrayList<>();
                        while (c.moveToNext()) {
                            list.add(c.getInt(0));
                        }
                        c.close();
                        if (list.size() > 10) {
                            int k = 0;
                            boolean sequential = true;

                            // k counts 1, 2, 3 in step with the list. For example, ids 1, 2, 3, 5
                            // fail at the fourth entry, and a list starting at 2 fails at once.
                            for (int i = 0; i < list.size(); i++) {
                                ++k;
                                if (k != (int) list.get(i)) {
                                    sequential = false;
                                    break;
                                }
                            }
                            // the first ids of messages run 1..n without gaps
                            if (sequential) {
                                tableName = "message";
                                columnName = "message_type";
                            }
                        }
                    } catch (Exception e1) {
                        Log.e("pcontrol", "gen db count error:" + Log.getStackTraceString(e1) + "\r\n");
                    }

                }
            } else {
                // Reached when messages is missing or carries tmp_table.
                tableName = "message";
                columnName = "message_type";
            }

        } catch (Exception e) {
            KLog.e("dbMsgStore open fail");
        }
        return new String[] {tableName,columnName};


    }

    /**
     * Deletes every message type whose flag is false. When time is 1, 2 or 3 it also deletes
     * messages older than three years, one year or three months. Returns 1 when the chosen path
     * succeeds, 0 when it reports failure, and -1 when nothing was selected or the database could
     * not be opened. A needDeleteCount of -1 makes the method count the matching rows itself.
     */
    public static int dealNeedDeleteMsgByType(String dbPath,int time,boolean bText,boolean bPhoto,boolean bAudio,boolean bVideo,boolean bFile,boolean bEmoji,boolean bOther,boolean bGif,boolean bVoice,long needDeleteCount,boolean  bCallLog){
        int result = -1;
        SQLiteDatabase db = null;
        try {
            Log.e("MsgDataBaseUtils","dealNeedDeleteMsgByType start. "+dbPath);
            db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
            String[] str = getUseTableNameAndColumnName(db);
            String tableName = str[0];
            String columnName = str[1];
            StringBuilder whereBuilder = new StringBuilder();
            // A time code outside 1..3 leaves time_limit at 0, which produces "timestamp < 0".
            if(time != 0){
                long time_limit = 0;
                Calendar calendar = Calendar.getInstance();
                if (time == 1) {
                    calendar.add(Calendar.YEAR, -3);
                    time_limit = calendar.getTimeInMillis();
                } else if (time == 2) {
                    calendar.add(Calendar.YEAR, -1);
                    time_limit = calendar.getTimeInMillis();
                } else if (time == 3) {
                    calendar.add(Calendar.MONTH, -3);
                    time_limit = calendar.getTimeInMillis();
                }
                // Conditions are joined with OR, so a row goes if it is old enough or of any
                // unwanted type. For example, time 2 with only bText false gives " timestamp < T
                // or media_wa_type in (0) ", where T is the current time minus one year, in
                // milliseconds.
                whereBuilder.append(" timestamp < "+time_limit);
            }
            // Collects the numeric codes to delete as a comma list. Every entry ends in a comma,
            // which the substring further down removes.
            String typeNotIdStr = "";
            //0文字
            if(!bText){
                typeNotIdStr += "0"+",";
            }
            //1图片
            if(!bPhoto){
                typeNotIdStr += "1"+",";
            }
            //3视频
            if(!bVideo){
                typeNotIdStr += "3"+",";
            }
            //9文件
            if(!bFile){
                typeNotIdStr += "9"+",";
            }
            //20表情
            if(!bEmoji){
                typeNotIdStr += "20"+",";
            }
            //5位置，16联系人
            if(!bOther){
                typeNotIdStr += "5,16"+",";
            }
            //13gif
            if(!bGif){
                typeNotIdStr += "13"+",";
            }
            // The call-log flag adds type 90 to the message delete list, besides clearing call_log
            // later on.
            if(!bCallLog){
                typeNotIdStr += "90"+",";
            }
            if(!TextUtils.isEmpty(typeNotIdStr)){
                if(whereBuilder.length() >0){
                    whereBuilder.append(" or ");
                }
                // Drops the trailing comma: "0,5,16," becomes "0,5,16".
                String cond = typeNotIdStr.substring(0,typeNotIdStr.length()-1);
                whereBuilder.append(columnName+" in ("+cond+") ");
            }
            // Type 2 never enters the IN list; it is split by origin instead. bVoice covers origin
            // other than 0 and bAudio covers origin 0, matching the "2-1" and "2-0" keys.
            if(!bVoice){
                if(whereBuilder.length() >0){
                    whereBuilder.append(" or ");
                }
                whereBuilder.append(" ("+columnName+"==2 and origin != 0)");
            }

            if(!bAudio){
                if(whereBuilder.length() >0){
                    whereBuilder.append(" or ");
                }
                whereBuilder.append(" ("+columnName+"==2 and origin = 0)");
            }


            // The builder is empty only when every flag is true and time is 0; nothing is then
            // deleted and -1 is returned.
            if(whereBuilder.length() <=0){
                if(!bCallLog){
                    result =  (deleteMsgByType(db,"call_log",new StringBuilder("1=1"))?1:0);
                }
                return result;
            }else{
                String countDeleteSQL ="SELECT count(*) FROM " + tableName + " WHERE " + whereBuilder.toString()+";";
                // A caller-supplied count other than -1 skips the COUNT query.
                long needDeleteCount2 = needDeleteCount != -1? needDeleteCount : dbsel(db,countDeleteSQL);
                Log.d("needDeleteCount", "need delete count = " + needDeleteCount2);
                // Creates the FTS4 table if it is missing, before any rewrite or delete; a failure
                // here is only logged by execSQL.
                execSQL(db,"CREATE VIRTUAL TABLE  if not exists message_ftsv2 USING FTS4(content, fts_jid, fts_namespace);");
                // Picks the strategy from the count. Below 10000 rows a plain DELETE runs; from
                // 10000 upward saveMsgByTypeToNewTable keeps the complement. For example, 12000
                // matching rows take the copy path.
                if(needDeleteCount2 >= 10000){
                    result = saveMsgByTypeToNewTable(db, time, bText, bPhoto, bAudio, bVideo, bFile, bEmoji, bOther, bGif, bVoice)?1:0;
                    db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
                    if(result == 1 && !bCallLog){
                        result = (deleteMsgByType(db,tableName,new StringBuilder(columnName+" in (90)"))?1:0);
                    }
                }else{
                    result = (deleteMsgByType(db,tableName,whereBuilder)?1:0);
                }
                // When call logs are deselected, the outcome of the call_log delete replaces the
                // message outcome in result.
                if(!bCallLog){
                    result =  (deleteMsgByType(db,"call_log",new StringBuilder("1=1"))?1:0);
                }
                return result;
            }
        }catch (Exception e1) {
            Log.e("MsgDataBaseUtils","gen db count error:" + Log.getStackTraceString(e1) + "\r\n");
            e1.printStackTrace();
        }
        finally {
            // Closes the database on every path, including the early returns above.
            if(db!=null && db.isOpen()){
                db.close();
            }
        }
        return  result;
    }
    /**
     * Runs DELETE FROM tName WHERE ... and returns true. execSQL catches and logs SQL errors
     * itself, so false comes back only when something outside execSQL throws. An empty where
     * clause deletes nothing and still returns true.
     */
    private static boolean deleteMsgByType(SQLiteDatabase db,String tName,StringBuilder whereBuilder){
        try {
            if(whereBuilder.length() >0){
                String deleteSQL = "DELETE FROM "+tName+" WHERE "+ whereBuilder.toString()+";";
                Log.d("MsgDataBaseUtils","delete in data type start. "+deleteSQL);
                execSQL(db,deleteSQL);
                Log.d("MsgDataBaseUtils","delete in data type success.");
            }
            return true;
        } catch (Exception e1) {
            Log.e("MsgDataBaseUtils", "gen db count error:" + Log.getStackTraceString(e1) + "\r\n");
        }
        return  false;
    }
    /**
     * Builds the inverse of the delete filter, a WHERE that matches the rows to keep. It copies
     * those rows into <table>_new, renames the original to <table>_old and gives the copy the
     * original name. Returns true when the steps finish and false if the copy fails or an
     * exception escapes. It
     * closes db in finally, so the handle passed in is closed once this returns.
     */
    private static boolean saveMsgByTypeToNewTable(SQLiteDatabase db, int time, boolean bText, boolean bPhoto, boolean bAudio, boolean bVideo, boolean bFile, boolean bEmoji, boolean bOther, boolean bGif, boolean bVoice) {

        try {
            String[] str = getUseTableNameAndColumnName(db);
            String tableName = str[0];
            String columnName = str[1];
            StringBuilder whereBuilder = new StringBuilder();
            if (time != 0) {
                long time_limit = 0;
                Calendar calendar = Calendar.getInstance();
                if (time == 1) {
                    calendar.add(Calendar.YEAR, -3);
                    time_limit = calendar.getTimeInMillis();
                } else if (time == 2) {
                    calendar.add(Calendar.YEAR, -1);
                    time_limit = calendar.getTimeInMillis();
                } else if (time == 3) {
                    calendar.add(Calendar.MONTH, -3);
                    time_limit = calendar.getTimeInMillis();
                }
                // Kept rows must be newer than the limit, the mirror of the delete side's
                // "timestamp < limit".
                whereBuilder.append(" timestamp > " + time_limit);
            }
            String typeNotIdStr = "";
            //0文字
            if (!bText) {
                typeNotIdStr += "0" + ",";
            }
            //1图片
            if (!bPhoto) {
                typeNotIdStr += "1" + ",";
            }
            //3视频
            if (!bVideo) {
                typeNotIdStr += "3" + ",";
            }
            //9文件
            if (!bFile) {
                typeNotIdStr += "9" + ",";
            }
            //20表情
            if (!bEmoji) {
                typeNotIdStr += "20" + ",";
            }
            //5位置，16联系人
            if (!bOther) {
                typeNotIdStr += "5,16" + ",";
            }
            //13gif
            if (!bGif) {
                typeNotIdStr += "13" + ",";
            }

            // With a time filter, the type conditions are wrapped as "timestamp > T and ( ... )"
            // so that the ORs added below stay inside the AND.
            if (whereBuilder.length() > 0) {
                whereBuilder.append(" and (");
            }
            // Type 2 is always excluded from the plain list and readmitted only by origin through
            // bVoice and bAudio. For example, bText false, the other flags true and time 0 give
            // "media_wa_type not in (0,2) or (media_wa_type==2 and origin != 0) or
            // (media_wa_type==2 and origin = 0)".
            typeNotIdStr += "2";
            whereBuilder.append(columnName + " not in (" + typeNotIdStr + ") ");


            if (bVoice) {
                if (whereBuilder.length() > 0) {
                    whereBuilder.append(" or ");
                }
                whereBuilder.append(" (" + columnName + "==2 and origin != 0)");
            }

            if (bAudio) {
                if (whereBuilder.length() > 0) {
                    whereBuilder.append(" or ");
                }
                whereBuilder.append(" (" + columnName + "==2 and origin = 0)");
            }

            // close the group opened after the time condition
            if (whereBuilder.toString().contains("timestamp")) {
                whereBuilder.append(")");
            }


            if (whereBuilder.length() <= 0) {
                return true;
            } else {
                Log.d("MsgDataBaseUtils", "save in data type start.");
                //建立新表
                String CreateMessageTableSQL = "CREATE TABLE "+(tableName.equals("messages")?"if not exists ":" if not exists ") +  tableName + "_new " +
                        (tableName.equals("messages")?"(_id INTEGER PRIMARY KEY AUTOINCREMENT, key_remote_jid TEXT NOT NULL, key_from_me INTEGER, key_id TEXT NOT NULL, status INTEGER, needs_push INTEGER, data TEXT, timestamp INTEGER, media_url TEXT, media_mime_type TEXT, media_wa_type TEXT, media_size INTEGER, media_name TEXT, media_caption TEXT, media_hash TEXT, media_duration INTEGER, origin INTEGER, latitude REAL, longitude REAL, thumb_image TEXT, remote_resource TEXT, received_timestamp INTEGER, send_timestamp INTEGER, receipt_server_timestamp INTEGER, receipt_device_timestamp INTEGER, read_device_timestamp INTEGER, played_device_timestamp INTEGER, raw_data BLOB, recipient_count INTEGER, participant_hash TEXT, starred INTEGER, quoted_row_id INTEGER, mentioned_jids TEXT, multicast_id TEXT, edit_version INTEGER, media_enc_hash TEXT, payment_transaction_id TEXT, forwarded INTEGER, preview_type INTEGER, send_count INTEGER, lookup_tables INTEGER, future_message_type INTEGER, message_add_on_flags INTEGER)":
                        "(    _id                      INTEGER PRIMARY KEY AUTOINCREMENT,    chat_row_id              INTEGER NOT NULL,    from_me                  INTEGER NOT NULL,    key_id                   TEXT    NOT NULL,    sender_jid_row_id        INTEGER,    status                   INTEGER,    broadcast                INTEGER,    recipient_count          INTEGER,    participant_hash         TEXT,    origination_flags        INTEGER,    origin                   INTEGER,    timestamp                INTEGER,    received_timestamp       INTEGER,    receipt_server_timestamp INTEGER,    message_type             INTEGER,    text_data                TEXT,    starred                  INTEGER,    lookup_tables            INTEGER, sort_id INTEGER NOT NULL DEFAULT 0, message_add_on_flags INTEGER)");

                    Log.v("MsgDataBaseUtils", "create sql :\n"+CreateMessageTableSQL);
                // Uses "if not exists", so a <table>_new table already in the file is reused and
                // receives these rows as well.
                execSQL(db, CreateMessageTableSQL);
                //插入数据
                String insertCartSQL = "INSERT INTO "+tableName+"_new "+
                    "SELECT " + (tableName.equals("messages")?newMessageColumn:oldMessageCulomn) + " FROM "+tableName+" WHERE "+whereBuilder.toString()+";";

            Log.v("MsgDataBaseUtils", "insert sql :\n"+insertCartSQL);

                if (execSQL(db,insertCartSQL) != 0) {
                    return false;
                }
                Log.v("MsgDataBaseUtils", "save in data type CREATE TABLE finish.");
                //改掉原表名
                String renameTable = " ALTER TABLE " + tableName + " RENAME TO " + tableName + "_old;";
                Log.v("MsgDataBaseUtils", "save in data type RENAME TABLE old finish.");
                execSQL(db, renameTable);

                //改新表名
                String renameTable2 = " ALTER TABLE " + tableName + "_new RENAME TO " + tableName + ";";
                Log.v("MsgDataBaseUtils", "save in data type RENAME TABLE new finish.");
                execSQL(db, renameTable2);
                Log.d("MsgDataBaseUtils", "delete in data type success.");
            }
        } catch (Exception e1) {
            Log.e("MsgDataBaseUtils", "gen db count error:" + Log.getStackTraceString(e1) + "\r\n");
            return false;
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return true;
    }
    /**
     * Returns 0 on success and 1 after logging any exception, so SQL errors never propagate. The
     * copy step in saveMsgByTypeToNewTable alone checks the code.
     */
    private static int  execSQL(SQLiteDatabase db,String cmd) {
        int result = 0;
        try {
            db.execSQL(cmd);
        } catch (Exception e1) {
            Log.e("MsgDataBaseUtils", "dbselDelete:" + Log.getStackTraceString(e1) + "\r\n");

            result = 1;
        }
        return result;
    }

    /**
     * Returns column 0 of the first row as a long, or 0 when the query yields no rows; it serves
     * count(*) and similar single-value queries. Query errors propagate to the caller.
     */
    private static long dbsel(SQLiteDatabase db,String str) {

        Cursor rc = db.rawQuery(str, null);

        rc.moveToNext();
        long result = 0;
        if (rc.getCount() > 0) {
            result = NumberUtils.toLong(rc.getLong(0));

        }
        rc.close();

        return result;
    }
    /**
     * Counts the messages of the types that the cleanup flags handle, in whichever layout
     * getUseTableNameAndColumnName picks. Returns 0 on any error.
     */
    public static long getAllMsgCount(String dbPath) {
        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);

            String[] str = getUseTableNameAndColumnName(db);
            String tableName = str[0];
            String columnName = str[1];
        String selectSMSSQL = "select count(*) FROM "+tableName+" WHERE "+columnName+" in(0,1,2,3,5,9,13,16,20) ;";

        long count = dbsel(db,selectSMSSQL);
        return count;
        }catch (Exception e1) {
            Log.e("pcontrol","gen db count error:" + Log.getStackTraceString(e1) + "\r\n");
        }
        finally {
            if(db!=null){
                db.close();
            }
        }
        return 0;
    }

    /**
     * Passes pageSize -1, which makes limitEnd negative. That is clamped to 0, so no LIMIT is
     * added and every row is returned.
     */
    public static List<MsgStoreInfoBean>  selectMediaRealPath(String dbPath,String msgDbPath,String basePath,String basePathOld,String typeEx,int time){
        return selectMediaRealPath(dbPath,msgDbPath,basePath,basePathOld,typeEx,time,1,-1);
    }

    /**
     * Reads the file rows of one media type from media_and_messages_info in dbPath, newest first.
     * When that yields nothing it falls back to selectMediaRealPathWhenTableMiss on the store in
     * msgDbPath. typeEx is pasted into the SQL text, so it must be one of the Data_Type keys.
     * Returns null on an exception, including a missing media_and_messages_info table.
     */
    public static List<MsgStoreInfoBean>  selectMediaRealPath(String dbPath,String msgDbPath,String basePath,String basePathOld,String typeEx,int time,int pageNum,int pageSize) {
        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
            String selectSMSSQL = "select file_path,file_uri,file_size,timestamp ,media_duration,media_type FROM media_and_messages_info WHERE media_type = "+typeEx;
            if("2-0".equals(typeEx)){
                //播放
                selectSMSSQL = "select file_path,file_uri,file_size,timestamp ,media_duration,media_type FROM media_and_messages_info WHERE media_type = 2 and origin = 0";
            }else if("2-1".equals(typeEx)){
                //录音
                selectSMSSQL = "select file_path,file_uri,file_size,timestamp ,media_duration,media_type FROM media_and_messages_info WHERE media_type = 2 and origin != 0";
            }
            // Time codes: 1 keeps the last three years, 2 the last year, 3 the last three months.
            // Any other nonzero value gives a limit of 0, which becomes "timestamp > 0".
            if(time!=0){
                long time_limit1 = 0;
                Calendar calendar1 = Calendar.getInstance();
                if(time==1) {
                    calendar1.add(Calendar.YEAR,-3);
                    time_limit1 = calendar1.getTimeInMillis();
                }else if(time==2){
                    calendar1.add(Calendar.YEAR,-1);
                    time_limit1 = calendar1.getTimeInMillis();
                }else if(time==3){
                    calendar1.add(Calendar.MONTH,-3);
                    time_limit1 = calendar1.getTimeInMillis();
                }
                selectSMSSQL += " and timestamp > " + time_limit1;
            }
            // Negative values are clamped to 0. For example, pageNum 2 with pageSize 20 gives
            // limitStart 20 and limitEnd 40, appended as "limit 20, 20" (offset, page size).
            int limitStart = (pageNum - 1) * pageSize;
            int limitEnd = pageNum * pageSize;
            if (limitEnd < 0) {
                limitEnd = 0;
            }
            if (limitStart < 0) {
                limitStart = 0;
            }
            selectSMSSQL += " order by timestamp DESC ";
            if (limitEnd > 0) {
                selectSMSSQL += " limit " + limitStart + ", " + pageSize;
            }

            selectSMSSQL += ";";

            // An empty result triggers the fallback; an exception does not.
            List<MsgStoreInfoBean> list = dbSelStrList(db,selectSMSSQL);
            if(list.size()==0){
                list = selectMediaRealPathWhenTableMiss(msgDbPath,basePath,basePathOld,typeEx,time,pageNum,pageSize);
            }
            return list;
        }catch (Exception e1) {
            Log.e("selectMediaRealPath","gen db count error:" + Log.getStackTraceString(e1) + "\r\n");
        }
        finally {
            if(db!=null){
                db.close();
            }
        }
        return null;
    }

    /**
     * Maps each row of the six-column query in selectMediaRealPath to a MsgStoreInfoBean by
     * position, so the SELECT column order there is part of the contract.
     */
    private static List<MsgStoreInfoBean> dbSelStrList(SQLiteDatabase db,String str) {

        Cursor rc = db.rawQuery(str, null);

        List<MsgStoreInfoBean> llStringList = new ArrayList<>();
        if (rc.getCount() > 0) {
            while (rc.moveToNext()) {
                MsgStoreInfoBean bean = new MsgStoreInfoBean();
                bean.filePath = rc.getString(0);
                bean.fileUri = rc.getString(1);
                bean.fileLength = rc.getLong(2);
                bean.timestamp = rc.getLong(3);
                bean.media_duration = rc.getLong(4);
                bean.media_type = rc.getInt(5);
                llStringList.add(bean);
            }

        }
        rc.close();

        return llStringList;
    }
    /**
     * Fallback that resolves media paths from the message store itself. It selects the message ids
     * of the requested type, reads their message_media rows with a non-blank file_path, and keeps
     * only files that exist under basePath, or under basePathOld when not there. Returns null when
     * the query finds nothing or fails, and otherwise a list that may still be empty.
     */
    public static List<MsgStoreInfoBean>  selectMediaRealPathWhenTableMiss(String dbPath,String basePath,String basePathOld,String typeEx,int time,int pageNum,int pageSize) {
        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
            String[] str = getUseTableNameAndColumnName(db);
            String tableName = str[0];
            String columnName = str[1];
            String orderItem = "timestamp";
            String msgSql = "select _id FROM " + tableName + " WHERE " + columnName + " == "+typeEx;
            if("2-0".equals(typeEx)){
                //播放
                msgSql = "select _id FROM " + tableName + " WHERE " + columnName + " == 2 and origin = 0";
            }else if("2-1".equals(typeEx)){
                //录音
                msgSql = "select _id FROM " + tableName + " WHERE " + columnName + " == 2 and origin != 0";
            }
            // Uses the same time codes as selectMediaRealPath; the filter keeps messages newer
            // than the limit.
            if(time!=0){
                long time_limit1 = 0;
                Calendar calendar1 = Calendar.getInstance();
                if(time==1) {
                    calendar1.add(Calendar.YEAR,-3);
                    time_limit1 = calendar1.getTimeInMillis();
                }else if(time==2){
                    calendar1.add(Calendar.YEAR,-1);
                    time_limit1 = calendar1.getTimeInMillis();
                }else if(time==3){
                    calendar1.add(Calendar.MONTH,-3);
                    time_limit1 = calendar1.getTimeInMillis();
                }
                msgSql += " and "+orderItem+" > " + time_limit1;
            }
            int limitStart = (pageNum - 1) * pageSize;
            int limitEnd = pageNum * pageSize;
            if (limitEnd < 0) {
                limitEnd = 0;
            }
            if (limitStart < 0) {
                limitStart = 0;
            }

            // The closing parenthesis ends the IN subquery opened in the next statement, so msgSql
            // is only valid inside that subquery.
            msgSql += " order by "+orderItem+" DESC)";
            String selectSMSSQL = "select file_path,file_length,file_size FROM message_media WHERE message_row_id in("+msgSql+"  AND trim(file_path) != '' ";

            if (limitEnd > 0) {
                selectSMSSQL += " limit " + limitStart + ", " + pageSize;
            }
            selectSMSSQL += ";";
            List<MsgStoreInfoBean> list = dbSelStrList2(db,selectSMSSQL);

            if(list.isEmpty()){
                return null;
            }
            List<MsgStoreInfoBean> result = new ArrayList<>();
            for ( MsgStoreInfoBean bean:list){
                // basePath is tried first, and a file found only under basePathOld keeps that
                // path.
                File f = new File(basePath + "/" + bean.filePath );
                File fOld = new File(basePathOld + "/" + bean.filePath );
                String pathString = null;
                if (f.exists()) {
                    pathString = f.getPath();
                }else  if (fOld.exists()) {
                    pathString = fOld.getPath();
                }
                // Rows whose file exists in neither location are dropped.
                if(!TextUtils.isEmpty(pathString)){
                    bean.filePath = pathString;
                    bean.media_type = NumberUtils.toInt(typeEx,2);
                    result.add(bean);
                }
            }
            return result;
        }catch (Exception e1) {
            Log.e("selectMediaRealPath","gen db count error:" + Log.getStackTraceString(e1) + "\r\n");
        }
        finally {
            if(db!=null){
                db.close();
            }
        }
        return null;
    }
    /**
     * Reads file_path and takes file_length, falling back to file_size when file_length is 0 or
     * negative.
     */
    private static List<MsgStoreInfoBean> dbSelStrList2(SQLiteDatabase db,String str) {

        Cursor rc = db.rawQuery(str, null);

        List<MsgStoreInfoBean> llStringList = new ArrayList<>();
        if (rc.getCount() > 0) {
            while (rc.moveToNext()) {
                MsgStoreInfoBean bean = new MsgStoreInfoBean();
                bean.filePath = rc.getString(0);
                long length =rc.getLong(1);
                if(length<=0){
                    length =rc.getLong(2);
                }
                bean.fileLength = length;
                llStringList.add(bean);
            }

        }
        rc.close();

        return llStringList;
    }
    /**
     * These wrappers pass each category's Data_Type key to selectMediaRealCount.
     */
    public static long selectPhotoRealCount(String dbPath,int time){
        return selectMediaRealCount(dbPath,"1",time);
    }

    public static long selectVideoRealCount(String dbPath,int time){
        return selectMediaRealCount(dbPath,"3",time);
    }

    public static long selectAudiosRealCount(String dbPath,int time){
        return selectMediaRealCount(dbPath,"2-0",time);
    }

    public static long selectFilesRealCount(String dbPath,int time){
        return selectMediaRealCount(dbPath,"9",time);
    }

    public static long selectEmojiRealCount(String dbPath,int time){
        return selectMediaRealCount(dbPath,"20",time);
    }

    public static long selectGifRealCount(String dbPath,int time){
        return selectMediaRealCount(dbPath,"13",time);
    }
    public static long selectVoiceRealCount(String dbPath,int time){
        //录音
        return selectMediaRealCount(dbPath,"2-1",time);
    }
    /**
     * Counts the non-null file_path entries of one type in media_and_messages_info. For time 1..3
     * the count is limited to rows newer than the limit. Returns 0 on any error, such as a missing
     * table.
     */
    public static long selectMediaRealCount(String dbPath,String type,int time){
        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
            String selectSMSSQL = "select count(file_path) FROM media_and_messages_info WHERE media_type = "+type;

            if("2-0".equals(type)){
                //播放
                selectSMSSQL = "select count(file_path) FROM media_and_messages_info WHERE media_type = 2 and origin = 0";
            }else if("2-1".equals(type)){
                //录音
                selectSMSSQL = "select count(file_path) FROM media_and_messages_info WHERE media_type = 2 and origin != 0";
            }

            if(time!=0){
                long time_limit1 = 0;
                Calendar calendar1 = Calendar.getInstance();
                if(time==1) {
                    calendar1.add(Calendar.YEAR,-3);
                    time_limit1 = calendar1.getTimeInMillis();
                }else if(time==2){
                    calendar1.add(Calendar.YEAR,-1);
                    time_limit1 = calendar1.getTimeInMillis();
                }else if(time==3){
                    calendar1.add(Calendar.MONTH,-3);
                    time_limit1 = calendar1.getTimeInMillis();
                }
                // Counting keeps rows newer than the limit, whereas the delete path removes rows
                // older than it.
                selectSMSSQL += " and timestamp > " + time_limit1;
            }

            selectSMSSQL+=";";
            return dbsel(db,selectSMSSQL);
        }catch (Exception e1) {
            Log.e("selectMediaRealPath","gen db count error:" + Log.getStackTraceString(e1) + "\r\n");
        }
        finally {
            if(db!=null){
                db.close();
            }
        }
        return 0;
    }

    /**
     * Returns call_log rows newest first, each with the other party's user name, or null when the
     * table is missing or the open fails. The LEFT JOIN fills user only from jid rows of type 0.
     * Otherwise getRawStringByJid maps the jid row through jid_map, and the part before '@' is
     * used.
     */
    public static  List<CallMsgInfoBean> selectAllCallLogFromAndroidDB(String dbPath) {

        try {
            // Try-with-resources closes the database on every return, including the null return
            // for a missing table.
            try(SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY)){
                String isTable = "SELECT count(*) FROM sqlite_master WHERE type='table' AND name='call_log'";
                long count = dbsel(db,isTable);
                if(count<=0){
                    return null;
                }
                String selSQL = "SELECT c.jid_row_id as jid_row_id,c.from_me as from_me,c.timestamp as timestamp, c.video_call as video_call,j.user as user, c.jid_row_id as jid FROM call_log as c LEFT JOIN jid j ON c.jid_row_id=j._id and j.type = 0 order by c.timestamp desc";
                Cursor crAllSMS = db.rawQuery(selSQL, null);

                List<CallMsgInfoBean> llStringList = new ArrayList<>();
                if (crAllSMS.getCount() > 0) {
                    while (crAllSMS.moveToNext()) {
                        try {
                            CallMsgInfoBean callMsgInfoBean = new CallMsgInfoBean();
                            callMsgInfoBean.setJid_row_id(crAllSMS.getLong(0));
                            callMsgInfoBean.setFrom_me(crAllSMS.getLong(1));
                            callMsgInfoBean.setTimestamp(crAllSMS.getLong(2));
                            callMsgInfoBean.setVideo_call(crAllSMS.getLong(3));
                            String user = crAllSMS.getString(4);
                            if(TextUtils.isEmpty(user)){
                                // Column 5 repeats jid_row_id, read as text so it can be passed as
                                // a bound query argument.
                                String jidRow = crAllSMS.getString(5);
                                if(!TextUtils.isEmpty(jidRow)){
                                    user = getRawStringByJid(db,jidRow);
                                    if(!TextUtils.isEmpty(user) && user.contains("@")){
                                        user = user.substring(0,user.indexOf("@"));
                                    }
                                }
                            }
                            // Rows still without a user are skipped. A row that throws is logged
                            // in the catch below and skipped, and the loop goes on.
                            if(TextUtils.isEmpty(user)){
                                continue;
                            }
                            callMsgInfoBean.setUser(user);
                            llStringList.add(callMsgInfoBean);
                        }catch (Exception e)
                        {
                            Log.e("selectAllCallLog","select data error:" + Log.getStackTraceString(e) + "\r\n");
                        }
                        }

                }
                crAllSMS.close();
                return llStringList;
            }




        } catch (Exception e1) {
            Log.e("selectAllCallLog","gen db count error:" + Log.getStackTraceString(e1) + "\r\n");
        }
        return null;
    }

    /**
     * Looks up the given row id as lid_row_id in jid_map, takes that entry's jid_row_id and
     * returns that jid's raw_string from the first result row. Returns null when there is no
     * mapping or the query throws. The inner select on jid passes the id through only when such a
     * jid row exists.
     */
    private static String getRawStringByJid(SQLiteDatabase dbMsgStore,String jid) {
        try {


                String sql1 = "select raw_string from jid where _id in(select jid_row_id from jid_map where lid_row_id in(select _id from jid where _id=?));";

                        Cursor rc1 = dbMsgStore.rawQuery(sql1, new String[]{jid});
            if(rc1.getCount() > 0 && rc1.moveToNext()){
                String str = rc1.getString(0);
                try {
                    rc1.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return str;
            }
            rc1.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a map from phone number to display name out of every stored vCard. A number found in
     * several cards keeps the name from the last card read. Returns an empty map when the table is
     * missing; an exception part-way through keeps the entries added so far.
     */
    public static HashMap<String,String> selectAllUserVcard(String dbPath){
        HashMap<String,String> map = new HashMap<>();
        try(SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY)){
            String isTable = "SELECT count(*) FROM sqlite_master WHERE type='table' AND name='message_vcard'";
            long count = dbsel(db,isTable);
            if(count>0){
                String selSQL = "SELECT vcard from message_vcard";
                Cursor crAllSMS = db.rawQuery(selSQL, null);

                if (crAllSMS.getCount() > 0) {
                    while (crAllSMS.moveToNext()) {
                        String vcardStr = crAllSMS.getString(0);
                            int index = vcardStr.indexOf("\nN:");
                            int index2 = vcardStr.indexOf("FN:");
                            int index3 = vcardStr.indexOf("TEL");
                            // The checks use "> 0" rather than ">= 0": the N line must follow a
                            // newline, and neither FN: nor TEL may sit at position 0.
                            if (index > 0&&index3>0&&index2>0) {
                                // The name text is the slice between the N: line and FN:, so FN
                                // must come after N in the card.
                                String ss = getVcardName(vcardStr,index,index2);
                                List<String> phoneList = getPhones(vcardStr);
                                for (String phone:phoneList){
                                    map.put(phone,ss);
                                }
                            }
                    }
                    }

                crAllSMS.close();
            }

        }catch (Exception e1) {
            Log.e("selectMediaRealPath","gen db count error:" + Log.getStackTraceString(e1) + "\r\n");
        }
        return map;
    }
    /**
     * Splits the card into lines and takes the number from each TEL line: after ":+" when present,
     * otherwise after "TEL:". A typed line without a plus, such as "TEL;TYPE=CELL:5550100",
     * matches neither branch and is skipped. Example: "TEL;TYPE=CELL:+1 (555) 010-0000" yields
     * "15550100000" after replacePhone.
     */
    private static List<String> getPhones(String vcardStr) {
        String[] strLinesArray = vcardStr.split("\n");
        List<String> list = new ArrayList<>();
        for (int i = 0; i < strLinesArray.length; i++) {
            String str = strLinesArray[i];
            if (str.contains("TEL:")||str.contains("TEL;")) {
                if (str.contains(":+")) {//有+的匹配
                    list.add(replacePhone(str.substring(str.indexOf(":+") + 2)));
                } else if (str.contains("TEL:")) {//不带+的匹配
                    list.add(replacePhone(str.substring(str.indexOf("TEL:") + 4)));
                }

            }
        }
        return list;
    }

    /**
     * Removes spaces, plus signs, parentheses, hyphens and newlines, so a formatted number and a
     * plain number map to the same key.
     */
    private static String replacePhone(String number) {
        number = number.replace(" ","").replace("+","").replace("(","").replace(")","").replace("-","").replace("\n","");
        return number;
    }

    /**
     * Splits the N value on ';' and assembles the name in vcardNames[1] from parts 1, 2, 3 and 0,
     * then appends ", " and part 4, skipping blank parts. Missing parts count as blank. Example:
     * "N:Doe;John;;;" gives "John Doe". When every part is blank it falls back to the text after
     * ORG:.
     */
    private static String getVcardName(String vcardStr,int start,int end) {
        // start points at "\nN:", so adding 3 skips the newline and "N:". The slice usually ends
        // with the line break before FN:, which trim() treats as blank in the last part.
        String ss = vcardStr.substring(start+3, end);
        String[] parts = ss.split(";");
        String[] vcardNames = Arrays.copyOf(parts, Math.max(parts.length, 5));
        Arrays.fill(vcardNames, parts.length, vcardNames.length, "");
        if(!vcardNames[1].trim().isEmpty()&&!vcardNames[2].trim().isEmpty()){
            vcardNames[1] += " "+vcardNames[2];
        }else if(!vcardNames[2].trim().isEmpty()){
            vcardNames[1] = vcardNames[2];
        }

        if(!vcardNames[1].trim().isEmpty()&&!vcardNames[3].trim().isEmpty()){
            vcardNames[1] += " "+vcardNames[3];
        }else if(!vcardNames[3].trim().isEmpty()){
            vcardNames[1] = vcardNames[3];
        }

        if(!vcardNames[1].trim().isEmpty()&&!vcardNames[0].trim().isEmpty()){
            vcardNames[1] += " "+vcardNames[0];
        }else if(!vcardNames[0].trim().isEmpty()){
            vcardNames[1] = vcardNames[0];
        }
        if(!vcardNames[1].trim().isEmpty()&&!vcardNames[4].trim().isEmpty()){
            vcardNames[1] += ", "+vcardNames[4];
        }else if(!vcardNames[4].trim().isEmpty()){
            vcardNames[1] = vcardNames[4];
        }
        if(vcardNames[1].trim().isEmpty()){
            int orgIndex = vcardStr.indexOf("ORG:");
            if(orgIndex>0){
                String org = vcardStr.substring(vcardStr.indexOf("ORG:"));
                vcardNames[1] = org.substring(4,org.indexOf("\n"));
            }

        }
        return vcardNames[1];
    }

    /**
     * Returns the row count of call_log, or 0 when the table is missing or the database cannot be
     * read.
     */
    public static long  getCallLogCount(String dbPath) {

        try {
            try(SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY)) {

                    String isTable = "SELECT count(*) FROM sqlite_master WHERE type='table' AND name='call_log'";
                    long count = dbsel(db, isTable);

                    if (count > 0) {
                        String selSMSSQL = "SELECT count(*) FROM call_log";
                        return dbsel(db, selSMSSQL);
                    }
                return 0;
            }

        } catch (Exception e1) {
            Log.e("selectMediaRealPath", "gen db count error:" + Log.getStackTraceString(e1) + "\r\n");
        }
        return 0;
    }
    public static boolean isColumnExists(SQLiteDatabase db, String tableName, String columnName) {
        if (db == null || TextUtils.isEmpty(tableName) || TextUtils.isEmpty(columnName)) return false;

        Cursor cursor = null;
        try {
            cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
            if (cursor == null) return false;

            int nameIndex = cursor.getColumnIndex("name");
            if (nameIndex == -1) return false;

            while (cursor.moveToNext()) {
                String col = cursor.getString(nameIndex);
                if (columnName.equalsIgnoreCase(col)) {
                    return true;
                }
            }
        } catch (Exception e) {
            KLog.e("MsgDataBaseUtils", "isColumnExists error: " + e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }
        return false;
    }
}
