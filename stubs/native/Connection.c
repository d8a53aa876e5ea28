/*
 * Stand-in for libConnection (com.connection.ConnectJNI), the link to a USB-attached iPhone, which
 * can't be had. The iPhone is a folder on this machine: <root>/<uuid>/, where root is the system
 * property connection.device.root (default "iphone"). In it:
 *   device.txt   Key=Value lines of the device's base info (DeviceName, ProductType, ...)
 *   untrusted    present while the phone has not trusted this computer (connect waits for its removal)
 *   locked       present while the phone is locked (connect waits for its removal)
 *   password     the iTunes backup password, present while backups are encrypted
 *   refused      present while the phone refuses the session (its handshake fails: connect ends in Fail)
 *   apps/<App>/  each chat app's part of the phone's backup (WhatsApp, WABusiness, WeChat, Line, Kik,
 *                Viber, FBMessenger): its chat database under its hashed name (7c/7c7f..., 72/724b...),
 *                its media; backup/ the phone's backup (messages and call logs)
 * Copies are real, file by file, with the step, progress and result callbacks of the real library;
 * a file it cannot open is handed to CopyFile_cb for Java to copy. A chat run to the iPhone makes a
 * restore packet from what the app staged and restores it onto the app's folder (see
 * socialAppAndroidToIOS2).
 */
#define _GNU_SOURCE /* nftw */
#include <jni.h>
#include <sqlite3.h>
#include <dirent.h>
#include <errno.h>
#include <ftw.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <sys/statvfs.h>
#include <unistd.h>

#define CLS "com/connection/ConnectJNI"
#define WAIT_STEPS 600 /* 100 ms each: a prompt waits up to one minute */

static volatile int cancel_connect, cancel_transfer, cancel_backup;

static void device_dir(JNIEnv *env, const char *uuid, char *out, size_t n) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID gp = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring key = (*env)->NewStringUTF(env, "connection.device.root");
    jstring val = (jstring)(*env)->CallStaticObjectMethod(env, sys, gp, key);
    const char *root = val ? (*env)->GetStringUTFChars(env, val, NULL) : "iphone";
    snprintf(out, n, "%s/%s", root, uuid);
    if (val) (*env)->ReleaseStringUTFChars(env, val, root);
}

static int exists(const char *dir, const char *name) {
    char p[4096];
    struct stat st;
    snprintf(p, sizeof p, "%s/%s", dir, name);
    return stat(p, &st) == 0;
}

static const char *app_dir(int kind) {
    switch (kind) {
        case 1: case 256: return "apps/WhatsApp";
        case 4: case 512: return "apps/WABusiness";
        case 8: return "apps/WeChat";
        case 16: return "apps/Line";
        case 32: return "apps/Kik";
        case 64: return "apps/Viber";
        case 128: return "apps/FBMessenger";
        case 1024: case 2048: return "backup";
        default: return NULL;
    }
}

/* The chat database's hashed name in an app's part of an iPhone backup. */
static const char *chat_store(int kind) {
    return kind == 4 || kind == 512 ? "72/724bd3b98b18518b455a87c1f3ac3a0d189c4466" : "7c/7c7fba66680ef796b916b067077cc246adacf01d";
}

/* True when the file is an SQLite database, whatever its name. */
static int is_db(const char *path) {
    char head[16] = "";
    FILE *f = fopen(path, "rb");
    if (!f) return 0;
    size_t n = fread(head, 1, sizeof head, f);
    fclose(f);
    return n == sizeof head && memcmp(head, "SQLite format 3", sizeof head) == 0;
}

static void call_void(JNIEnv *env, jobject thiz, const char *name, const char *sig, ...) {
    jclass cls = (*env)->GetObjectClass(env, thiz);
    jmethodID m = (*env)->GetMethodID(env, cls, name, sig);
    va_list ap;
    va_start(ap, sig);
    (*env)->CallVoidMethodV(env, thiz, m, ap);
    va_end(ap);
}

