/*
 * Static helpers for text: blank checks; lenient int, boolean and date parsing; relative-time,
 * distance and size labels; unicode-escape decoding; list joining; and two-decimal formatting.
 * Date parsing tries three shared patterns in turn, and friendly_time builds on toDate and
 * isEmpty. Parse failures turn into defaults or null instead of exceptions. The three formatters
 * are static instances shared by every caller.
 */
package cn.privavik.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 字符串操作工具包
 */
public class StringUtils {
    private final static SimpleDateFormat yMdHmsFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final static SimpleDateFormat yMdFormater = new SimpleDateFormat("yyyy-MM-dd");
    private final static SimpleDateFormat yMdHmFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * 判断给定字符串是否空白串。 空白串是指由空格、制表符、回车符、换行符组成的字符串 若输入字符串为null或空字符串，返回true
     *
     * @param input 输入文本
     * @return boolean 是否空字符串
     */
    public static boolean isEmpty(String input) {
        // The literal text "null" also counts as empty. Only space, tab, CR and LF count as blank
        // characters.
        if (input == null || "".equals(input) || "null".equals(input))
            return true;

        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    public static int toInt(Object obj) {
        if (obj == null)
            return 0;
        // Any object whose text is not a whole decimal int gives 0, for example "12.5" or "abc".
        return toInt(obj.toString(), 0);
    }

    /**
     * Every exception is caught, so a null str also yields defValue.
     */
    public static int toInt(String str, int defValue) {
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
        }
        return defValue;
    }

    public static String getStrFromValues(Context context, int strId) {
        return context.getString(strId);
    }

