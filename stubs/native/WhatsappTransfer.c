/*
 * Plain stand-in for libWhatsappTransfer (com.velrerio.WhatsappTransferJNI), the converter between
 * the chat app's Android and iOS database layouts, which can't be had and would outgrow all its
 * callers. It lets the callers run: each call checks that its input files exist, copies the
 * database files into the places the callers read next, appends a line to the log set by
 * WSSetLogPath, and answers 0 (or "0"), or -1 when an input is missing or a copy fails. From an
 * iPhone backup it also lists the chat app's media (read from the backup's Manifest.db with
 * SQLite) in the file map that the app's own media copy reads.
 */
#include <jni.h>
#include <sqlite3.h>
#include <stdio.h>
#include <string.h>
#include <strings.h>
#include <sys/stat.h>

static char log_path[4096];

static void mkdirs(const char *path) {
    char p[4096];
    snprintf(p, sizeof p, "%s", path);
    for (char *s = p + 1; *s; s++) {
        if (*s == '/') {
            *s = 0;
            mkdir(p, 0755);
            *s = '/';
        }
    }
    mkdir(p, 0755);
}

static void log_line(const char *what, int result) {
    if (!log_path[0]) return;
    char dir[4096];
    snprintf(dir, sizeof dir, "%s", log_path);
    char *slash = strrchr(dir, '/');
    if (slash) {
        *slash = 0;
        mkdirs(dir);
    }
    FILE *f = fopen(log_path, "a");
    if (f) {
        fprintf(f, "%s: %d\n", what, result);
        fclose(f);
    }
}

static int is_file(const char *path) {
    struct stat st;
    return stat(path, &st) == 0 && S_ISREG(st.st_mode);
}

static int copy(const char *src, const char *dst) {
    if (!strcmp(src, dst)) return is_file(src) ? 0 : -1;
    FILE *in = fopen(src, "rb");
    if (!in) return -1;
    FILE *out = fopen(dst, "wb");
    if (!out) {
        fclose(in);
        return -1;
    }
    char buf[65536];
    size_t n;
    int r = 0;
    while ((n = fread(buf, 1, sizeof buf, in)) > 0)
        if (fwrite(buf, 1, n, out) != n) r = -1;
    fclose(in);
    fclose(out);
    return r;
}

#define STR(j) const char *j##_s = (*env)->GetStringUTFChars(env, j, NULL)
#define REL(j) (*env)->ReleaseStringUTFChars(env, j, j##_s)

static jstring code(JNIEnv *env, const char *what, int r) {
    char s[16];
    log_line(what, r);
    snprintf(s, sizeof s, "%d", r);
    return (*env)->NewStringUTF(env, s);
}

JNIEXPORT void JNICALL Java_com_velrerio_WhatsappTransferJNI_WSSetLogPath(JNIEnv *env, jobject thiz, jstring path) {
    STR(path);
    snprintf(log_path, sizeof log_path, "%s", path_s);
    REL(path);
}

static const char *sep(const char *dir) {
    size_t n = strlen(dir);
    return n && dir[n - 1] == '/' ? "" : "/";
}

/* The Android media folder of a file, by its extension. */
static const char *media_folder(const char *name) {
    const char *dot = strrchr(name, '.');
    char e[16];
    snprintf(e, sizeof e, " %.10s ", dot ? dot + 1 : "");
    for (char *c = e; *c; c++) *c = (char)(*c >= 'A' && *c <= 'Z' ? *c + 32 : *c);
    if (strstr(" jpg jpeg png heic gif ", e)) return "Images";
    if (strstr(" mp4 mov 3gp ", e)) return "Video";
    if (strstr(" opus ", e)) return "Voice Notes";
    if (strstr(" m4a mp3 aac caf wav ", e)) return "Audio";
    if (strstr(" webp ", e)) return "Stickers";
    return "Documents";
}

/* The chat app's media in the iPhone backup (listed in <backup>/Manifest.db, each kept as <backup>/<xx>/<fileID>)
 * -> <folder of android_db>/file_map.db, rows (ios_path, android_path) with the Android path under media/Media/.
 * A backup with no such list has no media: no map. */