static jobject enum_value(JNIEnv *env, const char *inner, const char *name) {
    char cls_name[128], sig[140];
    snprintf(cls_name, sizeof cls_name, CLS "$%s", inner);
    snprintf(sig, sizeof sig, "L%s;", cls_name);
    jclass cls = (*env)->FindClass(env, cls_name);
    return (*env)->GetStaticObjectField(env, cls, (*env)->GetStaticFieldID(env, cls, name, sig));
}

static void backup_result(JNIEnv *env, jobject thiz, int code, const char *desc) {
    call_void(env, thiz, "BackupResult_cb", "(ILjava/lang/String;)V", code, (*env)->NewStringUTF(env, desc));
}

/* Reads Key=Value from device.txt; "" when absent. */
static void info(const char *dir, const char *key, char *out, size_t n) {
    char p[4096], line[1024];
    size_t kl = strlen(key);
    out[0] = 0;
    snprintf(p, sizeof p, "%s/device.txt", dir);
    FILE *f = fopen(p, "r");
    if (!f) return;
    while (fgets(line, sizeof line, f)) {
        if (strncmp(line, key, kl) == 0 && line[kl] == '=') {
            snprintf(out, n, "%s", line + kl + 1);
            out[strcspn(out, "\r\n")] = 0;
            break;
        }
    }
    fclose(f);
}

static int mkdirs(const char *path) {
    char p[4096];
    snprintf(p, sizeof p, "%s", path);
    for (char *s = p + 1; *s; s++) {
        if (*s == '/') {
            *s = 0;
            mkdir(p, 0755);
            *s = '/';
        }
    }
    return mkdir(p, 0755) == 0 || errno == EEXIST ? 0 : -1;
}

/* Total bytes of the files under path (that db_only keeps). */
static long long tree_size(const char *path, int db_only) {
    struct stat st;
    if (stat(path, &st) != 0) return 0;
    if (!S_ISDIR(st.st_mode)) {
        return db_only && !is_db(path) ? 0 : st.st_size;
    }
    long long total = 0;
    DIR *d = opendir(path);
    struct dirent *e;
    while (d && (e = readdir(d))) {
        if (!strcmp(e->d_name, ".") || !strcmp(e->d_name, "..")) continue;
        char p[4096];
        snprintf(p, sizeof p, "%s/%s", path, e->d_name);
        total += tree_size(p, db_only);
    }
    if (d) closedir(d);
    return total;
}

typedef struct {
    JNIEnv *env;
    jobject thiz;
    const char *progress;
    volatile int *cancel;
    int db_only, dry; /* dry: only add up the bytes to copy */
    long long done, total;
} copy_job;

/* Copies src into dst file by file, reporting progress in percent; -1 on error, -2 on cancel. */
static int copy_tree(copy_job *job, const char *src, const char *dst) {
    struct stat st;
    if (*job->cancel) return -2;
    if (stat(src, &st) != 0) return -1;
    if (job->dry) {
        job->total += tree_size(src, job->db_only);
        return 0;
    }
    if (S_ISDIR(st.st_mode)) {
        if (mkdirs(dst) != 0) return -1;
        DIR *d = opendir(src);
        struct dirent *e;
        int r = 0;
        while (r == 0 && d && (e = readdir(d))) {
            if (!strcmp(e->d_name, ".") || !strcmp(e->d_name, "..")) continue;
            char s[4096], t[4096];
            snprintf(s, sizeof s, "%s/%s", src, e->d_name);
            snprintf(t, sizeof t, "%s/%s", dst, e->d_name);
            r = copy_tree(job, s, t);
        }
        if (d) closedir(d);
        return r;
    }
    if (job->db_only && !is_db(src)) return 0;
    char parent[4096];
    snprintf(parent, sizeof parent, "%s", dst);
    if (strrchr(parent, '/')) *strrchr(parent, '/') = 0;
    mkdirs(parent);
    FILE *in = fopen(src, "rb");
    if (!in) {
        /* a file this library can't open (e.g. behind the storage access framework): Java copies it */
        call_void(job->env, job->thiz, "CopyFile_cb", "(Ljava/lang/String;Ljava/lang/String;)V",
                  (*job->env)->NewStringUTF(job->env, src), (*job->env)->NewStringUTF(job->env, dst));
        return stat(dst, &st) == 0 ? 0 : -1;
    }
    FILE *out = fopen(dst, "wb");
    if (!out) {
        if (in) fclose(in);
        if (out) fclose(out);
        return -1;
    }
    char buf[65536];
    size_t n;
    while ((n = fread(buf, 1, sizeof buf, in)) > 0) {
        if (fwrite(buf, 1, n, out) != n) break;
        job->done += n;
    }
    fclose(in);
    fclose(out);
    double p = job->total > 0 ? 100.0 * job->done / job->total : 100.0;
    call_void(job->env, job->thiz, job->progress, "(D)V", p);
    return 0;
}

