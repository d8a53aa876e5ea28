/*
 * Builds and reads SQLite databases that pair media files on the device with rows of a chat
 * message store. The two generator methods scan media files, write one or more media_info rows per
 * file into a new output database, then join those relative paths with the store's message_media
 * and message tables to fill media_and_messages_info. getUseTableNameAndColumnName picks which
 * message table and type column a store uses, and the counting, size and lookup methods depend on
 * it or on dbsel for single-value queries. Each public method opens and closes its own database
 * handle, so no state is shared between calls. Callers must run a generator before the counting
 * and path-rewrite methods that read media_info.
 */
package com.cydalin.whatsapp.toios.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.cydalin.dm.utils.ConstantStatus;
import com.cydalin.dm.utils.DocumentFileHelper;
import com.cydalin.dm.utils.MsgDataBaseUtils;
import com.cydalin.dm.utils.NumberUtils;
import com.cydalin.logger.KLog;
import com.cydalin.wa.domain.model.profile.MsgStoreInfoBean;
import com.cydalin.wa.domain.model.profile.StickerPackageBean;
import com.cydalin.wa.domain.model.profile.TransType;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 关于WhatsApp数据库辅助类
 */
public class WhatsAppDBHelper {

    /**
     * Returns "0" when it runs to the end, or the exception text if setup throws. dirPath is the
     * output database, new_db_path the message store (opened read-write because helper tables are
     * created in it), and clearOld deletes any previous output first. A file that fails only
     * raises failCount, which is logged and not returned.
     */
    public static String genWsAppDbFile(String dirPath, Context context, String new_db_path, String whatsAppPackageName, String homePathName, String whatsAppWorkDir, String rootPath, boolean clearOld) {
        SQLiteDatabase db = null;
        SQLiteDatabase db_msg_store = null;
        int failCount = 0;
        try {
            // prifex is only used in the log line after the scan.
            String prifex = "/" + homePathName + "/";
            String messages = "messages";
            String media_wa_type = "media_wa_type";
            String query = "";
            try {
                // If the store cannot be opened, query stays empty and the join phase below is
                // skipped, but media_info is still built from the scan.
                db_msg_store = SQLiteDatabase.openDatabase(new_db_path, null, SQLiteDatabase.OPEN_READWRITE);
                String[] tb = getUseTableNameAndColumnName(db_msg_store);
                media_wa_type = tb[1];
                messages = tb[0];
                // A non-empty query is the signal, checked before the join phase, that the store
                // opened and its table and column names were resolved.
                query = "SELECT _id,timestamp," + media_wa_type + ",origin,t2.media_duration as media_duration FROM " + messages + " t1 ,(SELECT message_row_id,media_duration FROM message_media WHERE file_path LIKE '%%%s' limit 1) t2  where  _id = t2.message_row_id  limit 1;";
            } catch (Exception e) {
                KLog.e("dbMsgStore open fail");
            }
            if (clearOld) {
                File file = new File(dirPath);
                if (file.isFile() && file.exists()) {
                    // deleteDatabase also removes SQLite's companion files; the explicit delete
                    // covers a main file that is still present afterwards.
                    SQLiteDatabase.deleteDatabase(file);
                    if (file.exists()) {
                        file.delete();
                    }
                }

                // The journal is checked on its own, so a leftover journal is removed even when
                // the main file was already gone.
                file = new File(dirPath + "-journal");
                if (file.isFile() && file.exists()) {
                    file.delete();
                }
            }
            // Both are global singletons; they are cleared here before findMediaFile runs and are
            // not touched again in this method.
            ConstantStatus.INSTANCE.setThreadTaskNeedInterrupted(false);
            DocumentFileHelper.INSTANCE.setNeedInterrupt(false);

            // Holds the non-empty segments of whatsAppWorkDir that come after homePathName. For
            // example, workDir "/root/Home/a/b" with homePathName "Home" gives ["a", "b"].
            List<String> uerxPaths = new ArrayList<>();
            if (!TextUtils.isEmpty(whatsAppWorkDir)) {
                int indexOf = whatsAppWorkDir.indexOf(homePathName);
                // Only the first match counts, and a match at index 0 or no match leaves the list
                // empty.
                if (indexOf > 0) {
                    String substring = whatsAppWorkDir.substring(indexOf + homePathName.length());
                    // Skips a remainder that is empty or made only of slashes, such as "/".
                    if (!(TextUtils.isEmpty(substring) || TextUtils.isEmpty(substring.replace("/", "")))) {
                        final String[] split = substring.split("/");
                        for (final String s : split) {
                            if (!TextUtils.isEmpty(s)) {
                                uerxPaths.add(s);
                            }
                        }
                    }
                }
            }

            List<DocumentFileHelper.DocumentFileBean> documentFileBeans = DocumentFileHelper.INSTANCE.findMediaFile(context, whatsAppPackageName, homePathName, uerxPaths);
            KLog.d("media path::" + prifex + "   file size:" + documentFileBeans.size());
            // CREATE_IF_NECESSARY lets the first run create the output file; with clearOld false
            // an existing file is reused.
            db = SQLiteDatabase.openDatabase(dirPath, null, SQLiteDatabase.CREATE_IF_NECESSARY|SQLiteDatabase.OPEN_READWRITE);
            // 创建表的 SQL 语句
            String mediaInfo = "CREATE TABLE if not exists  media_info (    _id             INTEGER NOT NULL                            PRIMARY KEY,    a_path          TEXT,    a_file_name     TEXT,    p_path          TEXT,    is_attach       INTEGER,    file_size       BIGINT,    backup_status   INTEGER,    i_path          TEXT,    hash_code       TEXT,    transfer_status INTEGER,    modify_flag     INTEGER,    file_uri        TEXT,    unknown_1       INTEGER,    unkonwn_2       TEXT,    transfer_kind INTEGER DEFAULT 0);";
            // The index supports lookups by relative path. Every statement here uses IF NOT
            // EXISTS, so without clearOld the old rows stay and new rows are added after them.
            String index_a_path = "CREATE INDEX IF NOT EXISTS [index_a_path] ON [media_info] ([a_path])";
            // Nothing in this class writes to contacts; it is only created so the output file has
            // the table.
            String contacts = "CREATE TABLE if not exists contacts (\n" +
                    "    _id          INTEGER PRIMARY KEY\n" +
                    "                         NOT NULL,\n" +
                    "    phone_number TEXT,\n" +
                    "    full_name    TEXT,\n" +
                    "    first_name   TEXT,\n" +
                    "    middle_name  TEXT,\n" +
                    "    last_name    TEXT\n" +
                    ");\n";
            // Receives one row per store message whose media path matches a scanned file, filled
            // in the second transaction below.
            String createTableSql = "CREATE TABLE if not exists  media_and_messages_info (    _id             INTEGER NOT NULL                            PRIMARY KEY,    message_id         BIGINT,    media_type     \tINT,    file_path          TEXT,    file_uri   \t\tTEXT,    file_size       \tBIGINT,    timestamp          BIGINT,    media_duration          BIGINT,    origin     \tINT);";
            db.execSQL(mediaInfo);
            db.execSQL(index_a_path);
            db.execSQL(contacts);
            db.execSQL(createTableSql);
            // One transaction covers every media_info insert, so the rows are committed together
            // at the setTransactionSuccessful call below.
            db.beginTransaction();
            KLog.d("wss file size:" + documentFileBeans.size());
            int totalFiles = documentFileBeans.size();
            // Keyed by relative path, the same form message_media.file_path is matched against
            // later. A duplicate relative path overwrites the earlier entry, so the last file seen
            // wins.
            Map<String, MediaInfoBean> map = new HashMap<>();
            for (int index = 0; index < totalFiles; index++) {
                try {
                    String path = documentFileBeans.get(index).getPath();
                    // An empty path counts as a failure; the other skips below do not.
                    if (path.length() == 0) {
                        failCount++;
                        continue;
                    }
                    // Strips one trailing dot, e.g. "Media/x/a.jpg." becomes "Media/x/a.jpg".
                    // fileExtension keeps that last character for the dotted-variant check further
                    // down.
                    int fileExtensionStartIndex = path.length() - 1;
                    String fileExtension = path.substring(fileExtensionStartIndex, path.length());
                    if (fileExtension.equals(".")) {
                        path = path.substring(0, path.length() - 1);
                    }
                    // String.split drops trailing empty pieces, so a path ending in a slash yields
                    // its last directory name. A path made only of slashes yields an empty array,
                    // and the index then throws, which the catch counts as a failure.
                    String[] temps = path.split("/");
                    String tempFileName = temps[temps.length - 1];
                    if (tempFileName.length() == 0) {
                        continue;
                    }
                    //1. 通过bean 对象获取的地址 有的带"." 有的不带
                    //2.获取前缀判断source.mediaPath 是否有".nomedia"
                    if (tempFileName.equals(".nomedia")) {
                        continue;
                    }
                    // Cuts at the last dot only: "a.b.opus" becomes "a.b" and "abc" stays "abc".
                    if (tempFileName.contains(".")) {
                        tempFileName = tempFileName.substring(0, tempFileName.lastIndexOf("."));
                    }
                    File file = new File(path);
                    // indexOf finds the first "/Media/". For "/s/0/App/Media/Images/a.jpg"
                    // relativePath becomes "Media/Images/a.jpg".
                    int lastIndex = path.indexOf("/Media/");
                    String relativePath;
                    if (lastIndex != -1 && path.length() > lastIndex + 1) {
                        relativePath = path.substring(lastIndex + 1); // +1 是为了排除正斜杠字符
                    } else {
                        // Without a Media segment, every occurrence of rootPath and
                        // whatsAppWorkDir is removed. A null in either makes replace throw, and
                        // the catch counts that file as a failure.
                        relativePath = path.replace(rootPath, "").replace(whatsAppWorkDir, "");
                    }
                    // Values are inlined, so every text goes through sqliteEscape to double its
                    // single quotes. Locale.CHINA fixes how %d formats, so the output does not
                    // depend on the device locale.
                    String sqlString = String.format(Locale.CHINA, "INSERT INTO media_info (a_path,a_file_name,p_path,is_attach,file_size,backup_status,modify_flag,file_uri) " +
                                    "VALUES ('%s','%s','%s', 0, %d,0,1,'%s');",
                            sqliteEscape(relativePath), sqliteEscape(tempFileName), sqliteEscape(path), NumberUtils.toLong(file.length()), sqliteEscape((documentFileBeans.get(index).getFileUri() != null ? documentFileBeans.get(index).getFileUri().toString() : "")));

                    db.execSQL(sqlString);
                    // File.length gives 0 for a missing file, so an unreadable entry is still
                    // recorded, with size 0.
                    long fileSize = NumberUtils.toLong(file.length());
                    String[] relativeTemps = relativePath.split("/");
                    // Runs when the scanned name had a trailing dot or the last relative segment
                    // has no dot. Two more rows use the dotted path: for "Media/V/abc" it adds
                    // "Media/V/abc." with name "abc" and again with name "abc.".
                    if (fileExtension.equals(".") || (relativeTemps.length > 0 && !relativeTemps[relativeTemps.length - 1].contains("."))) { // 文件名有加 "." 时
                        path = path + ".";
                        relativePath = relativePath + ".";

                        file = new File(path);
                        long dotFileSize = NumberUtils.toLong(file.length());
                        // Prefers the dotted file's length when it is non-zero; otherwise the
                        // undotted length is kept.
                        fileSize = dotFileSize == 0L ? fileSize : dotFileSize;
                        // These two rows store the dotted file's own length, which is 0 when only
                        // the undotted file exists. The fallback above applies only to the map
                        // entry.
                        sqlString = String.format(Locale.CHINA, "INSERT INTO media_info (a_path,a_file_name,p_path,is_attach,file_size,backup_status,modify_flag,file_uri) " +
                                        "VALUES ('%s','%s','%s', 0, %d,0,1,'%s');",
                                sqliteEscape(relativePath), sqliteEscape(tempFileName), sqliteEscape(path), NumberUtils.toLong(file.length()),
                                sqliteEscape((documentFileBeans.get(index).getFileUri() != null ? documentFileBeans.get(index).getFileUri().toString() : "")));
                        db.execSQL(sqlString);
                        sqlString = String.format(Locale.CHINA, "INSERT INTO media_info (a_path,a_file_name,p_path,is_attach,file_size,backup_status,modify_flag,file_uri) " +
                                        "VALUES ('%s','%s','%s', 0, %d,0,1,'%s');",
                                sqliteEscape(relativePath), sqliteEscape(tempFileName + "."), sqliteEscape(path), NumberUtils.toLong(file.length()),
                                sqliteEscape((documentFileBeans.get(index).getFileUri() != null ? documentFileBeans.get(index).getFileUri().toString() : "")));
                        db.execSQL(sqlString);
                    }
                    // When the dotted branch ran, relativePath and path now end in ".", so the map
                    // key matches store paths that end in a dot.
                    MediaInfoBean bean = new MediaInfoBean();
                    bean.a_path = relativePath;
                    bean.path = path;
                    // An absent URI becomes an empty string, so the bindString call later never
                    // receives null.
                    bean.fileUri = (documentFileBeans.get(index).getFileUri() != null ? documentFileBeans.get(index).getFileUri().toString() : "");
                    bean.fileSize = fileSize;
                    map.put(relativePath, bean);
                } catch (Exception e) {
                    // Any exception for one file only increments failCount, and the loop goes on
                    // to the next file.
                    failCount++;
                }
            }

            db.setTransactionSuccessful();
            db.endTransaction();
            KLog.d("media insert finish,start insert media_message_info");
            try {
                // This transaction covers only the output database; the CREATE TABLE statements
                // below write into the store outside it.
                db.beginTransaction();
                // If the store is closed or table resolution failed, nothing is inserted and the
                // empty transaction is still committed.
                if (db_msg_store != null && db_msg_store.isOpen() && !TextUtils.isEmpty(query)) {
                    List<MediaInfoBean> valuesList = new ArrayList<>(map.values());
                    db_msg_store.execSQL("DROP TABLE IF EXISTS message_media_new;");
                    // Keys are sent in batches: 2000 keys make batches of 900, 900 and 200.
                    int chunkSize = 900;
                    // Process the list in chunks
                    for (int i = 0; i < valuesList.size(); i += chunkSize) {
                        List<MediaInfoBean> sublist = valuesList.subList(i, Math.min(i + chunkSize, valuesList.size()));
                        StringBuilder sb = new StringBuilder();
                        for (MediaInfoBean objValue : sublist) {
                            // Each key becomes an escaped SQL string literal, e.g. it's.jpg
                            // becomes 'it''s.jpg', for the IN list.
                            sb.append("'").append(sqliteEscape(objValue.a_path)).append("'").append(",");
                        }
                        // Removes the comma left after the last literal.
                        if (sb.toString().endsWith(",")) {
                            sb.deleteCharAt(sb.length() - 1);
                        }
                        if (sb.length() > 0) {
                            String new_querysql = null;
                            // The first batch fills message_media_new when it is absent; otherwise
                            // message_media_new2 is used. Each table is dropped before it is
                            // created, so it holds only the rows of the current batch.
                            if (!isDbExit(db_msg_store, "message_media_new")) {
                                // Joins message_media rows whose file_path is in this batch with
                                // the message table on _id. Its column order must match the
                                // indices read by dbMessageInfoListSql.
                                db_msg_store.execSQL("CREATE TABLE if not exists message_media_new AS SELECT _id as row_id," +
                                        "timestamp," + media_wa_type + ",origin,t2.media_duration as media_duration,t2.file_path as file_path FROM " + messages + " t1 ," +
                                        "(SELECT message_row_id,media_duration,file_path FROM message_media WHERE file_path in" +
                                        "(" + sb.toString() + ")) t2  " +
                                        "where  _id = t2.message_row_id ;");

                                // Selects the six columns in the order dbMessageInfoListSql reads
                                // them: id, timestamp, type, origin, duration, path.
                                new_querysql = "SELECT row_id,timestamp," + media_wa_type + ",origin,media_duration,file_path FROM message_media_new;";
                            } else {
                                db_msg_store.execSQL("DROP TABLE IF EXISTS message_media_new2;");
                                db_msg_store.execSQL("CREATE TABLE if not exists message_media_new2 AS SELECT _id as row_id," +
                                        "timestamp," + media_wa_type + ",origin,t2.media_duration as media_duration,t2.file_path as file_path FROM " + messages + " t1 ," +
                                        "(SELECT message_row_id,media_duration,file_path FROM message_media WHERE file_path in" +
                                        "(" + sb.toString() + ")) t2  " +
                                        "where  _id = t2.message_row_id ;");
                                new_querysql = "SELECT row_id,timestamp," + media_wa_type + ",origin,media_duration,file_path FROM message_media_new2;";
                            }

                            List<MsgStoreInfoBean> dbList = dbMessageInfoListSql(db_msg_store, new_querysql);
                            KLog.d("media_and_messages_info will insert size:" + dbList.size());
                            for (MsgStoreInfoBean it : dbList) {
                                // Looks up by exact file_path, so store rows whose path differs
                                // from every scanned relative path are dropped.
                                MediaInfoBean bean = map.get(it.filePath);
                                if (bean != null) {
                                    // Values are bound, not inlined, so the path and URI are
                                    // stored as they are, without escaping.
                                    SQLiteStatement statement = db.compileStatement("INSERT INTO media_and_messages_info (message_id,media_type,file_path,file_uri,file_size,timestamp,media_duration,origin) VALUES (?,?,?,?, ?,?,?,?)");
                                    statement.bindLong(1, it.message_id);
                                    statement.bindLong(2, it.media_type);
                                    statement.bindString(3, bean.path); //文件路径
                                    statement.bindString(4, bean.fileUri);//文件 URI
                                    statement.bindLong(5, bean.fileSize); //文件大小
                                    statement.bindLong(6, it.timestamp);
                                    statement.bindLong(7, it.media_duration);
                                    statement.bindLong(8, it.origin);
                                    statement.executeInsert();
                                }
                            }
                        }
                    }
                }
                // Commits all join rows together; the catch below only logs.
                db.setTransactionSuccessful();
                db.endTransaction();
                KLog.d("media insert all finish");
            } catch (Exception e) {
                // A failure in the join phase is logged only, and the method still returns "0".
                KLog.e("genWsAppDbFile", "Error during media_message_info insertion: " + e.getMessage());
            }
        } catch (Exception e) {
            KLog.e("genWsAppDbFile", "genWsAppDbFile: Exception--" + Log.getStackTraceString(e));
            // Setup failures return the exception text to the caller; the finally block still
            // closes both handles.
            return e.toString();
        } finally {
            // Runs on every exit path and closes the output database and the store that were
            // opened above.
            KLog.e("genWsAppDbFile", "finally--end failCount:" + failCount);
            if (db != null) {
                db.close();
            }
            if (db_msg_store != null) {
                db_msg_store.close();
            }
        }
        System.out.println("Table created successfully,failCount:" + failCount);
        return "0";
    }

