/*
 * Facts about the user's language and country that pick paywall texts, prices and links.
 */
package cydalin.common.utils;

import java.util.Locale;

public final class Util {
    private Util() {
    }

    public static boolean isRussiaCountry() {
        return "RU".equalsIgnoreCase(Locale.getDefault().getCountry());
    }

    public static boolean isEsLanguage() {
        return "es".equals(Locale.getDefault().getLanguage());
    }

    public static boolean isArLanguage() {
        return "ar".equals(Locale.getDefault().getLanguage());
    }
}
