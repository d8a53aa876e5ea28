/*
 * Stand-in for libwacrypt (com.cydalin.wacrypt.Native), the crypt15 encrypter, which can't be
 * had. It writes the stand-in backup layout that the getkey stand-in (stubs/java/com/cydalin/getkey)
 * reads: "WACRYPT", version '5', phone suffix "00", an 8-byte key check, then the database XOR-ed
 * with a keystream drawn from the 32-byte key (given as 64 hex digits), and reports progress to the
 * listener, which may stop it. Errors: 0 none, 1 bad key, 2 stopped, 3 read, 4 write.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <string.h>
#include <sys/stat.h>

static const char *errors[] = {"ok", "bad key", "stopped by listener", "cannot read database", "cannot write backup"};

JNIEXPORT jlong JNICALL Java_com_cydalin_wacrypt_Native_init(JNIEnv *env, jclass cls, jstring usr) {
    return 0;
}

JNIEXPORT jstring JNICALL Java_com_cydalin_wacrypt_Native_errorToString(JNIEnv *env, jclass cls, jlong error) {
    return (*env)->NewStringUTF(env, error >= 0 && error <= 4 ? errors[error] : "unknown");
}

static jlong encrypt(JNIEnv *env, const char *hex, const char *db, const char *out_path, jobject listener) {
    uint8_t key[32];
    if (strlen(hex) != 64) return 1;
    for (int i = 0; i < 32; i++) {
        unsigned v;
        if (sscanf(hex + 2 * i, "%2x", &v) != 1) return 1;
        key[i] = (uint8_t)v;
    }
    uint64_t x = 0xcbf29ce484222325ULL;
    for (int i = 0; i < 32; i++) {
        x ^= key[i];
        x *= 0x100000001b3ULL;
    }
    if (x == 0) x = 1;
    uint64_t check = x ^ 0x5741435259505421ULL;
    struct stat st;
    FILE *in = fopen(db, "rb");
    if (!in || fstat(fileno(in), &st) != 0) {
        if (in) fclose(in);
        return 3;
    }
    FILE *out = fopen(out_path, "wb");
    if (!out) {
        fclose(in);
        return 4;
    }
    uint8_t header[18] = {'W', 'A', 'C', 'R', 'Y', 'P', 'T', '5', '0', '0'};
    for (int i = 0; i < 8; i++) header[10 + i] = (uint8_t)(check >> (56 - 8 * i));
    fwrite(header, 1, sizeof header, out);
    jclass lc = (*env)->GetObjectClass(env, listener);
    jmethodID on = (*env)->GetMethodID(env, lc, "onProgress", "(JJ)Z");
    uint8_t buf[65536];
    size_t n;
    jlong done = 0, err = 0;
    while (err == 0 && (n = fread(buf, 1, sizeof buf, in)) > 0) {
        for (size_t i = 0; i < n; i++) {
            x ^= x >> 12;
            x ^= x << 25;
            x ^= x >> 27;
            buf[i] ^= (uint8_t)((x * 0x2545F4914F6CDD1DULL) >> 56);
        }
        if (fwrite(buf, 1, n, out) != n) err = 4;
        done += n;
        if (err == 0 && !(*env)->CallBooleanMethod(env, listener, on, done, (jlong)st.st_size)) err = 2;
    }
    fclose(in);
    fclose(out);
    if (err) remove(out_path);
    return err;
}

JNIEXPORT jlong JNICALL Java_com_cydalin_wacrypt_Native_encryptCrypt15(JNIEnv *env, jclass cls, jstring jkey, jstring jdb,
        jstring jout, jobject listener) {
    const char *key = (*env)->GetStringUTFChars(env, jkey, NULL);
    const char *db = (*env)->GetStringUTFChars(env, jdb, NULL);
    const char *out = (*env)->GetStringUTFChars(env, jout, NULL);
    jlong r = encrypt(env, key, db, out, listener);
    (*env)->ReleaseStringUTFChars(env, jkey, key);
    (*env)->ReleaseStringUTFChars(env, jdb, db);
    (*env)->ReleaseStringUTFChars(env, jout, out);
    return r;
}