static int write_file_map(const char *backup, const char *media, const char *android_db) {
    char p[4096], ios[4096], dst[4096];
    sqlite3 *in = NULL, *out = NULL;
    sqlite3_stmt *q = NULL, *ins = NULL;
    snprintf(p, sizeof p, "%s%sManifest.db", backup, sep(backup));
    int r = 0;
    if (sqlite3_open_v2(p, &in, SQLITE_OPEN_READONLY, NULL) == SQLITE_OK && sqlite3_prepare_v2(in,
            "SELECT fileID, domain, relativePath FROM Files WHERE flags = 1 AND relativePath LIKE 'Message/Media/%/%'",
            -1, &q, NULL) == SQLITE_OK) {
        const char *slash = strrchr(android_db, '/');
        snprintf(p, sizeof p, "%.*sfile_map.db", slash ? (int)(slash + 1 - android_db) : 0, android_db);
        remove(p);
        r = sqlite3_open(p, &out) == SQLITE_OK
            && sqlite3_exec(out, "CREATE TABLE file_map (ios_path TEXT, android_path TEXT); BEGIN", NULL, NULL, NULL) == SQLITE_OK
            && sqlite3_prepare_v2(out, "INSERT INTO file_map VALUES (?, ?)", -1, &ins, NULL) == SQLITE_OK ? 0 : -1;
        while (r == 0 && sqlite3_step(q) == SQLITE_ROW) {
            const char *id = (const char *)sqlite3_column_text(q, 0), *domain = (const char *)sqlite3_column_text(q, 1);
            const char *name = strrchr((const char *)sqlite3_column_text(q, 2), '/') + 1;
            snprintf(ios, sizeof ios, "%s%s%.2s/%s", backup, sep(backup), id, id);
            snprintf(dst, sizeof dst, "%s%sMedia/%s %s/%s", media, sep(media),
                     domain && strstr(domain, "WhatsAppSMB") ? "WhatsApp Business" : "WhatsApp", media_folder(name), name);
            sqlite3_bind_text(ins, 1, ios, -1, SQLITE_TRANSIENT);
            sqlite3_bind_text(ins, 2, dst, -1, SQLITE_TRANSIENT);
            if (sqlite3_step(ins) != SQLITE_DONE) r = -1;
            sqlite3_reset(ins);
        }
        if (r == 0 && sqlite3_exec(out, "COMMIT", NULL, NULL, NULL) != SQLITE_OK) r = -1;
    }
    sqlite3_finalize(q);
    sqlite3_finalize(ins);
    sqlite3_close(in);
    sqlite3_close(out);
    return r;
}

/* iOS message database (a) -> <b>/msgstore.db, the intermediate form that WSConvertMidToAndroid reads; the media of
 * the backup (c) under the media folder (f) -> the file map beside the Android database (g). */
JNIEXPORT jint JNICALL Java_com_velrerio_WhatsappTransferJNI_WSConvertIosToMid(JNIEnv *env, jobject thiz, jstring a, jstring b,
        jstring c, jstring d, jstring e, jstring f, jstring g) {
    STR(a);
    STR(b);
    STR(c);
    STR(f);
    STR(g);
    char out[4096];
    mkdirs(b_s);
    snprintf(out, sizeof out, "%s/msgstore.db", b_s);
    int r = copy(a_s, out);
    if (r == 0) r = write_file_map(c_s, f_s, g_s);
    REL(a);
    REL(b);
    REL(c);
    REL(f);
    REL(g);
    log_line("WSConvertIosToMid", r);
    return r;
}

/* intermediate msgstore.db (b) -> the Android database (c). */
JNIEXPORT jint JNICALL Java_com_velrerio_WhatsappTransferJNI_WSConvertMidToAndroid(JNIEnv *env, jobject thiz, jstring a, jstring b, jstring c) {
    STR(b);
    STR(c);
    int r = copy(b_s, c_s);
    REL(b);
    REL(c);
    log_line("WSConvertMidToAndroid", r);
    return r;
}

/* <c>/Databases/{msgstore,ws_app}.db -> <b>/{ChatStorage.sqlite,ws_app.db}. */
JNIEXPORT jstring JNICALL Java_com_velrerio_WhatsappTransferJNI_WSConvertAndroidToIos(JNIEnv *env, jobject thiz, jstring a, jstring b,
        jstring c, jboolean incremental, jboolean backup) {
    STR(b);
    STR(c);
    char src[4096], dst[4096];
    mkdirs(b_s);
    snprintf(src, sizeof src, "%s/Databases/msgstore.db", c_s);
    snprintf(dst, sizeof dst, "%s/ChatStorage.sqlite", b_s);
    int r = copy(src, dst);
    snprintf(src, sizeof src, "%s/Databases/ws_app.db", c_s);
    snprintf(dst, sizeof dst, "%s/ws_app.db", b_s);
    if (r == 0 && is_file(src)) r = copy(src, dst);
    REL(b);
    REL(c);
    return code(env, "WSConvertAndroidToIos", r);
}

/* The labels keep the target: the opened copy (b) is written back to the target (c). */
JNIEXPORT jstring JNICALL Java_com_velrerio_WhatsappTransferJNI_A2IConvertLablesKeepTarget(JNIEnv *env, jobject thiz, jstring a, jstring b,
        jstring c, jstring d) {
    STR(a);
    STR(b);
    STR(c);
    int r = is_file(a_s) ? copy(b_s, c_s) : -1;
    REL(a);
    REL(b);
    REL(c);
    return code(env, "A2IConvertLablesKeepTarget", r);
}

JNIEXPORT jstring JNICALL Java_com_velrerio_WhatsappTransferJNI_MergeIosDB(JNIEnv *env, jobject thiz, jstring a, jstring b) {
    STR(a);
    STR(b);
    int r = is_file(a_s) && is_file(b_s) ? 0 : -1;
    REL(a);
    REL(b);
    return code(env, "MergeIosDB", r);
}

/* Android database (a) and its settings database (b) -> the iOS database (c). */
JNIEXPORT jstring JNICALL Java_com_velrerio_WhatsappTransferJNI_dbAnd2Iosset(JNIEnv *env, jobject thiz, jstring a, jstring b, jstring c,
        jstring d, jstring e, jstring f) {
    STR(a);
    STR(b);
    STR(c);
    int r = is_file(b_s) ? copy(a_s, c_s) : -1;
    REL(a);
    REL(b);
    REL(c);
    return code(env, "dbAnd2Iosset", r);
}
