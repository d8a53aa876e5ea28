package cydalin.data.transfer.management;

/**
 * State of the current phone-to-phone transfer, shared by the newer screens. Callers read and
 * write it both as fields and through accessors, so it has both.
 */
public final class ConstantInfo {
    /** SEND_TO_ANDROID, RECEIVE_FROM_ANDROID, SEND_BASIC_TO_IOS, SEND_OTHER_TO_IOS or RECEIVE_BASIC_FROM_IOS. */
    public static String phoneToPhoneTransMode = "";
    /** This phone shows the QR code (rather than scanning one). */
    public static boolean showCode;
    /** The other phone is an Android phone, so WhatsApp data can go too. */
    public static boolean remoteAndroid;
    public static boolean isIntoSendPage;
    public static boolean clickIphone;
    public static boolean newPhone;
    public static boolean transSms;
    public static boolean transCallLogs;
    /** Bytes chosen for sending. */
    public static long transferSize;

    private ConstantInfo() {
    }

    public static void setPhoneToPhoneTransMode(String mode) {
        phoneToPhoneTransMode = mode;
    }

    public static boolean isShowCode() {
        return showCode;
    }

    public static boolean isClickIphone() {
        return clickIphone;
    }

    public static boolean isNewPhone() {
        return newPhone;
    }

    public static long getTransferSize() {
        return transferSize;
    }

    public static void setTransSms(boolean value) {
        transSms = value;
    }

    public static void setTransCallLogs(boolean value) {
        transCallLogs = value;
    }
}
