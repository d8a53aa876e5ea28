/*
 * Reads message and call-history SQLite databases that use iOS-style Z-prefixed tables, and trims
 * duplicate rows in Android-side tables, opening a database per call and closing it before
 * returning. The counting methods send every single-value query through dbsel and return zeros
 * when opening or querying fails, so callers cannot tell an error from an empty table.
 * selectAllCallLogFromIOSDB reads call events from one database and resolves @lid jids against
 * chat sessions in a second database through the private lookup helpers. getAllFileInfo loads a
 * path mapping table into simple pairs. Failures are logged and swallowed rather than thrown.
 */
package com.cydalin.whatsapp.toandroid.utils

import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import android.util.Log
import com.cydalin.dm.utils.NumberUtils
import com.cydalin.logger.KLog
import com.cydalin.wa.domain.model.profile.CallMsgInfoBean

object ToAndroidiOSDbReaderUtil {


    /**
     * Returns column 0 of the first row, for single-value queries such as count(*). Precondition:
     * the query must yield at least one row, since the moveToNext result is not checked and
     * getLong then throws; every caller here wraps it in try/catch.
     */
    fun dbsel(db: SQLiteDatabase, sql: String): Long {

        val cursor=db.rawQuery(sql, null);
        cursor.moveToNext()
        val result=cursor.getLong(0)

        cursor.close()
        return result

    }


    /**
     * Returns nine counts from ZWAMESSAGE, one per ZMESSAGETYPE value in the queries below. Slots
     * 2 and 8 both count type 3, split by whether the joined ZWAMEDIAITEM row's ZMEDIAORIGIN is 0
     * or not.
     */
    fun geniosdbcount(dbname: String): LongArray {

        KLog.d("geniosdbcount","data path:" + dbname);
        // Slots are filled in order, so if a query throws, that slot and all later ones stay 0
        // while earlier ones keep their counts. For example, a failure on the third query returns
        // [a, b, 0, 0, 0, 0, 0, 0, 0].
        var resarr = longArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0)

        var db: SQLiteDatabase? = null
        try {



            db = SQLiteDatabase.openDatabase(dbname, null,
                SQLiteDatabase.OPEN_READONLY)

            resarr[0] = dbsel(
                db,
                "select count(*) FROM ZWAMESSAGE WHERE ZMESSAGETYPE==0;"
            )

            resarr[1] = dbsel(
                db,
                "select count(*) FROM ZWAMESSAGE WHERE ZMESSAGETYPE==1;"
            )

            // A type-3 message with no media row gets NULL from the LEFT JOIN, which fails both
            // ZMEDIAORIGIN=0 and != 0. Such messages fall in neither slot 2 nor slot 8, so the two
            // slots can sum to less than all type-3 messages.
            resarr[2] = dbsel(
                db,
                "select count(*) FROM ZWAMESSAGE t1 LEFT JOIN ZWAMEDIAITEM  t2 ON t1.Z_PK=t2.ZMESSAGE WHERE t1.ZMESSAGETYPE==3 and t2.ZMEDIAORIGIN=0;"
            )

            resarr[3] = dbsel(
                db,
                "select count(*) FROM ZWAMESSAGE WHERE ZMESSAGETYPE==2;"
            )

            resarr[4] = dbsel(
                db,
                "select count(*) FROM ZWAMESSAGE WHERE ZMESSAGETYPE==8;"
            )

            resarr[5] = dbsel(
                db,
                "select count(*) FROM ZWAMESSAGE WHERE ZMESSAGETYPE==15;"
            )

            resarr[6] = dbsel(
                db,
                "select count(*) FROM ZWAMESSAGE WHERE ZMESSAGETYPE==5;"
            )

            resarr[7] = dbsel(
                db,
                "select count(*) FROM ZWAMESSAGE WHERE ZMESSAGETYPE==11;"
            )

            resarr[8] = dbsel(
                db,
                "select count(*) FROM ZWAMESSAGE t1 left JOIN ZWAMEDIAITEM  t2 on t1.Z_PK=t2.ZMESSAGE WHERE t1.ZMESSAGETYPE==3 and t2.ZMEDIAORIGIN != 0;"
            )

        } catch (err: Exception) {
            Log.d("pcontrol","gen db count error:" + err + "\r\n");

        } finally {
            db?.close()
        }

