/*
 * Formats and parses wall-clock times and turns a past moment into a relative Chinese label such
 * as "5分钟前". The string variant of getShowTime first parses the text with timeformat2million using
 * the fixed pattern "yyyy-MM-dd HH:mm:ss", then buckets the gap to the current time. The long
 * variant takes epoch milliseconds directly and uses the same thresholds and division chain.
 * Integer division truncates every count, so labels round down.
 */
package com.solnelor.shiyi.utils;

import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期工具
 */
public class DateUtil {

    /**
     * 获取时间
     * @param timeInMillion
     * @param formatStr 如: yyyy.MM.dd
     */
    public static String getStringByFormat(long timeInMillion, String formatStr){
        // A zero timestamp yields an empty string; any other value, negative included, is
        // formatted by Android's DateFormat with the given pattern, e.g. "yyyy.MM.dd".
        if(timeInMillion!=0) {
            return DateFormat.format(formatStr, timeInMillion).toString();
        }
        return "";
    }

    /**
     * 根据指定的时间格式，将时间转换为毫秒
     * @param date
     * @param formatStr
     * @return
     */
    public static long timeformat2million(String date, String formatStr){
        // The pattern is applied with the default locale and time zone, so the same text maps to
        // different instants on devices in different zones.
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
        // Stays -1 when parsing fails, so callers get -1 rather than an exception.
        long milliontime = -1;
        long millionSeconds;
        try {
            millionSeconds = sdf.parse(date).getTime();//毫秒
            milliontime = millionSeconds;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return milliontime;
    }

    /**
     * 根据指定的时间（,如'yyyy-MM-dd HH:mm:ss'）,转换为"刚刚，一分钟前，三分钟，一月前，一年前"的形式
     * @return
     */
    public static String getShowTime(String date){
        if(StringUtil.isEmpty(date)){
            return "";
        }
        // Input must match this exact pattern.
        long time = timeformat2million(date,"yyyy-MM-dd HH:mm:ss");
        //计算时间差
        if (time == 0) {
            return "刚刚";
        }
        Calendar localCalendar = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        long localTime = localCalendar.getTimeInMillis();
        // Elapsed milliseconds; a time in the future gives a negative gap, which falls into the
        // first "刚刚" branch.
        long dat = localTime - time;
        if (dat < 1000 * 60) {
            return "刚刚";
        } else if (dat < 1000 * 60 * 60) {
            dat /= 1000;
            dat /= 60;

            return dat + "分钟" + "前";
        } else if (dat < 1000 * 60 * 60 * 24) {
            dat /= 1000;
            dat /= 60;
            dat /= 60;
            return dat + "小时" + "前";
        } else if (dat < 1000l * 60 * 60 * 24 * 30) {
            dat /= 1000;
            dat /= 60;
            dat /= 60;
            dat /= 24;
            return dat + "天" + "前";
        } else if (dat < 1000l * 60 * 60 * 24 * 365) {
            dat /= 1000;
            dat /= 60;
            dat /= 60;
            dat /= 24;
            dat /= 30;
            return dat + "月" + "前";
        } else {
            dat /= 1000;
            dat /= 60;
            dat /= 60;
            dat /= 24;
            dat /= 365;
            return dat + "年" + "前";
        }
    }

    /**
     * 根据指定的时间,转换为"刚刚，一分钟前，三分钟，一月前，一年前"的形式
     * @return
     */
    public static String getShowTime(long time){
        //计算时间差
        if (time == 0) {
            return "刚刚";
        }
        Calendar localCalendar = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        long localTime = localCalendar.getTimeInMillis();
        // Same buckets and truncation as the string variant.
        long dat = localTime - time;
        if (dat < 1000 * 60) {
            return "刚刚";
        } else if (dat < 1000 * 60 * 60) {
            dat /= 1000;
            dat /= 60;

            return dat + "分钟" + "前";
        } else if (dat < 1000 * 60 * 60 * 24) {
            dat /= 1000;
            dat /= 60;
            dat /= 60;
            return dat + "小时" + "前";
        } else if (dat < 1000l * 60 * 60 * 24 * 30) {
            dat /= 1000;
            dat /= 60;
            dat /= 60;
            dat /= 24;
            return dat + "天" + "前";
        } else if (dat < 1000l * 60 * 60 * 24 * 365) {
            dat /= 1000;
            dat /= 60;
            dat /= 60;
            dat /= 24;
            dat /= 30;
            return dat + "月" + "前";
        } else {
            dat /= 1000;
            dat /= 60;
            dat /= 60;
            dat /= 24;
            dat /= 365;
            return dat + "年" + "前";
        }
    }

}