    /**
     * Returns {messageTable, typeColumn}. If messages is missing or has a tmp_table column, it
     * returns message/message_type. If both tables exist and message has rows, it reads up to 50
     * messages _ids. More than 10 ids forming exactly 1, 2, 3, … selects message; any gap, or 10
     * or fewer ids, selects messages. An exception keeps the messages defaults.
     */
    private static String[] getUseTableNameAndColumnName(SQLiteDatabase database) {
        String messages = "messages";
        String media_wa_type = "media_wa_type";
        try {
            // dbsel returns the count; an exception here skips to the outer catch with the
            // defaults unchanged.
            long sel = dbsel(database, "SELECT count(*) FROM sqlite_master WHERE type='table' AND name='messages'");
            if (sel <= 0 || isColumnExists(database, "messages", "tmp_table")) {
                messages = "message";
                media_wa_type = "message_type";
            } else {
                sel = dbsel(database, "SELECT count(*) FROM sqlite_master WHERE type='table' AND name='message'");
                // An empty or missing message table means the messages defaults stay.
                if (sel <= 0 || dbsel(database, "SELECT count(*) FROM message") <= 0) {
                    messages = "messages";
                    media_wa_type = "media_wa_type";
                } else {
                    try {
                        Cursor cursor = database.rawQuery("SELECT _id FROM messages order by _id limit 50", null);
                        List<Integer> create_ids = new ArrayList<>();
                        while (cursor.moveToNext()) {
                            int create_id = cursor.getInt(0);
                            create_ids.add(create_id);
                        }
                        cursor.close();
                        // messages 表前若干 _id 从 1 起连续时，改用 message 表
                        if (create_ids.size() > 10) {
                            messages = "message";
                            media_wa_type = "message_type";
                            for (int i = 0; i < create_ids.size(); i++) {
                                if ((i + 1) != create_ids.get(i)) {
                                    messages = "messages";
                                    media_wa_type = "media_wa_type";
                                    break;
                                }
                            }
                        } else {
                            messages = "messages";
                            media_wa_type = "media_wa_type";
                        }
                    } catch (Exception e) {
                        Log.e("pcontrol", "gen db count error:" + Log.getStackTraceString(e) + "\r\n");
                        messages = "messages";
                        media_wa_type = "media_wa_type";
                    }
                }
            }
        } catch (Exception e) {
            KLog.e("dbMsgStore open fail");
        }
        return new String[]{messages, media_wa_type};
    }