    public static SpannableString addStrikeLine(String str) {
        SpannableString spStr = new SpannableString(str);
        // The span covers the whole text; exclusive ends mean text inserted at either edge is not
        // struck through.
        spStr.setSpan(new StrikethroughSpan(), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spStr;
    }

    /**
     * 获取当前日期
     *
     * @return
     */
    public static String getCurrentDate() {
        Calendar cal = Calendar.getInstance();
        // Formats the local date as yyyy-MM-dd, the form that isToday compares against.
        return yMdFormater.format(cal.getTime());
    }

    public static boolean isToday(String time) {
        // Only an exact yyyy-MM-dd string for today matches; a value with a time part never does.
        return time != null && getCurrentDate().equals(time);
    }

    /**
     * 以友好的方式显示时间
     *
     * @param sdate
     * @return
     */
    public static String friendly_time(String sdate) {
        Date time = toDate(sdate);
        // Unparseable input gives "Unknown", while the Date overload returns an empty string for
        // null.
        if (time == null) {
            return "Unknown";
        }
        return friendly_time(time);
    }

    public static String friendly_time(Date time, String endFormat) {
        String ftime = "";
        if (time == null)
            return ftime;

        Calendar cal = Calendar.getInstance();
        String curDate = yMdFormater.format(cal.getTime());
        String paramDate = yMdFormater.format(time);
        // On the same local calendar day the label is the whole hours elapsed, or the minutes
        // floored at 1 when under an hour: 90 minutes ago gives "1小时前", 20 seconds ago gives
        // "1分钟前".
        if (curDate.equals(paramDate)) {
            int hour = (int) ((cal.getTimeInMillis() - time.getTime()) / 3600000);
            if (hour == 0)
                ftime = Math.max((cal.getTimeInMillis() - time.getTime()) / 60000, 1) + "分钟前";
            else
                ftime = hour + "小时前";
            return ftime;
        }

        // Days are counted in whole 86400000 ms periods since the epoch, so they follow UTC
        // midnights. days is 0 here when the local dates differ but the UTC day is the same.
        long lt = time.getTime() / 86400000;
        long ct = cal.getTimeInMillis() / 86400000;
        int days = (int) (ct - lt);
        if (days == 0) {
            int hour = (int) ((cal.getTimeInMillis() - time.getTime()) / 3600000);
            if (hour == 0)
                ftime = Math.max((cal.getTimeInMillis() - time.getTime()) / 60000, 1) + "分钟前";
            else
                ftime = hour + "小时前";
        } else if (days == 1) {
            // A non-blank endFormat is appended after the label by a new formatter; with "HH:mm",
            // yesterday at 14:05 gives "昨天14:05".
            ftime = "昨天" + (isEmpty(endFormat) ? "" : new SimpleDateFormat(endFormat).format(time));
        } else if (days == 2) {
            ftime = "前天" + (isEmpty(endFormat) ? "" : new SimpleDateFormat(endFormat).format(time));
        } else if (days > 2 && days <= 10) {
            ftime = days + "天前" + (isEmpty(endFormat) ? "" : new SimpleDateFormat(endFormat).format(time));
        } else if (days > 10) {
            ftime = yMdFormater.format(time);
        }
        return ftime;
    }

    public static String friendly_time(Date time) {
        return friendly_time(time, null);
    }

    public static String timeFormat(Date time, String format) {
        String ftime;
        // A null date gives "Unknown" instead of throwing.
        if (time == null) {
            ftime = "Unknown";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            ftime = sdf.format(time);
        }
        return ftime;
    }

    /**
     * An unparseable string reaches the Date overload as null and so gives "Unknown".
     */
    public static String timeFormat(String time, String format) {
        Date date = toDate(time);
        return timeFormat(date, format);
    }

    public static String timeFormat(String time) {
        Date date = toDate(time);
        return timeFormat(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static String timeFormat(Date time) {
        return timeFormat(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 将字符串转位日期类型
     *
     * @param sdate
     * @return
     */
    public static Date toDate(String sdate) {
        Date date = null;
        try {
            // Tries the patterns from longest to shortest. "2020-01-02 10:20" fails the seconds
            // pattern and parses with the minutes one; "2020-01-02" falls through to the date-only
            // pattern. Null or unparseable input ends as null.
            date = yMdHmsFormater.parse(sdate);
        } catch (Exception e) {
            try {
                date = yMdHmFormater.parse(sdate);
            } catch (Exception e1) {
                try {
                    date = yMdFormater.parse(sdate);
                } catch (Exception e2) {

                }
            }

        }
        return date;
    }

    /**
     * 将字符串转位日期类型
     *
     * @param sDate
     * @return
     */
    public static Date toDate(String sDate, String format) {
        // Any failure, including a bad pattern or null input, returns null.
        Date date = null;
        try {
            SimpleDateFormat formater = new SimpleDateFormat(format);
            date = formater.parse(sDate);
        } catch (Exception e) {
        }
        return date;
    }

    /**
     * 以友好的方式显示距离
     *
     * @return
     */
    public static String friendly_distance(Double distance) {
        // Values under 1000 are shown as metres and the rest as kilometres, both with two
        // decimals, so 1500.0 gives "1.50km". distance must not be null, because it is unboxed.
        return distance < 1000 ? String.format("%.2f", distance) + "m" : String.format("%.2f", distance / 1000) + "km";
    }

    public static String friendly_size(long byteSize) {
        // Chooses the unit by integer division: under 1024 stays raw bytes, then KB, MB and GB
        // with two decimals. 1536 gives "1.50KB" and 1048576 gives "1.00MB".
        return byteSize / 1024 < 1 ? byteSize + "B" : byteSize / 1024 / 1024 < 1 ? String.format(Locale.CHINA, "%1$.2fKB", byteSize / 1024.0f) : byteSize / 1024 / 1024 / 1024 < 1 ? String.format(Locale.CHINA, "%1$.2fMB", byteSize / 1024.0f / 1024.0f) : String.format(Locale.CHINA, "%1$.2fGB", byteSize / 1024.0f / 1024.0f / 1024.0f);
    }

    /**
     * 字符串转布尔
     *
     * @param value
     * @return
     */
    public static boolean toBool(String value) {
        try {
            // parseBoolean is true only for "true" in any case; null and any other text give
            // false.
            return Boolean.parseBoolean(value);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 解码Unicode编码的字符串
     *
     * @param utfString
     * @return 解码后的字符串
     */
    public static String decryptUnionCode(String utfString) {
        StringBuilder sb = new StringBuilder();
        int i = -1;
        int pos = 0;

        // With no backslash-u present, the string is read as bare uXXXX groups.
        if (utfString.indexOf("\\u", pos) == -1) {
            // Text between groups is copied, and the four characters after each u are parsed as
            // hex; "u0041u0042" becomes "AB".
            while ((i = utfString.indexOf("u", pos)) != -1) {
                sb.append(utfString.substring(pos, i));
                // The check i + 4 < length ensures four characters follow the u; otherwise the
                // loop stops.
                if (i + 4 < utfString.length()) {
                    pos = i + 5;
                    sb.append((char) Integer.parseInt(utfString.substring(i + 1, i + 5), 16));
                } else {
                    break;
                }
            }
        } else {
            // In the same way, six characters are consumed per group here: the backslash, the u
            // and four hex digits.
            while ((i = utfString.indexOf("\\u", pos)) != -1) {
                sb.append(utfString.substring(pos, i));
                if (i + 5 < utfString.length()) {
                    pos = i + 6;
                    sb.append((char) Integer.parseInt(utfString.substring(i + 2, i + 6), 16));
                } else {
                    break;
                }
            }
        }

        String result = sb.toString();

        // If nothing was collected or the result is blank, the input is returned unchanged; a
        // string with no u at all comes back as it is.
        if (isEmpty(result)) {
            result = utfString;
        }

        return result;
    }

    /**
     * Joins with commas and no spaces. A null list gives null, an empty list gives "", and null
     * elements appear as "null".
     */
    public static String listToString(List<String> stringlist) {
        if (stringlist == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        // The flag skips the comma before the first element, so ["a","b"] gives "a,b".
        boolean flag = false;
        for (String string : stringlist) {
            if (flag) {
                result.append(",");
            } else {
                flag = true;
            }
            result.append(string);
        }
        return result.toString();
    }

    public static String doubleFormat(double number){
        // Always two decimals, with halves rounded up: 2.5 gives "2.50" and 0.125 gives "0.13".
        DecimalFormat df = new DecimalFormat("0.00");
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(number);
    }

}
