/*
 * Stand-in for the native analytics binding "data_api" (a gomobile library that can't be had
 * here): the device report is accepted and sent nowhere.
 */
package data_api;

public class DataApi {
    public static void data_base_info(String appId, long productId, String version, String timeZone, String ip,
                                      String language, String brand, String osVersion, long a, String systemLanguage,
                                      long b, String c, String d) {
    }
}