    /**
     * Same pipeline as genWsAppDbFile, but it walks the file system directly instead of using the
     * document helper. It writes no file_uri column and does not reset the interrupt flags. It
     * returns "0" or the setup exception text.
     */
    public static String genWsAppDbFileHasGranted(String srcFilePath, String dirPath, String new_db_path, String rootPath, String homePathName, boolean clearOld) {
        SQLiteDatabase db = null;
        SQLiteDatabase db_msg_store = null;
        int failCount = 0;
        try {
            String messages = "messages";
            String media_wa_type = "media_wa_type";
            String query = "";
            try {
                db_msg_store = SQLiteDatabase.openDatabase(new_db_path, null, SQLiteDatabase.OPEN_READWRITE);
                String[] tb = getUseTableNameAndColumnName(db_msg_store);
                media_wa_type = tb[1];
                messages = tb[0];
                query = "SELECT _id,timestamp," + media_wa_type + ",origin,t2.media_duration as media_duration FROM " + messages + " t1 ,(SELECT message_row_id,media_duration FROM message_media WHERE file_path LIKE '%%%s' limit 1) t2  where  _id = t2.message_row_id  limit 1;";
            } catch (Exception e) {
                KLog.e("dbMsgStore open fail");
            }
            if (clearOld) {
                File file = new File(dirPath);
                if (file.isFile() && file.exists()) {
                    SQLiteDatabase.deleteDatabase(file);
                    if (file.exists()) {
                        file.delete();
                    }
                }

                file = new File(dirPath + "-journal");
                if (file.isFile() && file.exists()) {
                    file.delete();
                }
            }

            List<File> array_name;
            // Walks srcFilePath itself when it already names the Media folder; otherwise it walks
            // its Media child.
            if (srcFilePath.endsWith("Media") || srcFilePath.endsWith("Media/")) {
                array_name = listFiles(new File(srcFilePath));
            } else {
                array_name = listFiles(new File(srcFilePath, "Media"));
            }
            KLog.d("media path::" + srcFilePath + "   file size:" + array_name.size());

            File mediaPath;
            // The second root is built by plain concatenation, so rootPath or homePathName must
            // end with a slash: "/s/App/" gives "/s/App/Media". The test ignores case, so "media"
            // anywhere in srcFilePath selects homePathName.
            if (!srcFilePath.toLowerCase().contains("media")) {
                mediaPath = new File(rootPath + "Media");
            } else {
                mediaPath = new File(homePathName + "Media");
            }
            List<File> array2 = null;
            if (mediaPath.exists()) {
                // list() is null for a non-directory or unreadable folder, and the walk is skipped
                // in that case.
                if (mediaPath.list() != null) {
                    array2 = listFiles(mediaPath);
                }
            }
            KLog.d("media other path::" + mediaPath.getPath() + " and file list size:" + ((array2 != null) ? array2.size() : 0));
            if (array2 != null && !array2.isEmpty()) {
                // Files from both roots are merged. A file reached from both gets duplicate
                // media_info rows, and its map entry is overwritten.
                array_name.addAll(array2);
            }

            db = SQLiteDatabase.openDatabase(dirPath, null, SQLiteDatabase.CREATE_IF_NECESSARY|SQLiteDatabase.OPEN_READWRITE);
            // 创建表的 SQL 语句
            String mediaInfo = "CREATE TABLE if not exists  media_info (    _id             INTEGER NOT NULL                            PRIMARY KEY,    a_path          TEXT,    a_file_name     TEXT,    p_path          TEXT,    is_attach       INTEGER,    file_size       BIGINT,    backup_status   INTEGER,    i_path          TEXT,    hash_code       TEXT,    transfer_status INTEGER,    modify_flag     INTEGER,    unknown_1       INTEGER,    unkonwn_2       TEXT,    transfer_kind INTEGER DEFAULT 0);";
            // media_info made here has no file_uri column. If this method creates the table,
            // getAllFileInfo's query on that file fails and returns an empty list.
            String index_a_path = "CREATE INDEX IF NOT EXISTS [index_a_path] ON [media_info] ([a_path])";
            String contacts = "CREATE TABLE if not exists contacts (\n" +
                    "    _id          INTEGER PRIMARY KEY\n" +
                    "                         NOT NULL,\n" +
                    "    phone_number TEXT,\n" +
                    "    full_name    TEXT,\n" +
                    "    first_name   TEXT,\n" +
                    "    middle_name  TEXT,\n" +
                    "    last_name    TEXT\n" +
                    ");\n";
            String createTableSql = "CREATE TABLE if not exists  media_and_messages_info (    _id             INTEGER NOT NULL                            PRIMARY KEY,    message_id         BIGINT,    media_type     \tINT,    file_path          TEXT,    file_uri   \t\tTEXT,    file_size       \tBIGINT,    timestamp          BIGINT,    media_duration          BIGINT,    origin     \tINT);";
            db.execSQL(mediaInfo);
            db.execSQL(index_a_path);
            db.execSQL(contacts);
            db.execSQL(createTableSql);

            db.beginTransaction();
            KLog.d("wss file size:" + array_name.size());
            int totalFiles = array_name.size();
            Map<String, MediaInfoBean> map = new HashMap<>();
            for (int index = 0; index < totalFiles; index++) {
                try {
                    // The File was built from srcFilePath or mediaPath, so toString gives that
                    // full path.
                    String path = array_name.get(index).toString();
                    if (path.length() == 0) {
                        failCount++;
                        continue;
                    }
                    int fileExtensionStartIndex = path.length() - 1;
                    String fileExtension = path.substring(fileExtensionStartIndex, path.length());
                    if (fileExtension.equals(".")) {
                        path = path.substring(0, path.length() - 1);
                    }
                    String[] temps = path.split("/");
                    String tempFileName = temps[temps.length - 1];
                    if (tempFileName.length() == 0) {
                        continue;
                    }
                    //1. 通过bean 对象获取的地址 有的带"." 有的不带
                    //2.获取前缀判断source.mediaPath 是否有".nomedia"
                    if (tempFileName.equals(".nomedia")) {
                        continue;
                    }
                    if (tempFileName.contains(".")) {
                        tempFileName = tempFileName.substring(0, tempFileName.lastIndexOf("."));
                    }
                    File file = new File(path);
                    int lastIndex = path.indexOf("/Media/");
                    String relativePath;

                    if (lastIndex != -1 && path.length() > lastIndex + 1) {
                        relativePath = path.substring(lastIndex + 1); // +1 是为了排除正斜杠字符
                    } else {
                        // The fallback strips homePathName first and then rootPath, the reverse of
                        // the other generator's order.
                        relativePath = path.replace(homePathName, "").replace(rootPath, "");
                    }
                    // Same row as in genWsAppDbFile without file_uri.
                    String sqlString = String.format(Locale.CHINA, "INSERT INTO media_info (a_path,a_file_name,p_path,is_attach,file_size,backup_status,modify_flag) " +
                                    "VALUES ('%s','%s','%s', 0, %d,0,1 );",
                            sqliteEscape(relativePath), sqliteEscape(tempFileName), sqliteEscape(path),
                            NumberUtils.toLong(file.length()));

                    db.execSQL(sqlString);
                    long fileSize = NumberUtils.toLong(file.length());
                    String[] relativeTemps = relativePath.split("/");
                    if (fileExtension.equals(".") || (relativeTemps.length > 0 && !relativeTemps[relativeTemps.length - 1].contains("."))) { // 文件名有加 "." 时
                        // Unlike the other generator, both dotted rows here store fileSize, which
                        // falls back to the undotted length when the dotted file is empty or
                        // missing.
                        long dotFileSize = NumberUtils.toLong(new File(path + ".").length());
                        if (dotFileSize != 0L) {
                            fileSize = dotFileSize;
                        }
                        relativePath += ".";
                        path += ".";

                        sqlString = String.format(Locale.CHINA, "INSERT INTO media_info (a_path,a_file_name,p_path,is_attach,file_size,backup_status,modify_flag) " +
                                        "VALUES ('%s','%s','%s', 0, %d,0,1 );",
                                sqliteEscape(relativePath), sqliteEscape(tempFileName), sqliteEscape(path), fileSize);
                        db.execSQL(sqlString);
                        sqlString = String.format(Locale.CHINA, "INSERT INTO media_info (a_path,a_file_name,p_path,is_attach,file_size,backup_status,modify_flag) " +
                                        "VALUES ('%s','%s','%s', 0, %d,0,1 );",
                                sqliteEscape(relativePath), sqliteEscape(tempFileName + "."), sqliteEscape(path), fileSize);
                        db.execSQL(sqlString);
                    }
                    MediaInfoBean bean = new MediaInfoBean();
                    bean.a_path = relativePath;
                    bean.path = path;
                    // There is no URI in a direct file walk, so the join rows get an empty
                    // file_uri.
                    bean.fileUri = "";
                    bean.fileSize = fileSize;
                    map.put(relativePath, bean);
                } catch (Exception e) {
                    failCount++;
                }
            }

            db.setTransactionSuccessful();
            db.endTransaction();
            KLog.d("media insert finish,start insert media_message_info");
            try {
                db.beginTransaction();
                // Same batched join as in genWsAppDbFile, reading the same helper tables in the
                // store.
                if (db_msg_store != null && db_msg_store.isOpen() && !TextUtils.isEmpty(query)) {
                    List<MediaInfoBean> valuesList = new ArrayList<>(map.values());
                    db_msg_store.execSQL("DROP TABLE IF EXISTS message_media_new;");
                    int chunkSize = 900;
                    // Process the list in chunks
                    for (int i = 0; i < valuesList.size(); i += chunkSize) {
                        List<MediaInfoBean> sublist = valuesList.subList(i, Math.min(i + chunkSize, valuesList.size()));
                        StringBuilder sb = new StringBuilder();
                        for (MediaInfoBean objValue : sublist) {
                            sb.append("'").append(sqliteEscape(objValue.a_path)).append("'").append(",");
                        }
                        if (sb.toString().endsWith(",")) {
                            sb.deleteCharAt(sb.length() - 1);
                        }
                        if (sb.length() > 0) {
                            String new_querysql = null;
                            if (!isDbExit(db_msg_store, "message_media_new")) {
                                db_msg_store.execSQL("CREATE TABLE if not exists message_media_new AS SELECT _id as row_id," +
                                        "timestamp," + media_wa_type + ",origin,t2.media_duration as media_duration,t2.file_path as file_path FROM " + messages + " t1 ," +
                                        "(SELECT message_row_id,media_duration,file_path FROM message_media WHERE file_path in" +
                                        "(" + sb.toString() + ")) t2  " +
                                        "where  _id = t2.message_row_id ;");

                                new_querysql = "SELECT row_id,timestamp," + media_wa_type + ",origin,media_duration,file_path FROM message_media_new;";
                            } else {
                                db_msg_store.execSQL("DROP TABLE IF EXISTS message_media_new2;");
                                db_msg_store.execSQL("CREATE TABLE if not exists message_media_new2 AS SELECT _id as row_id," +
                                        "timestamp," + media_wa_type + ",origin,t2.media_duration as media_duration,t2.file_path as file_path FROM " + messages + " t1 ," +
                                        "(SELECT message_row_id,media_duration,file_path FROM message_media WHERE file_path in" +
                                        "(" + sb.toString() + ")) t2  " +
                                        "where  _id = t2.message_row_id ;");
                                new_querysql = "SELECT row_id,timestamp," + media_wa_type + ",origin,media_duration,file_path FROM message_media_new2;";
                            }

                            List<MsgStoreInfoBean> dbList = dbMessageInfoListSql(db_msg_store, new_querysql);
                            KLog.d("media_and_messages_info will insert size:" + dbList.size());
                            for (MsgStoreInfoBean it : dbList) {
                                // Only exact relative-path matches produce rows, as in the other
                                // generator.
                                MediaInfoBean bean = map.get(it.filePath);
                                if (bean != null) {
                                    SQLiteStatement statement = db.compileStatement("INSERT INTO media_and_messages_info (message_id,media_type,file_path,file_uri,file_size,timestamp,media_duration,origin) VALUES (?,?,?,?, ?,?,?,?)");
                                    statement.bindLong(1, it.message_id);
                                    statement.bindLong(2, it.media_type);
                                    statement.bindString(3, bean.path); //文件路径
                                    statement.bindString(4, bean.fileUri);//文件 URI
                                    statement.bindLong(5, bean.fileSize); //文件大小
                                    statement.bindLong(6, it.timestamp);
                                    statement.bindLong(7, it.media_duration);
                                    statement.bindLong(8, it.origin);
                                    statement.executeInsert();
                                }
                            }
                        }
                    }
                }
                db.setTransactionSuccessful();
                db.endTransaction();
                KLog.d("media insert all finish");
            } catch (Exception e) {
                KLog.e("genWsAppDbFile", "Error during media_message_info insertion: " + e.getMessage());
            }
        } catch (Exception e) {
            KLog.e("genWsAppDbFile", "genWsAppDbFile: Exception--" + Log.getStackTraceString(e));
            return e.toString();
        } finally {
            KLog.e("genWsAppDbFile", "finally--end failCount:" + failCount);
            if (db != null) {
                db.close();
            }
            if (db_msg_store != null) {
                db_msg_store.close();
            }
        }
        System.out.println("Table created successfully,failCount:" + failCount);
        return "0";
    }

