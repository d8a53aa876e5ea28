/*
 * State of the last key-image scan: whether the picked picture held a readable key.
 */
package mt.cydalin.baselibrary.utils;

public final class Image64BitKeyScanUtil {
    public static boolean isUsefulPic;

    private Image64BitKeyScanUtil() {
    }
}
