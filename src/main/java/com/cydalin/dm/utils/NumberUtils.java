/*
 * Parses numbers from strings that may hold comma group separators, returning 0 or a given default
 * instead of throwing. The int, long, short and float overloads round-trip a value through a
 * US-locale NumberFormat and back through these parsers; the double one goes through its plain
 * text, so it keeps every fraction digit.
 */
package com.cydalin.dm.utils;

import android.text.TextUtils;

import java.text.NumberFormat;
import java.util.Locale;

public class NumberUtils {

    /**
     * US grouping uses commas, which every parser here strips before parsing.
     */
    static NumberFormat nf;

    static {
        nf = NumberFormat.getInstance(Locale.US);
    }

    public static int toInt(int value) {
        // The value is formatted with commas and parsed back, e.g. 12345 becomes "12,345" and then
        // 12345, so the default 0 is never reached for an int.
        return toInt(nf.format(value), 0);
    }

    public static long toLong(long value) {
        return toLong(nf.format(value));
    }

    public static short toShort(short value) {
        return toShort(nf.format(value));
    }

    public static float toFloat(float value) {
        // NumberFormat keeps at most three fraction digits by default, so 1.23456f comes back as
        // 1.235.
        return toFloat(nf.format(value));
    }

    public static double toDouble(double value) {
        return toDouble(String.valueOf(value));
    }

    public static double toDouble(String str) {
        try {
            if (TextUtils.isEmpty(str)) {
                return 0;
            }
            return Double.parseDouble(str.replace(",",""));
        } catch (Exception e) {
            return 0;
        }
    }

    public static float toFloat(String str){
        try{
            return Float.parseFloat(str.replace(",",""));
        }
        catch (Exception e){
            return 0;
        }
    }

    public static short toShort(String str){
        try{
            return Short.parseShort(str.replace(",",""));
        }
        catch (Exception e){
            return 0;
        }
    }


    /**
     * defValue is returned for null, empty or unparsable text, and for a value outside the int
     * range.
     */
    public static int toInt(String str, int defValue) {
        try{
            return Integer.parseInt(str.replace(",",""));
        }
        catch (Exception e){
            return defValue;
        }
    }

    public static long toLong(String str){
        try{
            return Long.parseLong(str.replace(",",""));
        }
        catch (Exception e){
            return 0;
        }
    }
}