JNIEXPORT void JNICALL Java_com_connection_ConnectJNI_connect(JNIEnv *env, jobject thiz, jstring juuid, jint vid, jint pid) {
    const char *uuid = (*env)->GetStringUTFChars(env, juuid, NULL);
    char dir[4096], name[256];
    device_dir(env, uuid, dir, sizeof dir);
    cancel_connect = 0;
    const char *state = "Success";
    int code = 0;
    const char *desc = "";
    call_void(env, thiz, "onStepChange", "(I)V", 0);
    if (!exists(dir, ".")) {
        state = "DeviceRemove";
        code = -1;
        desc = "device not found";
    } else {
        const char *prompts[][2] = {{"untrusted", "NeedAuth"}, {"locked", "NeedUnlock"}};
        for (int i = 0; i < 2 && code == 0; i++) {
            if (!exists(dir, prompts[i][0])) continue;
            call_void(env, thiz, "onUserInteraction", "(L" CLS "$ConnectUserInteraction;)V",
                      enum_value(env, "ConnectUserInteraction", prompts[i][1]));
            int w = 0;
            while (exists(dir, prompts[i][0]) && !cancel_connect && w++ < WAIT_STEPS) usleep(100000);
            if (cancel_connect) {
                state = "Cancel";
                code = -1004;
                desc = "user stop";
            } else if (exists(dir, prompts[i][0])) {
                state = "Timeout";
                code = -2;
                desc = prompts[i][1];
            }
        }
        if (code == 0 && exists(dir, "refused")) {
            state = "Fail";
            code = -3;
            desc = "session refused";
        }
        if (code == 0) {
            for (int step = 7; step <= 14; step++) call_void(env, thiz, "onStepChange", "(I)V", step);
        }
    }
    info(dir, "DeviceName", name, sizeof name);
    jclass cls = (*env)->FindClass(env, CLS);
    jclass idc = (*env)->FindClass(env, CLS "$ID");
    jobject id = (*env)->NewObject(env, idc, (*env)->GetMethodID(env, idc, "<init>", "(L" CLS ";ILjava/lang/String;)V"),
                                   thiz, 1, juuid);
    jclass nodec = (*env)->FindClass(env, CLS "$Node");
    jobject node = (*env)->NewObject(env, nodec, (*env)->GetMethodID(env, nodec, "<init>",
            "(L" CLS ";L" CLS "$MobilePlatform;IIL" CLS "$ID;Ljava/lang/String;L" CLS "$ConnectType;L" CLS "$DeviceMode;)V"),
            thiz, enum_value(env, "MobilePlatform", "IOS"), vid, pid, id, (*env)->NewStringUTF(env, name),
            enum_value(env, "ConnectType", "USB"), enum_value(env, "DeviceMode", "Normal"));
    jclass errc = (*env)->FindClass(env, CLS "$IError");
    jobject err = (*env)->NewObject(env, errc, (*env)->GetMethodID(env, errc, "<init>", "(L" CLS ";ILjava/lang/String;)V"),
                                    thiz, code, (*env)->NewStringUTF(env, desc));
    jclass resc = (*env)->FindClass(env, CLS "$ConnectResult");
    jobject res = (*env)->NewObject(env, resc, (*env)->GetMethodID(env, resc, "<init>",
            "(L" CLS ";L" CLS "$State;L" CLS "$Node;L" CLS "$IError;)V"),
            thiz, enum_value(env, "State", state), node, err);
    (void)cls;
    call_void(env, thiz, "onConnectResult", "(L" CLS "$ConnectResult;)V", res);
    (*env)->ReleaseStringUTFChars(env, juuid, uuid);
}