        return resarr

    }


    /**
     * Counts every ZWACDCALLEVENT row. The result is 0 both for an empty table and when opening or
     * querying fails.
     */
    fun genIosCallLogDbCount(dbname: String): Long {
        KLog.d("genIosCallLogDbCount","data path:" + dbname);

        var ret : Long = 0L

        var db: SQLiteDatabase? = null
        try {

            db = SQLiteDatabase.openDatabase(dbname, null,
                SQLiteDatabase.OPEN_READONLY)
            ret = dbsel(
                db,
                "select count(*) FROM ZWACDCALLEVENT;"

            )

        } catch (err: Exception) {
            Log.d("genIosCallLogDbCount","gen db count error:" + err + "\r\n")


        } finally {
            db?.close()
        }

        return ret
    }


    /**
     * Targets rows in call_log whose call_id occurs more than once. Any exception is logged under
     * the genIosCallLogDbCount tag and swallowed.
     */
    fun dealCallLogDb(dbPath: String) {
        KLog.d("dealCallLogDb","data path:" + dbPath);
        try {
            var db = SQLiteDatabase.openDatabase(dbPath, null,
                SQLiteDatabase.OPEN_READWRITE)

            db.execSQL("DELETE FROM call_log WHERE rowid NOT IN (SELECT MIN(rowid) FROM call_log GROUP BY call_id);")
            db.close()
        } catch (err: Exception) {
            Log.d("genIosCallLogDbCount","gen db count error:" + err + "\r\n")
        }
    }

    /**
     * Collapses duplicate jid rows, keeping the smallest _id in each group.
     */
    fun modifyDbJid(dbPath: String) {
        KLog.d("modifyDbJid","data path:" + dbPath);
        var db: SQLiteDatabase? = null
        try {
           db = SQLiteDatabase.openDatabase(dbPath, null,
                SQLiteDatabase.OPEN_READWRITE)

            // The first pass groups by the five identity columns, so rows 4 and 9 with equal user,
            // server, agent, device and type leave only 4. The second pass then removes rows that
            // share raw_string even when those columns differ.
            db.execSQL("DELETE FROM jid WHERE _id NOT IN (SELECT MIN(_id) FROM jid GROUP BY user, server, agent, device, type);")
            db.execSQL("DELETE FROM jid WHERE _id NOT IN (SELECT MIN(_id) FROM jid GROUP BY raw_string);")
        } catch (err: Exception) {
            Log.d("modifyDbJid","gen db count error:" + err + "\r\n")
        } finally {
            db?.close()
        }
    }

    /**
     * Pairs an ios_path with its android_path from one file_map row.
     */
    data class IosToAndroidFileBean(
        var iosPath: String,
        var androidPath: String
    )

    /**
     * Returns every mapping whose ios_path is not NULL. An exception partway through returns the
     * rows read so far rather than throwing, so the list can be partial. The finally block closes
     * the database on both paths.
     */
    fun getAllFileInfo(dbname: String): MutableList<IosToAndroidFileBean> {
        val resList = mutableListOf<IosToAndroidFileBean>()

        var db: SQLiteDatabase? = null
        try {
            db = SQLiteDatabase.openDatabase(dbname, null, SQLiteDatabase.OPEN_READONLY)
            val cursor =
                db.rawQuery("select ios_path,android_path FROM file_map WHERE ios_path NOT NULL;", null)
            while (cursor.moveToNext()) {

                var sql_col_ios_path = cursor.getString(0)
                var sql_col_android_path = cursor.getString(1)

                resList.add(IosToAndroidFileBean(sql_col_ios_path, sql_col_android_path))
            }
            cursor.close()
        } catch (err: Exception) {
            Log.e(
                "pcontrol",
                "getAllFileInfo error:" + Log.getStackTraceString(err) + "\r\n"
            )
        } finally {
            db?.close()
        }
        return resList
    }


    //所有通话记录
    fun selectAllCallLogFromIOSDB(dbCallPath:String,dbMsgPath:String):MutableList<CallMsgInfoBean>?{

        // Returns null only if opening either database or running the main query fails. A row that
        // throws is logged and skipped, so an empty list means no row qualified.
        val resList = mutableListOf<CallMsgInfoBean>()

        var dbMsg: SQLiteDatabase? = null
        var dbCall: SQLiteDatabase? = null

        try {
            dbMsg = SQLiteDatabase.openDatabase(dbMsgPath, null, SQLiteDatabase.OPEN_READONLY)

            dbCall = SQLiteDatabase.openDatabase(dbCallPath, null, SQLiteDatabase.OPEN_READONLY)
            // ios db Call sql
            var ios_sql = "SELECT" +

                " c.Z_PK as jid_row_id," +
                "(CASE WHEN a.ZINCOMING = 1 THEN 0 ELSE 1 END) as from_me," +
                "c.ZDATE as timestamp," +
                " a.ZVIDEO as video_call," +
                "c.ZGROUPCALLCREATORUSERJIDSTRING as user," +
                "c.ZGROUPJIDSTRING as user2," +
                "c.Z1CALLEVENTS as to_user" +

                " FROM ZWACDCALLEVENT as c " +
                "LEFT JOIN  ZWAAGGREGATECALLEVENT a WHERE a.Z_PK = c.Z1CALLEVENTS order by c.ZDATE desc;"



            // The column order in ios_sql fixes the indices read below: 0 Z_PK, 1 inverted ZINCOMING
            // as from_me, 2 date, 3 video flag, 4 creator jid, 5 group jid, 6 Z1CALLEVENTS. Rows come
            // newest first by ZDATE.
            var cursor = dbCall.rawQuery(ios_sql, null)
            while (cursor.moveToNext()) {
                try {

                    val bean = CallMsgInfoBean()

                    // Z_PK is read as text and parsed by NumberUtils.toLong; a NULL column is
                    // replaced with an empty string before parsing.
                    bean.jid_row_id = NumberUtils.toLong(cursor.getString(0) ?: "");
                    bean.from_me = cursor.getLong(1)
                    bean.timestamp = cursor.getLong(2)
                    bean.video_call = cursor.getLong(3)

                    // rowId is the key that getRawStringByToUser matches against
                    // ZWACDCALLEVENTPARTICIPANT.Z1PARTICIPANTS.
                    val rowId = cursor.getLong(6)
                    val tempUser2 = cursor.getString(5)

                    var tempUser = ""
                    try {
                        // isNull is checked first so that a NULL creator jid leaves tempUser as an
                        // empty string.
                        val ch = if (cursor.isNull(4)) null else cursor.getString(4)
                        if (ch != null) {
                            tempUser = ch
                        }
                    } catch (err: Exception) {
                        KLog.e("selectAllCallLog","get user id error:" + Log.getStackTraceString(err) + "\r\n")
                    }


                    // && binds tighter than ||, so the participant lookup runs when from_me is 1
                    // and rowId is positive, or whenever no creator jid was found. Example:
                    // from_me 0 with creator "x@lid" keeps the creator. From_me 1 with rowId 7
                    // replaces it with the first participant of event 7, or an empty string if
                    // there is none.
                    if (bean.from_me == 1L && rowId > 0 || TextUtils.isEmpty(tempUser)) {
                        tempUser = getRawStringByToUser(dbCall,"" + rowId) ?: ""
                    }

                    // resolve @lid jids through the chat sessions of the message db
                    if (!TextUtils.isEmpty(tempUser) && (tempUser.contains("@lid") && TextUtils.isEmpty(
                            tempUser2
                        ))
                    ) {

                        // Looks the lid up as ZCONTACTJID and takes its ZCONTACTIDENTIFIER. The
                        // result is accepted only if it contains "whatsapp".
                        if (tempUser.contains("@lid")) {
                            val contactJid = getContactInfoByLid(dbMsg!!, tempUser)
                            if (!TextUtils.isEmpty(contactJid)) {
                                if (contactJid!!.contains("whatsapp")) {
                                    tempUser = contactJid
                                }
                            }
                        }

                        // Runs only if the first lookup left an @lid value, and searches in the
                        // reverse direction: the lid as ZCONTACTIDENTIFIER, returning ZCONTACTJID.
                        if (tempUser.contains("@lid")) {
                            val contactJid = getContactInfoByLid2(dbMsg!!, tempUser)
                            if (!TextUtils.isEmpty(contactJid)) {
                                if (contactJid!!.contains("whatsapp")) {
                                    tempUser = contactJid
                                }
                            }
                        }


                    }
                    // Keeps only calls with no group jid in column 5 and a non-empty user without
                    // "@lid". Group calls, empty users and unresolved lids are dropped.
                    if (!TextUtils.isEmpty(tempUser) && TextUtils.isEmpty(tempUser2) && !tempUser.contains("@lid")) {
                        bean.user = tempUser
                        resList.add(bean)
                    }
                } catch (err: Exception) {
                    KLog.e("selectAllCallLog","gen db while error:" + Log.getStackTraceString(err) + "\r\n")
                }
            }
            cursor.close()


            // Returning inside try still runs finally, which closes both databases.
            return resList
        } catch (err: Exception) {
            KLog.e("selectAllCallLog","rawQuery error:" + Log.getStackTraceString(err) + "\r\n")


            return null
        }finally {
            dbCall?.close()
            dbMsg?.close()
        }


    }

    /**
     * Returns the first ZJIDSTRING for the given Z1PARTICIPANTS key, or null when nothing matches
     * or the query throws.
     */
    private fun getRawStringByToUser(db: SQLiteDatabase, pxid: String): String? {
        var ret: String? = null
        var sql = "SELECT ZJIDSTRING FROM ZWACDCALLEVENTPARTICIPANT WHERE Z1PARTICIPANTS = ?;"
        try {


            val cursor = db.rawQuery(sql, arrayOf(pxid))

            val cnt = cursor.count

            // The body breaks after one row, so the loop acts as a single if; cnt > 0 always holds
            // once moveToNext succeeds.
            while (cursor.moveToNext() && cnt > 0) {
                ret = cursor.getString(0)
                break
            }

            cursor.close()
        } catch (err: Exception) {
            KLog.e("getRawStringByToUser","rawQuery error:" + Log.getStackTraceString(err) + "\r\n")
        }

        return ret

    }


    /**
     * Maps a jid found in ZCONTACTJID to that session's ZCONTACTIDENTIFIER, using the same
     * first-row, null-on-miss pattern.
     */
    private fun getContactInfoByLid(db: SQLiteDatabase, lid: String): String? {
        var ret: String? = null
        var sql = "SELECT ZCONTACTIDENTIFIER FROM ZWACHATSESSION WHERE ZCONTACTJID = ?;"
        try {

            val cursor = db.rawQuery(sql, arrayOf(lid))

            val cnt = cursor.count

            while (cursor.moveToNext() && cnt > 0) {
                ret = cursor.getString(0)
                break
            }
            cursor.close()

        } catch (err: Exception) {
            KLog.e("getContactInfoByLid","rawQuery error:" + Log.getStackTraceString(err) + "\r\n")
        }

        return ret

    }

    /**
     * The reverse of getContactInfoByLid: matches ZCONTACTIDENTIFIER and returns ZCONTACTJID.
     */
    private fun getContactInfoByLid2(db: SQLiteDatabase, lid: String): String? {
        var ret: String? = null
        var sql = "SELECT ZCONTACTJID FROM ZWACHATSESSION WHERE ZCONTACTIDENTIFIER = ?;"
        try {

            val cursor = db.rawQuery(sql, arrayOf(lid))

            val cnt = cursor.count

            while (cursor.moveToNext() && cnt > 0) {
                ret = cursor.getString(0)
                break
            }

            cursor.close()


        } catch (err: Exception) {
            KLog.e("getContactInfoByLid","rawQuery error:" + Log.getStackTraceString(err) + "\r\n")
        }

        return ret

    }

    /**
     * Looks up the ZPARTNERNAME of the chat session whose ZCONTACTJID equals glid, returning null
     * on no match or error.
     */
    private fun getContactGroupInfoByGid(db: SQLiteDatabase, glid: String): String? {
        var ret: String? = null
        var sql = "SELECT ZPARTNERNAME FROM ZWACHATSESSION WHERE ZCONTACTJID = ?;"
        try {

            val cursor = db.rawQuery(sql, arrayOf(glid))

            val cnt = cursor.count

            while (cursor.moveToNext() && cnt > 0) {
                ret = cursor.getString(0)
                break
            }

            cursor.close()


        } catch (err: Exception) {
            KLog.e("getContactInfoByLid","rawQuery error:" + Log.getStackTraceString(err) + "\r\n")
        }

        return ret

    }

}
