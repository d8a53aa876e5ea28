/*
 * Reads the 64-digit key from a picture the user picked, and keeps whether that picture could be
 * read at all. Reading text out of a picture needs an OCR engine that this app does not have: a
 * readable picture gives no key, and the key page then asks the key service to read it.
 */
package mt.cydalin.baselibrary.utils;

public final class Image64BitKeyScanUtil {
    public static boolean isUsefulPic;

    private Image64BitKeyScanUtil() {
    }

    /** The key found in the picture at uri, or "" when none was found. */
    public static String scanImageCode(android.content.Context context, android.net.Uri uri) {
        android.graphics.Bitmap bitmap = null;
        try (java.io.InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = android.graphics.BitmapFactory.decodeStream(in);
        } catch (Exception ignored) {
        }
        isUsefulPic = bitmap != null;
        return "";
    }

    /** The key with Arabic-Indic digits turned into ASCII ones. */
    public static String dealArCodeStr(String code) {
        return ByteAndStringUtils.dealArDCode(code);
    }
}
