/*
 * Formats the current system time as text with SimpleDateFormat under Locale.CHINA, so the weekday
 * in getCurrentTime comes out in Chinese.
 */
package com.bribevex.protectorysbhq.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    public static String getCurrentTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 EEEE HH:mm", Locale.CHINA);
        return formatter.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Digits and one underscore only, so the text fits in file names; calls within the same second
     * return identical text.
     */
    public static String getCurrentTimeFile() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);// 用于文件
        return formatter.format(new Date(System.currentTimeMillis()));
    }

    /**
     * SimpleDateFormat throws IllegalArgumentException for an invalid pattern.
     */
    public static String getCurrentTime(String tem){
        SimpleDateFormat formatter = new SimpleDateFormat(tem, Locale.CHINA);
        return formatter.format(new Date(System.currentTimeMillis()));
    }

}
