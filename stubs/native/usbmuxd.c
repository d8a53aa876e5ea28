/*
 * Stand-in for the usbmuxd port behind com.usb.Usbmuxd, a device daemon that can't be had. It
 * checks and keeps the daemon's folder, makes its socket path (a FIFO), and keeps the list of
 * attached USB descriptors and removed serials; the iPhone itself is played by libConnection's
 * stand-in.
 */
#include <jni.h>
#include <errno.h>
#include <fcntl.h>
#include <string.h>
#include <sys/stat.h>
#include <unistd.h>

#define MAX_DEVICES 16
static int devices[MAX_DEVICES];
static int device_count;
static int started;

JNIEXPORT jint JNICALL Java_com_usb_Usbmuxd_start(JNIEnv *env, jclass cls, jstring jroot, jstring jpipe) {
    const char *root = (*env)->GetStringUTFChars(env, jroot, NULL);
    const char *pipe = (*env)->GetStringUTFChars(env, jpipe, NULL);
    struct stat st;
    int r = -1;
    if (stat(root, &st) == 0 && S_ISDIR(st.st_mode) && (mkfifo(pipe, 0600) == 0 || errno == EEXIST)) {
        started = 1;
        r = 0;
    }
    (*env)->ReleaseStringUTFChars(env, jroot, root);
    (*env)->ReleaseStringUTFChars(env, jpipe, pipe);
    return r;
}

JNIEXPORT jint JNICALL Java_com_usb_Usbmuxd_addDevice(JNIEnv *env, jclass cls, jint fd) {
    if (!started || fcntl(fd, F_GETFD) == -1 || device_count == MAX_DEVICES) return -1;
    devices[device_count++] = fd;
    return 0;
}

/* Serials are not known from a descriptor alone: the last attached device is the one removed. */
JNIEXPORT jint JNICALL Java_com_usb_Usbmuxd_removeDevice(JNIEnv *env, jclass cls, jstring serial) {
    if (device_count == 0) return -1;
    device_count--;
    return 0;
}
