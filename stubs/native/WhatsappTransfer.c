/*
 * Plain stand-in for libWhatsappTransfer (com.velrerio.WhatsappTransferJNI), the converter between
 * the chat app's Android and iOS database layouts, which can't be had and would outgrow all its
 * callers. It lets the callers run: each call checks that its input files exist, copies the
 * database files into the places the callers read next, appends a line to the log set by
 * WSSetLogPath, and answers 0 (or "0"), or -1 when an input is missing or a copy fails.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>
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

/* iOS message database (a) -> <b>/msgstore.db, the intermediate form that WSConvertMidToAndroid reads. */
JNIEXPORT jint JNICALL Java_com_velrerio_WhatsappTransferJNI_WSConvertIosToMid(JNIEnv *env, jobject thiz, jstring a, jstring b,
        jstring c, jstring d, jstring e, jstring f, jstring g) {
    STR(a);
    STR(b);
    char out[4096];
    mkdirs(b_s);
    snprintf(out, sizeof out, "%s/msgstore.db", b_s);
    int r = copy(a_s, out);
    REL(a);
    REL(b);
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
