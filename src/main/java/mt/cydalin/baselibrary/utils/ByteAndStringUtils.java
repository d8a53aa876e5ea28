/*
 * Turns the 64-digit chat key that the user typed or scanned into bytes.
 */
package mt.cydalin.baselibrary.utils;

public final class ByteAndStringUtils {
    private ByteAndStringUtils() {
    }

    /** Arabic-Indic and Eastern Arabic-Indic digits become ASCII digits; other characters stay. */
    public static String dealArDCode(String code) {
        StringBuilder sb = new StringBuilder(code.length());
        for (char c : code.toCharArray()) {
            if (c >= '\u0660' && c <= '\u0669') {
                sb.append((char) ('0' + c - '\u0660'));
            } else if (c >= '\u06F0' && c <= '\u06F9') {
                sb.append((char) ('0' + c - '\u06F0'));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** The key as typed or pasted, without spaces or line breaks, its digits in ASCII. */
    public static String getCodeOnLanguage(String code) {
        return dealArDCode(code.replaceAll("\\s", "")).toLowerCase(java.util.Locale.ROOT);
    }
}
