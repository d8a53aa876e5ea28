/*
 * Reads the 64-digit key from a picture the user picked. Reading text out of a picture needs an
 * OCR engine that this app does not have: a picture gives no key, and the key page then asks the
 * key service to read it.
 */
package mt.cydalin.baselibrary.utils;

public final class Image64BitKeyScanUtil {

    private Image64BitKeyScanUtil() {
    }

    /** The key found in the picture at uri, or "" when none was found. */
    public static String scanImageCode(android.content.Context context, android.net.Uri uri) {
        return "";
    }

    /** The key with Arabic-Indic digits turned into ASCII ones. */
    public static String dealArCodeStr(String code) {
        return ByteAndStringUtils.dealArDCode(code);
    }
}
