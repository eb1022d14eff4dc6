/*
 * Formats the current time as "yyyy.MM.dd HH:mm" in the default time zone.
 */
package net.jaldalia.jkqs.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    public static String currentTimeText() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        return sdf.format(date);
    }
}
