/*
 * Stand-in for the native bridge to Google sign-in and Drive (a sign-in service and a server).
 * The Drive is a folder on this machine, -Dgdrive.root (default <tmpdir>/gdrive):
 *   <root>/<email>/password          the account's password
 *   <root>/<email>/two-step          present while a 2-step verification waits (delete it to approve)
 *   <root>/<email>/backups/<phone>/   one chat backup (files/Databases/msgstore.db.crypt14|15 ...);
 *                                    "encrypted" in it marks an end-to-end encrypted backup
 * user.json ({email, password}) is written by the caller; login adds its loginToken. The backup
 * list writes waBackup.json and, beside it, db.sqlite (table backData: filename, phone, sizeBytes);
 * a download copies <phone>/ into the given download folder.
 */
package com.googlecloudapi;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class gcloudJNI {
    public static final int TWO_STEP = -7;
    public static final int OTHER_ERROR = -1;
    public static final int WRONG_PASSWORD = -2;
    public static final int TOKEN_FAILED = -3;

    public static File driveRoot() {
        return new File(System.getProperty("gdrive.root",
                new File(System.getProperty("java.io.tmpdir"), "gdrive").getPath()));
    }

    private static JSONObject read(String path) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
    }

    private static String text(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
    }

    private static File account(JSONObject user) {
        return new File(driveRoot(), user.optString("email"));
    }

    public int LoginGoogleCloudwc(String userJson) {
        try {
            JSONObject user = read(userJson);
            File account = account(user);
            if (!new File(account, "password").isFile()) return OTHER_ERROR;
            if (!text(new File(account, "password")).equals(user.optString("password"))) return WRONG_PASSWORD;
            if (new File(account, "two-step").exists()) return TWO_STEP;
            String token = UUID.randomUUID().toString();
            Files.write(new File(account, "token").toPath(), token.getBytes(StandardCharsets.UTF_8));
            user.put("loginToken", token);
            Files.write(new File(userJson).toPath(), user.toString().getBytes(StandardCharsets.UTF_8));
            return 0;
        } catch (Exception e) {
            return OTHER_ERROR;
        }
    }

    public int Judge2StepAuth(String userJson) {
        try {
            return new File(account(read(userJson)), "two-step").exists() ? TWO_STEP : 0;
        } catch (Exception e) {
            return OTHER_ERROR;
        }
    }

    public int AccessWhatsappGooglewc(String userJson) {
        try {
            JSONObject user = read(userJson);
            File token = new File(account(user), "token");
            return token.isFile() && text(token).equals(user.optString("loginToken")) ? 0 : TOKEN_FAILED;
        } catch (Exception e) {
            return TOKEN_FAILED;
        }
    }

    private static long size(File file) {
        if (file.isFile()) return file.length();
        long sum = 0;
        File[] children = file.listFiles();
        if (children != null) for (File child : children) sum += size(child);
        return sum;
    }

    private static File cryptFile(File phone) {
        File crypt14 = new File(phone, "files/Databases/msgstore.db.crypt14");
        return crypt14.isFile() ? crypt14 : new File(phone, "files/Databases/msgstore.db.crypt15");
    }

    public int GetWhatsappBackupjson(String userJson, String backupJsonPath) {
        int access = AccessWhatsappGooglewc(userJson);
        if (access != 0) return access;
        File out = new File(backupJsonPath);
        out.getParentFile().mkdirs();
        File dbFile = new File(out.getParentFile(), "db.sqlite");
        dbFile.delete();
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile, null)) {
            db.execSQL("create table backData(filename text, phone text, sizeBytes text)");
            File[] phones = new File(account(read(userJson)), "backups").listFiles(File::isDirectory);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'000Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            JSONArray backups = new JSONArray();
            if (phones != null) for (File phone : phones) {
                File crypt = cryptFile(phone);
                ContentValues row = new ContentValues();
                row.put("filename", crypt.getName());
                row.put("phone", phone.getName());
                row.put("sizeBytes", String.valueOf(crypt.length()));
                db.insert("backData", null, row);
                JSONObject metadata = new JSONObject().put("encryptedBackupEnabled",
                        new File(phone, "encrypted").exists()).put("chatdbSize", crypt.length());
                backups.put(new JSONObject().put("name", "backups/" + phone.getName())
                        .put("sizeBytes", String.valueOf(size(phone)))
                        .put("updateTime", format.format(new Date(phone.lastModified())))
                        .put("metadata", metadata));
            }
            Files.write(out.toPath(), new JSONObject().put("backups", backups).toString()
                    .getBytes(StandardCharsets.UTF_8));
            return 0;
        } catch (Exception e) {
            return OTHER_ERROR;
        }
    }

    private volatile boolean cancelled;

    private boolean copy(File from, File to) throws Exception {
        if (cancelled) return false;
        if (from.isFile()) {
            Files.copy(from.toPath(), to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            return true;
        }
        to.mkdirs();
        File[] children = from.listFiles();
        if (children != null) for (File child : children) if (!copy(child, new File(to, child.getName()))) return false;
        return true;
    }

    /** Downloads the backup of one phone into downloadPath/<phone>/. */
    public int DownloadNumberWhatsappGoogle(String userJson, String phone, String downloadPath) {
        cancelled = false;
        int access = AccessWhatsappGooglewc(userJson);
        if (access != 0) return access;
        try {
            File backup = new File(account(read(userJson)), "backups/" + phone);
            if (!backup.isDirectory()) return OTHER_ERROR;
            return copy(backup, new File(downloadPath, phone)) ? 0 : OTHER_ERROR;
        } catch (Exception e) {
            return OTHER_ERROR;
        }
    }

    public int CancelDownloadNumberWhatsappGoogle() {
        cancelled = true;
        return 0;
    }
}