JNIEXPORT void JNICALL Java_com_connection_ConnectJNI_cancelconnect(JNIEnv *env, jobject thiz, jstring uuid, jint vid, jint pid) {
    cancel_connect = 1;
}

JNIEXPORT jboolean JNICALL Java_com_connection_ConnectJNI_isNeedPwd(JNIEnv *env, jobject thiz, jstring juuid, jint id) {
    const char *uuid = (*env)->GetStringUTFChars(env, juuid, NULL);
    char dir[4096];
    device_dir(env, uuid, dir, sizeof dir);
    (*env)->ReleaseStringUTFChars(env, juuid, uuid);
    return exists(dir, "password") ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_connection_ConnectJNI_disablePwd(JNIEnv *env, jobject thiz, jstring juuid, jint id, jstring jpwd) {
    const char *uuid = (*env)->GetStringUTFChars(env, juuid, NULL);
    const char *pwd = (*env)->GetStringUTFChars(env, jpwd, NULL);
    char dir[4096], p[4096], stored[256] = "";
    device_dir(env, uuid, dir, sizeof dir);
    snprintf(p, sizeof p, "%s/password", dir);
    jboolean ok = JNI_TRUE;
    FILE *f = fopen(p, "r");
    if (f) {
        if (!fgets(stored, sizeof stored, f)) stored[0] = 0;
        fclose(f);
        stored[strcspn(stored, "\r\n")] = 0;
        ok = strcmp(stored, pwd) == 0 && unlink(p) == 0 ? JNI_TRUE : JNI_FALSE;
    }
    (*env)->ReleaseStringUTFChars(env, juuid, uuid);
    (*env)->ReleaseStringUTFChars(env, jpwd, pwd);
    return ok;
}

/* Clears the backup password (as a reset of the phone's settings would) and logs it in logDir. */
JNIEXPORT void JNICALL Java_com_connection_ConnectJNI_cleaniTunesBackupPassowrd(JNIEnv *env, jobject thiz, jstring juuid, jint id, jstring jlog) {
    const char *uuid = (*env)->GetStringUTFChars(env, juuid, NULL);
    const char *log = (*env)->GetStringUTFChars(env, jlog, NULL);
    char dir[4096], p[4096];
    device_dir(env, uuid, dir, sizeof dir);
    if (!exists(dir, ".")) {
        backup_result(env, thiz, 16, "Session disconnected");
    } else {
        snprintf(p, sizeof p, "%s/password", dir);
        unlink(p);
        mkdirs(log);
        snprintf(p, sizeof p, "%s/connection.log", log);
        FILE *f = fopen(p, "a");
        if (f) {
            fprintf(f, "backup password of %s cleared\n", uuid);
            fclose(f);
        }
        backup_result(env, thiz, 0, uuid);
    }
    (*env)->ReleaseStringUTFChars(env, juuid, uuid);
    (*env)->ReleaseStringUTFChars(env, jlog, log);
}

JNIEXPORT jboolean JNICALL Java_com_connection_ConnectJNI_socialAppIOSBackupToAndroid(JNIEnv *env, jobject thiz, jstring juuid, jint id,
        jstring jbackup, jstring jlog, jint kind) {
    const char *uuid = (*env)->GetStringUTFChars(env, juuid, NULL);
    const char *backup = (*env)->GetStringUTFChars(env, jbackup, NULL);
    char dir[4096], src[4096], dst[4096];
    const char *app = app_dir(kind);
    int db_only = kind == 256 || kind == 512;
    int r;
    cancel_backup = 0;
    device_dir(env, uuid, dir, sizeof dir);
    snprintf(src, sizeof src, "%s/%s", dir, app ? app : "");
    snprintf(dst, sizeof dst, "%s/%s", backup, uuid);
    if (!exists(dir, ".")) {
        backup_result(env, thiz, 16, "Session disconnected");
        r = -1;
    } else if (exists(dir, "password") && !db_only) {
        backup_result(env, thiz, 259, "backup is encrypted");
        r = -1;
    } else if (!app || !exists(src, ".")) {
        backup_result(env, thiz, 6, "app not on the device");
        r = -1;
    } else {
        copy_job job = {env, thiz, "Backupprogress_cb", &cancel_backup, db_only, 0, 0, tree_size(src, db_only)};
        r = copy_tree(&job, src, dst);
        if (r == -2) backup_result(env, thiz, -1004, "user stop");
        else if (r != 0) backup_result(env, thiz, 272, dst);
        else backup_result(env, thiz, 0, uuid);
    }
    (*env)->ReleaseStringUTFChars(env, juuid, uuid);
    (*env)->ReleaseStringUTFChars(env, jbackup, backup);
    return r == 0 ? JNI_TRUE : JNI_FALSE;
}

static int remove_entry(const char *path, const struct stat *st, int flag, struct FTW *ftw) {
    return remove(path);
}

/*
 * Into the packet, the media of the messages that the chosen store keeps, as the app's media list
 * pairs them: media_and_messages_info names each message's file, media_info where it is read (p_path)
 * and its path in the app's folder (a_path). A listed file that is gone is left out; no list, no media.
 */
static int copy_media(copy_job *job, const char *staged, const char *packet) {
    char p[4096], sql[512];
    sqlite3 *db;
    char **rows = NULL;
    int n = 0, r = -1;
    struct stat st;
    if (!exists(staged, "Databases/ws_app.db")) return 0;
    snprintf(p, sizeof p, "%s/Databases/ws_app.db", staged);
    sqlite3_open_v2(p, &db, SQLITE_OPEN_READONLY, NULL);
    snprintf(p, sizeof p, "%s/Databases/msgstore.db", staged);
    char *attach = sqlite3_mprintf("ATTACH %Q AS chosen", p);
    if (sqlite3_exec(db, attach, NULL, NULL, NULL) == SQLITE_OK) {
        for (int t = 0; t < 2 && r != 0; t++) { /* the store's message table: message, or messages in older ones */
            snprintf(sql, sizeof sql, "SELECT DISTINCT i.p_path, i.a_path FROM media_info i, media_and_messages_info m"
                     " WHERE m.message_id IN (SELECT _id FROM chosen.%s) AND i.a_path <> ''"
                     " AND substr(m.file_path, -length(i.a_path) - 1) = '/' || i.a_path", t ? "messages" : "message");
            r = sqlite3_get_table(db, sql, &rows, &n, NULL, NULL) == SQLITE_OK ? 0 : -1;
        }
    }
    sqlite3_free(attach);
    for (int i = 1; r == 0 && i <= n; i++) {
        snprintf(p, sizeof p, "%s/%s", packet, rows[2 * i + 1]);
        if (stat(rows[2 * i], &st) == 0) r = copy_tree(job, rows[2 * i], p);
    }
    sqlite3_free_table(rows);
    sqlite3_close(db);
    return r;
}

/*
 * Into the packet, the rest of what the app staged: the files beside Databases/ (the contacts) and in
 * it (stickers, wallpapers, chat settings), less the store and media list read above and the chat
 * app's own encrypted backup (*.crypt*), which holds every message.
 */
static int copy_staged(copy_job *job, const char *dir, const char *packet, const char *uuid) {
    DIR *d = opendir(dir);
    struct dirent *e;
    int r = 0;
    while (r == 0 && d && (e = readdir(d))) {
        const char *n = e->d_name;
        if (!strcmp(n, ".") || !strcmp(n, "..") || !strcmp(n, uuid) || !strcmp(n, "msgstore.db") || !strcmp(n, "ws_app.db")
            || strstr(n, ".crypt")) continue;
        char s[4096], t[4096];
        snprintf(s, sizeof s, "%s/%s", dir, n);
        snprintf(t, sizeof t, "%s/%s", packet, n);
        r = strcmp(n, "Databases") ? copy_tree(job, s, t) : copy_staged(job, s, packet, uuid);
    }
    if (d) closedir(d);
    return r;
}

static void write_text(const char *dir, const char *name, const char *text) {
    char p[4096];
    snprintf(p, sizeof p, "%s/%s", dir, name);
    FILE *f = fopen(p, "w");
    if (f) {
        fputs(text, f);
        fclose(f);
    }
}

/* One step of a chat run to the iPhone (see socialAppAndroidToIOS2); with job->dry it only adds up its bytes. */
static int run_step(copy_job *job, int step, int kind, const char *dir, const char *app, const char *staged, const char *uuid) {
    char packet[4096], p[4096], q[4096], name[256];
    int r;
    snprintf(packet, sizeof packet, "%s/%s", staged, uuid);
    switch (step) {
        case 1:
            return 0;
        case 2:
            snprintf(p, sizeof p, "%s/Databases/msgstore.db", staged);
            snprintf(q, sizeof q, "%s/%s", packet, chat_store(kind));
            return copy_tree(job, p, q);
        case 3:
            r = copy_media(job, staged, packet);
            if (r == 0) r = copy_staged(job, staged, packet, uuid);
            if (r == 0 && !job->dry) {
                info(dir, "DeviceName", name, sizeof name);
                snprintf(p, sizeof p, "<plist version=\"1.0\"><dict><key>Device Name</key><string>%s</string>"
                         "<key>Target Identifier</key><string>%s</string></dict></plist>\n", name, uuid);
                write_text(packet, "Info.plist", p);
                write_text(packet, "Manifest.plist", "<plist version=\"1.0\"><dict><key>IsEncrypted</key><false/></dict></plist>\n");
                write_text(packet, "Status.plist", "<plist version=\"1.0\"><dict><key>SnapshotState</key><string>finished</string></dict></plist>\n");
                sqlite3 *db;
                snprintf(p, sizeof p, "%s/Manifest.db", packet);
                sqlite3_open(p, &db);
                r = sqlite3_exec(db, "CREATE TABLE IF NOT EXISTS Files (fileID TEXT PRIMARY KEY, domain TEXT, relativePath TEXT)",
                                 NULL, NULL, NULL) == SQLITE_OK ? 0 : -1;
                sqlite3_close(db);
            }
            return r;
        case 4:
            snprintf(p, sizeof p, "%s/%s", dir, app);
            if (!exists(packet, ".")) return -1;
            if (!job->dry) nftw(p, remove_entry, 16, FTW_DEPTH | FTW_PHYS);
            return copy_tree(job, packet, p);
        default:
            return -1;
    }
}

/*
 * A chat run to the iPhone, step by step. dst is the folder where the app staged the user's choice
 * (Databases/msgstore.db the chosen store, Databases/ws_app.db the media list, which names where each
 * file is read, the contacts beside them); the restore packet is made in dst/<uuid>/:
 * 1 checks the iPhone; 2 puts the chosen store in the packet as the app's chat database; 3 adds the
 * media of the kept messages, the rest of the staged data and the backup's manifest; 4 restores the
 * packet onto the app's folder on the iPhone, in place of what it held.
 */
JNIEXPORT jboolean JNICALL Java_com_connection_ConnectJNI_socialAppAndroidToIOS2(JNIEnv *env, jobject thiz, jstring juuid, jint id,
        jstring jsrc, jstring jdst, jint kind, jstring jlog, jlong size, jint step) {
    const char *uuid = (*env)->GetStringUTFChars(env, juuid, NULL);
    const char *staged = (*env)->GetStringUTFChars(env, jdst, NULL);
    char dir[4096];
    const char *app = app_dir(kind);
    int r = -1;
    cancel_transfer = 0;
    device_dir(env, uuid, dir, sizeof dir);
    copy_job job = {env, thiz, "progress_cb", &cancel_transfer, 0, 1, 0, 0};
    if (app && exists(dir, ".")) {
        r = run_step(&job, step, kind, dir, app, staged, uuid);
        job.dry = 0;
        if (r == 0) r = run_step(&job, step, kind, dir, app, staged, uuid);
        if (r == 0 && cancel_transfer) r = -2;
    }
    call_void(env, thiz, "transferStep", "(II)V", step, r);
    (*env)->ReleaseStringUTFChars(env, juuid, uuid);
    (*env)->ReleaseStringUTFChars(env, jdst, staged);
    return r == 0 ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jobject JNICALL Java_com_connection_ConnectJNI_getBaseInfo(JNIEnv *env, jobject thiz, jstring juuid, jint id) {
    const char *uuid = (*env)->GetStringUTFChars(env, juuid, NULL);
    char dir[4096];
    device_dir(env, uuid, dir, sizeof dir);
    (*env)->ReleaseStringUTFChars(env, juuid, uuid);
    struct statvfs vfs;
    if (!exists(dir, ".") || statvfs(dir, &vfs) != 0) return NULL;
    const char *skeys[] = {"BasebandVersion", "BuildVersion", "DeviceClass", "DeviceColor", "DeviceName", "HardwareModel",
                           "ProductName", "ProductType", "ProductVersion", "UniqueDeviceID", "WiFiAddress", "SerialNumber",
                           "IMEI", "Language", "Locale"};
    jstring s[15];
    char v[256];
    for (int i = 0; i < 15; i++) {
        info(dir, skeys[i], v, sizeof v);
        s[i] = (*env)->NewStringUTF(env, v);
    }
    info(dir, "BoardId", v, sizeof v);
    int board = atoi(v);
    info(dir, "ChipID", v, sizeof v);
    int chip = atoi(v);
    info(dir, "UniqueChipID", v, sizeof v);
    long long ecid = atoll(v);
    jlong total = (jlong)vfs.f_blocks * vfs.f_frsize, avail = (jlong)vfs.f_bavail * vfs.f_frsize;
    jclass c = (*env)->FindClass(env, CLS "$BaseInfo");
    jmethodID init = (*env)->GetMethodID(env, c, "<init>",
        "(L" CLS ";Ljava/lang/String;ILjava/lang/String;ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;"
        "ZLjava/lang/String;Ljava/lang/String;Ljava/lang/String;JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;"
        "Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;JJJJJ)V");
    return (*env)->NewObject(env, c, init, thiz, s[0], board, s[1], chip, s[2], s[3], s[4], s[5], JNI_TRUE, s[6], s[7], s[8],
                             (jlong)ecid, s[9], s[10], s[11], s[12], s[13], s[14], (jlong)0, total, total, avail, total - avail);
}

JNIEXPORT void JNICALL Java_com_connection_ConnectJNI_cancelTransfer(JNIEnv *env, jobject thiz) {
    cancel_transfer = 1;
}

JNIEXPORT void JNICALL Java_com_connection_ConnectJNI_cancelBackup(JNIEnv *env, jobject thiz) {
    cancel_backup = 1;
}