    /**
     * Doubles each single quote, "it's" becomes "it''s", for use inside a quoted SQL literal. Only
     * the quote is changed, and a null argument throws NullPointerException.
     */
    public static String sqliteEscape(String keyWord) {
        keyWord = keyWord.replace("'", "''");
        return keyWord;
    }

    /**
     * Expects exactly six columns in the order id, timestamp, type, origin, duration, path. It
     * returns an empty list when the query yields no rows, and an exception from the query goes to
     * the caller.
     */
    public static List<MsgStoreInfoBean> dbMessageInfoListSql(SQLiteDatabase db_msg_store, String sql) {
        List<MsgStoreInfoBean> array = new ArrayList<>();
        Cursor cursor = db_msg_store.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            // 遍历查询结果
            while (cursor.moveToNext()) {
                // 在这里处理每一行的数据
                MsgStoreInfoBean bean = new MsgStoreInfoBean();
                bean.message_id = NumberUtils.toLong(cursor.getLong(0));//_id
                bean.timestamp = NumberUtils.toLong(cursor.getLong(1));
                bean.media_type = cursor.getInt(2);
                bean.origin = cursor.getInt(3);
                bean.media_duration = NumberUtils.toLong(cursor.getLong(4));
                bean.filePath = cursor.getString(5);
                array.add(bean);
            }
        }
        // 关闭游标
        cursor.close();
        return array;
    }

    /**
     * 表名列表
     */
    public static List<String> gendbAllTableNames(String dirPath) {
        SQLiteDatabase db = null;
        List<String> array = new ArrayList<>();
        try {
            // Opens read-only and returns table names sorted by name; if opening or querying
            // fails, the list is returned empty or with the names read so far.
            db = SQLiteDatabase.openDatabase(dirPath, null, SQLiteDatabase.OPEN_READONLY);
            Cursor msgCursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' ORDER BY name; ", null);
            // 遍历查询结果，把表名记录下来
            while (msgCursor.moveToNext()) {
                array.add(msgCursor.getString(0));
            }
            msgCursor.close();
        } catch (Exception e1) {
            Log.e("pcontrol", "gen db count error:" + Log.getStackTraceString(e1) + "\r\n");
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return array;
    }

    /**
     * Returns the first column of the first row as a long, or 0 when there is no row. Query
     * exceptions go to the caller.
     */
    public static long dbsel(SQLiteDatabase db, String query) {
        long ret_val = 0;
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToNext();
        if (cursor.getCount() > 0) {
            ret_val = NumberUtils.toLong(cursor.getLong(0));
        }
        cursor.close();
        return ret_val;
    }

    /**
     * Returns nine counts, indexed by the query order below. month 0 applies no time filter, 1
     * starts three years back, 2 one year back and 3 three months back. Any other non-zero month
     * gives startStamp 0, i.e. "timestamp >= 0". On failure, slots not yet filled stay 0.
     */
    public static long[] gendbcount(String dirPath, int month, String accountId) {
        long[] ret_val = new long[9];
        String timeSingleSql = "";
        if (month != 0) {
            long startStamp = 0;
            Calendar startCal = Calendar.getInstance();
            if (month == 1) {
                startCal.add(Calendar.YEAR, -3);
                startStamp = startCal.getTimeInMillis();
            } else if (month == 2) {
                startCal.add(Calendar.YEAR, -1);
                startStamp = startCal.getTimeInMillis();
            } else if (month == 3) {
                startCal.add(Calendar.MONTH, -3);
                startStamp = startCal.getTimeInMillis();
            }
            // Example: month 2 gives "and timestamp >= <millis one year before now>", which every
            // count query appends after its type test.
            timeSingleSql = "and timestamp >= " + startStamp;
        }
        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openDatabase(dirPath, null, SQLiteDatabase.OPEN_READONLY);
            String messagesTable = "messages";
            String mediaWaType = "media_wa_type";
            {
                String[] tb = getUseTableNameAndColumnName(db);
                messagesTable = tb[0];
                mediaWaType = tb[1];
            }

            // The type column is compared with fixed values; each slot's value is whatever the
            // matching query counts.
            String query1 = "select count(*) FROM " + messagesTable + " WHERE " + mediaWaType + "==0 " + timeSingleSql + ";";  // 无附件消息
            String query2 = "select count(*) FROM " + messagesTable + " WHERE " + mediaWaType + "==1 " + timeSingleSql + ";";
            // Slots 2 and 8 share one type value and split it by origin equal to 0 or not.
            String query3 = "select count(*) FROM " + messagesTable + " WHERE " + mediaWaType + "==2 and origin = 0 " + timeSingleSql + ";";
            String query4 = "select count(*) FROM " + messagesTable + " WHERE " + mediaWaType + "==3 " + timeSingleSql + ";";
            String query5 = "select count(*) FROM " + messagesTable + " WHERE " + mediaWaType + "==9 " + timeSingleSql + ";";
            String query6 = "select count(*) FROM " + messagesTable + " WHERE " + mediaWaType + "==20 " + timeSingleSql + ";";
            String query7 = "select count(*) FROM " + messagesTable + " WHERE (" + mediaWaType + "==5 or " + mediaWaType + "==16) " + timeSingleSql + ";";
            String query8 = "select count(*) FROM " + messagesTable + " WHERE " + mediaWaType + "==13 " + timeSingleSql + ";";
            String query9 = "select count(*) FROM " + messagesTable + " WHERE " + mediaWaType + "==2 and origin != 0 " + timeSingleSql + ";";

            ret_val[0] = dbsel(db, query1);
            // A count from MsgDataBaseUtils is used when it is positive; zero or negative falls
            // back to counting the message table.
            long mediaPhotoCount = MsgDataBaseUtils.selectPhotoRealCount(accountId, month);
            ret_val[1] = (mediaPhotoCount > 0) ? mediaPhotoCount : dbsel(db, query2);
            long mediaAudioCount = MsgDataBaseUtils.selectAudiosRealCount(accountId, month);
            ret_val[2] = (mediaAudioCount > 0) ? mediaAudioCount : dbsel(db, query3);
            long mediaVideoCount = MsgDataBaseUtils.selectVideoRealCount(accountId, month);
            ret_val[3] = (mediaVideoCount > 0) ? mediaVideoCount : dbsel(db, query4);
            long mediaFileCount = MsgDataBaseUtils.selectFilesRealCount(accountId, month);
            ret_val[4] = (mediaFileCount > 0) ? mediaFileCount : dbsel(db, query5);
            long mediaEmojiCount = MsgDataBaseUtils.selectEmojiRealCount(accountId, month);
            ret_val[5] = (mediaEmojiCount > 0) ? mediaEmojiCount : dbsel(db, query6);
            // Slot 6 has no alternate source and counts two type values together.
            ret_val[6] = dbsel(db, query7);
            long mediaGifCount = MsgDataBaseUtils.selectGifRealCount(accountId, month);
            ret_val[7] = (mediaGifCount > 0) ? mediaGifCount : dbsel(db, query8);
            long mediaVoiceCount = MsgDataBaseUtils.selectVoiceRealCount(accountId, month);
            ret_val[8] = (mediaVoiceCount > 0) ? mediaVoiceCount : dbsel(db, query9);

        } catch (Exception e) {
            KLog.e("pcontrol", "gen db count error:" + Log.getStackTraceString(e) + "\r\n");
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return ret_val;
    }

    /**
     * Maps a byte size to a rough label. For example, 100000 falls between 30720 and 153600,
     * giving "500+", and negative sizes give "10+".
     */
    public static String getTxtCountByDbSize(long size) {
        if (size < 2048L)
            return "10+";
        if (size < 30720L)
            return "100+";
        if (size < 153600L)
            return "500+";
        if (size < 1572864L)
            return "5000+";
        if (size < 2621440L)
            return "10000+";
        if (size < 15728640L)
            return "30000+";
        // Integer division floors: 15728640 gives (3−1)×30000 = "60000+", and 20971520 gives
        // "90000+". The int cast wraps once size/5242880 reaches 71584, about 375 GB.
        return ((int) ((size / 5242880L - 1L) * 30000L)) + "+";
    }

    /**
     * Slots: [0]/[1] count and size of mp4/mov rows, [2]/[3] mp3/m4a/webp, [4]/[5] jpg/bmp,
     * [6]/[7] all other rows and their size, [8] total size of rows with positive file_size. All
     * slots are 0 if the file cannot be opened.
     */
    public static long[] gendbcount2(String dirPath) {
        long[] ret_val = new long[9];
        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openDatabase(dirPath, null, SQLiteDatabase.OPEN_READONLY);
            // SQLite LIKE ignores ASCII case, so ".MP4" also matches. Dotted variant rows such as
            // "x.jpg." match none of these patterns and land in the "other" slots.
            String query1 = "SELECT count(*) FROM media_info WHERE a_path like '%.mp4'  or a_path like '%.mov';";
            String query2 = "SELECT SUM(file_size) FROM media_info WHERE a_path like '%.mp4'  or a_path like '%.mov';";
            String query3 = "SELECT count(*) FROM media_info WHERE a_path like '%.mp3'  or a_path like '%.m4a'   or a_path like '%.webp';";
            String query4 = "SELECT SUM(file_size) FROM media_info WHERE a_path like '%.mp3'  or a_path like '%.m4a'   or a_path like '%.webp';";
            String query5 = "SELECT count(*) FROM media_info WHERE a_path like '%.jpg' or a_path like '%.bmp' ;";
            String query6 = "SELECT SUM(file_size) FROM media_info WHERE a_path like '%.jpg' or a_path like '%.bmp' ;";
            String query7 = "SELECT count(*) FROM media_info;";
            String query8 = "SELECT SUM(file_size) FROM media_info WHERE file_size > 0;";
            ret_val[0] = dbsel(db, query1);
            ret_val[1] = dbsel(db, query2);
            ret_val[2] = dbsel(db, query3);
            ret_val[3] = dbsel(db, query4);
            ret_val[4] = dbsel(db, query5);
            ret_val[5] = dbsel(db, query6);
            ret_val[6] = dbsel(db, query7);
            long totalSize = dbsel(db, query8);
            ret_val[7] = totalSize;
            ret_val[8] = totalSize;
            // Other count is total minus the three groups, e.g. 10 rows with 3 video, 2 audio and
            // 4 image gives 1. Counts are rows, not files, since one file can have three rows.
            ret_val[6] -= ret_val[0];
            ret_val[6] -= ret_val[2];
            ret_val[6] -= ret_val[4];
            ret_val[7] -= ret_val[1];
            ret_val[7] -= ret_val[3];
            ret_val[7] -= ret_val[5];
        } catch (Exception e) {
            Log.e("dbhelper_err", "gen db count error:" + e.toString() + "\r\n");
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return ret_val;
    }

    /**
     * Returns [rows with i_path set, all rows]; no method in this class writes i_path.
     */
    public static long[] gendbHadBackupCount(String dirPath) {
        long[] ret_val = new long[2];
        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openDatabase(dirPath, null, SQLiteDatabase.OPEN_READONLY);
            String query1 = "SELECT count(*) from media_info where media_info.i_path NOTNULL;";
            String query2 = "SELECT count(*) FROM media_info;";
            ret_val[0] = dbsel(db, query1);
            ret_val[1] = dbsel(db, query2);
        } catch (Exception e) {
            Log.e("dbhelper_err", "gen db count error:" + e.toString() + "\r\n");
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return ret_val;
    }

    public static List<DocumentFileHelper.DocumentFileBean> getAllFileInfo(String dirPath) {
        SQLiteDatabase db = null;
        List<DocumentFileHelper.DocumentFileBean> array = new ArrayList<>();
        try {
            db = SQLiteDatabase.openDatabase(dirPath, null, SQLiteDatabase.OPEN_READONLY);
            // Only rows with i_path set are returned. A NULL file_uri makes Uri.parse throw, and
            // the catch then returns the beans read so far.
            Cursor msgCursor = db.rawQuery("select p_path,file_uri FROM media_info WHERE i_path NOT NULL;", null);
            while (msgCursor.moveToNext()) {
                DocumentFileHelper.DocumentFileBean bean = new DocumentFileHelper.DocumentFileBean(msgCursor.getString(0), Uri.parse(msgCursor.getString(1)));
                array.add(bean);
            }
            msgCursor.close();
        } catch (Exception e1) {
            Log.e("pcontrol", "getAllFileInfo error:" + Log.getStackTraceString(e1) + "\r\n");
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return array;
    }

    /**
     * Rewrites p_path prefixes in media_info so paths point into the package's data folder under a
     * sub-folder chosen by transType. The default is "wss_app/", and WB, GB and GD each add their
     * own prefix. SQL replace changes every occurrence in each row. Errors are only logged.
     */
    public static void replacePath(String dirPath, String whatsAppPackageName, String mAccTargetPath, int transType) {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(dirPath, null, SQLiteDatabase.CREATE_IF_NECESSARY|SQLiteDatabase.OPEN_READWRITE)) {
            String realOperationPath = "wss_app/"; // 替换后WhatsApp目录

            if (transType == TransType.WB.getType()) {
                realOperationPath = "wb/wss_app/";
            }
            if (transType == TransType.GB.getType()) {
                realOperationPath = "gb/wss_app/";
            }
            if (transType == TransType.GD.getType()) {
                realOperationPath = "gd/wss_app/";
            }

            // The three Android/media forms are rewritten first. None of the later "0/…",
            // "sdcard/…" or mAccTargetPath patterns occur in those paths or in their rewritten
            // form.
            String query = "update media_info set  p_path = replace(p_path,'Android/media/com.whatsapp/WhatsApp/','Android/data/" + whatsAppPackageName + "/cydalin/" + realOperationPath + "');";
            KLog.d("pcontrol", "replacePath sql:" + query);
            db.execSQL(query);

            query = "update media_info set  p_path = replace(p_path,'Android/media/com.whatsapp.w4b/WhatsApp Business/','Android/data/" + whatsAppPackageName + "/cydalin/" + realOperationPath + "');";
            db.execSQL(query);

            query = "update media_info set  p_path = replace(p_path,'Android/media/com.gbwhatsapp/GBWhatsApp/','Android/data/" + whatsAppPackageName + "/cydalin/" + realOperationPath + "');";
            db.execSQL(query);

            // Each app folder name is followed by a slash, so "0/<name>/" does not match the
            // longer folder name that shares its start.
            query = "update media_info set  p_path = replace(p_path,'0/WhatsApp/','0/Android/data/" + whatsAppPackageName + "/cydalin/" + realOperationPath + "');";
            db.execSQL(query);

            query = "update media_info set  p_path = replace(p_path,'0/WhatsApp Business/','0/Android/data/" + whatsAppPackageName + "/cydalin/" + realOperationPath + "');";
            db.execSQL(query);

            query = "update media_info set  p_path = replace(p_path,'0/GBWhatsApp/','0/Android/data/" + whatsAppPackageName + "/cydalin/" + realOperationPath + "');";
            db.execSQL(query);

            query = "update media_info set  p_path = replace(p_path,'sdcard/WhatsApp/','sdcard/Android/data/" + whatsAppPackageName + "/cydalin/" + realOperationPath + "');";
            db.execSQL(query);

            query = "update media_info set  p_path = replace(p_path,'sdcard/WhatsApp Business/','sdcard/Android/data/" + whatsAppPackageName + "/cydalin/" + realOperationPath + "');";
            db.execSQL(query);

            query = "update media_info set  p_path = replace(p_path,'sdcard/GBWhatsApp/','sdcard/Android/data/" + whatsAppPackageName + "/cydalin/" + realOperationPath + "');";
            db.execSQL(query);

            // mAccTargetPath is inlined as it is, so it must hold no single quote; the same rule
            // applies to whatsAppPackageName in every statement here.
            query = "update media_info set  p_path = replace(p_path,'" + mAccTargetPath + "/WhatsApp/','" + mAccTargetPath + "/Android/data/" + whatsAppPackageName + "/cydalin/" + realOperationPath + "');";
            db.execSQL(query);

            query = "update media_info set  p_path = replace(p_path,'" + mAccTargetPath + "/WhatsApp Business/','" + mAccTargetPath + "/Android/data/" + whatsAppPackageName + "/cydalin/" + realOperationPath + "');";
            db.execSQL(query);

            query = "update media_info set  p_path = replace(p_path,'" + mAccTargetPath + "/GBWhatsApp/','" + mAccTargetPath + "/Android/data/" + whatsAppPackageName + "/cydalin/" + realOperationPath + "');";
            db.execSQL(query);
        } catch (Exception e) {
            Log.e("pcontrol", "replacePath error:" + Log.getStackTraceString(e) + "\r\n");
        }
    }

    /**
     * Replaces every occurrence of matchPath in p_path with
     * mAccTargetPath/Android/data/<package>/…/<sub>wss_app/, where <sub> comes from transType as
     * in replacePath. The target ends with a slash, so a matchPath without a trailing slash leaves
     * a double slash before the rest of the path.
     */
    public static void replacePathByPath(String dirPath, String whatsAppPackageName, String mAccTargetPath, int transType, String matchPath) {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(dirPath, null, SQLiteDatabase.CREATE_IF_NECESSARY|SQLiteDatabase.OPEN_READWRITE)) {
            String realOperationPath = "wss_app/"; // 替换后WhatsApp目录

            if (transType == TransType.WB.getType()) {
                realOperationPath = "wb/wss_app/";
            }
            if (transType == TransType.GB.getType()) {
                realOperationPath = "gb/wss_app/";
            }
            if (transType == TransType.GD.getType()) {
                realOperationPath = "gd/wss_app/";
            }

            String fromPath = matchPath;
            String toPath = mAccTargetPath + "/Android/data/" + whatsAppPackageName + "/cydalin/" + realOperationPath;
            String query = "update media_info set  p_path = replace(p_path,'" + fromPath + "','" + toPath + "');";
            KLog.d("replacePathByPath: from->" + fromPath + " to->" + toPath);
            db.execSQL(query);
        } catch (Exception e) {
            Log.e("pcontrol", "replacePath error:" + Log.getStackTraceString(e) + "\r\n");
        }
    }


    /**
     * 获取 表sticker 信息
     */
    public static List<StickerPackageBean> searchStickerListInfo(String dirPath, String homePathName) {
        SQLiteDatabase db = null;
        List<StickerPackageBean> array = new ArrayList<>();
        try {
            // Loads every installed pack first, then runs one stickers query per pack id. A file
            // name is kept only if the file exists under homePathName.
            db = SQLiteDatabase.openDatabase(dirPath, null, SQLiteDatabase.OPEN_READWRITE);
            Cursor msgCursor = db.rawQuery("SELECT installed_id,installed_name FROM installed_sticker_packs;", null);
            while (msgCursor.moveToNext()) {
                StickerPackageBean bean = new StickerPackageBean();
                bean.stickerId = msgCursor.getString(0);
                bean.stickerName = msgCursor.getString(1);
                array.add(bean);
            }
            msgCursor.close();
            for (StickerPackageBean it : array) {
                Cursor fileCursor = db.rawQuery("SELECT plain_file_hash,file_path FROM stickers WHERE sticker_pack_id = ?", new String[]{it.stickerId});
                List<String> stickerFileList = new ArrayList<>();
                while (fileCursor.moveToNext()) {
                    String file_path = fileCursor.getString(1);
                    // file_path values without a slash are skipped. More than two segments take
                    // the last one, "a/b/c.webp" giving "c.webp". Otherwise the hash with slashes
                    // turned to dashes plus ".webp" is used, so "ab/cd" gives "ab-cd.webp".
                    if (file_path.contains("/")) {
                        String fullstickerFileName = "";
                        String[] split = file_path.split("/");
                        if (split.length > 2) {
                            fullstickerFileName = split[split.length - 1];
                        } else {
                            // A NULL hash throws here; the outer catch then returns the packs,
                            // with later packs' file lists left unset.
                            fullstickerFileName = fileCursor.getString(0).replace("/", "-") + ".webp";
                        }
                        if (!TextUtils.isEmpty(fullstickerFileName)) {
                            File fullstickerFile = new File(homePathName, fullstickerFileName);
                            if (fullstickerFile.exists()) {
                                stickerFileList.add(fullstickerFileName);
                            }
                        }
                    }
                }
                it.stickerFileList = stickerFileList;
                fileCursor.close();
            }
        } catch (Exception e1) {
            Log.e("dbhelper_err", "gen db count error:" + e1.toString() + "\r\n");
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return array;
    }

    /**
     * Counts sqlite_master entries of type table with that exact name; the name is inlined, and
     * any error gives false.
     */
    public static boolean isDbExit(SQLiteDatabase db, String tableName) {
        boolean ret_val = false;
        try {
            // 检测的 SQL 语句
            String checkTableSql = "SELECT count(*) FROM sqlite_master WHERE type='table' AND name='" + tableName + "'";
            long count = dbsel(db, checkTableSql);
            if (count > 0) {
                ret_val = true;
            } else {
                ret_val = false;
            }
        } catch (Exception e1) {
            Log.e("dbhelper_err", "gen db count error:" + e1.toString() + "\r\n");
        }
        return ret_val;
    }

    public static boolean isDbExit(String dirPath, String tableName) {
        boolean ret_val = false;
        SQLiteDatabase db = null;
        try {
            // A missing file returns false before opening, so no empty database is created; the
            // file is opened read-only.
            if (!new File(dirPath).exists()) {
                return false;
            }
            db = SQLiteDatabase.openDatabase(dirPath, null, SQLiteDatabase.OPEN_READONLY);
            // 检测的 SQL 语句
            String checkTableSql = "SELECT count(*) FROM sqlite_master WHERE type='table' AND name='" + tableName + "'";
            long count = dbsel(db, checkTableSql);
            if (count > 0) {
                ret_val = true;
            } else {
                ret_val = false;
            }
        } catch (Exception e1) {
            Log.e("dbhelper_err", "gen db count error:" + e1.toString() + "\r\n");
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return ret_val;
    }

    /**
     * One scanned file: a_path is the relative key used in the join, path the full path as
     * recorded (dotted if a dotted variant was added), and fileUri is empty when there is none.
     */
    static class MediaInfoBean {
        public String a_path;
        public String path;
        public long fileSize;
        public String fileUri;
    }

    /**
     * Depth-first collection of regular files under root; root itself is never added, even when it
     * is a file.
     */
    static List<File> listFiles(File root) {
        List<File> files = new ArrayList<File>();
        listFiles(files, root);
        return files;
    }

    /**
     * A null from listFiles (not a directory or unreadable) ends that branch without error, and
     * the order follows File.listFiles.
     */
    static void listFiles(List<File> files, File parent) {
        File[] subFiles = parent.listFiles();
        if (subFiles != null) {
            for (File child : subFiles) {
                if (child.isFile()) {
                    files.add(child);
                } else if (child.isDirectory()) {
                    listFiles(files, child);
                }
            }
        }
    }

    /**
     * Same recursive walk as listFiles, exposed publicly.
     */
    public static List<File> listFilesCount(File root) {
        List<File> files = new ArrayList<File>();
        _listFilesCount(files, root);
        return files;
    }

    static void _listFilesCount(List<File> files, File parent) {
        File[] subFiles = parent.listFiles();
        if (subFiles != null) {
            for (File child : subFiles) {
                if (child.isFile()) {
                    files.add(child);
                } else if (child.isDirectory()) {
                    _listFilesCount(files, child);
                }
            }
        }
    }

    /**
     * Sums file_size over message_media rows whose trimmed path is non-empty. The LEFT JOIN keeps
     * rows with no matching message, so the join does not reduce the sum. Returns 0 on any error.
     */
    public static long getTransferMessageFileSize(String dirPath) {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(dirPath, null, SQLiteDatabase.OPEN_READONLY)) {
            String messagesTable = "messages";
            {
                String[] tb = getUseTableNameAndColumnName(db);
                messagesTable = tb[0];
            }
            String whatsAppMsgSql = "SELECT sum(t1.file_size) from (select message_row_id as message_row_id, file_path as file_path,file_size as file_size FROM message_media where  trim(file_path) != '') t1 LEFT JOIN " + messagesTable + " m1 on  t1.message_row_id = m1._id;";
            long fileSize = dbsel(db, whatsAppMsgSql);
            db.close();
            return fileSize;
        } catch (Exception e) {
            Log.e("pcontrol", "replacePath error:" + Log.getStackTraceString(e) + "\r\n");
        }
        return 0;
    }

    /**
     * Resolves the store's message table and runs a statement over it through execSQL; nothing is
     * returned, and errors are only logged. CREATE_IF_NECESSARY creates the file if it is missing.
     */
    public static void getUserChatsList(Context context, String dirPath) {

        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(dirPath, null, SQLiteDatabase.CREATE_IF_NECESSARY|SQLiteDatabase.OPEN_READWRITE)) {

            String messagesTable = "messages";
            String mediaWaType = "media_wa_type";
            {
                String[] tb = getUseTableNameAndColumnName(db);
                messagesTable = tb[0];
                mediaWaType = tb[1];
            }

            String query = "select * from " + messagesTable + ";";
            db.execSQL(query);
        } catch (Exception e) {
            Log.e("pcontrol", "replacePath error:" + Log.getStackTraceString(e) + "\r\n");
        }
    }

    /**
     * 遍历媒体中是否包含其他媒体文件
     */
    public static boolean findIsContainOtherDirFile(String msgStorePath, boolean isBusiness) {
        SQLiteDatabase mSQLiteDatabase = null;
        long result = 0;
        try {
            mSQLiteDatabase = SQLiteDatabase.openDatabase(msgStorePath, null, SQLiteDatabase.OPEN_READONLY);
            // With isBusiness set, it counts paths containing the business folder name; otherwise
            // it counts paths under any of four standard media subfolders.
            if (isBusiness) {
                String sql = "SELECT count(*) FROM message_media WHERE file_path like '%/WhatsApp Business%';";
                result = dbsel(mSQLiteDatabase, sql);
            } else {
                String sql = "SELECT count(*) FROM message_media WHERE file_path like '%/WhatsApp Images/%'  or file_path like '%/WhatsApp Video/%' or file_path like '%/WhatsApp Voice Notes/%' or file_path like '%/WhatsApp Audio/%';";
                result = dbsel(mSQLiteDatabase, sql);
            }
        } catch (Exception e) {
            Log.e("dbhelper_err", "findIsContainOtherDirFile error:" + e.toString() + "\r\n");
        } finally {
            if (mSQLiteDatabase != null) {
                mSQLiteDatabase.close();
            }
        }
        // True when at least one path matched; open or query errors leave result at 0 and give
        // false.
        return result <= 0 ? false : true;
    }

    public static boolean isColumnExists(SQLiteDatabase database, String tableName, String columnName) {
        // 关键变量检查
        if (database == null || TextUtils.isEmpty(tableName) || TextUtils.isEmpty(columnName)) {
            return false;
        }

        Cursor cursor = null;
        try {
            // 查询表结构
            cursor = database.rawQuery("PRAGMA table_info(" + tableName + ")", null);
            if (cursor == null) {
                return false;
            }

            // 安全获取列名索引
            int nameIndex = cursor.getColumnIndex("name");
            if (nameIndex == -1) {
                return false;
            }

            // 遍历查找目标字段
            while (cursor.moveToNext()) {
                if (columnName.equalsIgnoreCase(cursor.getString(nameIndex))) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            // 关键异常日志
            KLog.e("MsgDataBaseUtils", "isColumnExists error: " + e.getMessage());
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

}
