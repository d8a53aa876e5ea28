package com.usb;

/**
 * Stand-in for the usbmuxd port (the daemon that multiplexes an iPhone's USB link), a device
 * service that can't be had. Its native library, stubs/native/usbmuxd.c, keeps the daemon's folder
 * and socket path and the list of attached devices; the iPhone itself is played by
 * libConnection's stand-in.
 */
public class Usbmuxd {
    static {
        System.loadLibrary("usbmuxd");
    }

    /** Starts the daemon in rootPath with its socket at pipePath; 0 on success. */
    public static native int start(String rootPath, String pipePath);

    /** Attaches the USB device open on fd; 0 on success. */
    public static native int addDevice(int fd);

    /** Detaches the device with this serial; 0 when it was attached. */
    public static native int removeDevice(String serial);
}
