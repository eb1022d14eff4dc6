/*
 * Formats epoch milliseconds with the given pattern, or with "yyyy.MM.dd HH:mm" when the pattern
 * is null or empty; a null timestamp throws when it is unboxed.
 */
package net.jaldalia.jkqs.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimestampFormatter {
    public static String formatTimestamp(Long timestamp, String format) {
        String newformat;
        if (format == null || format.isEmpty()) {
            newformat = "yyyy.MM.dd HH:mm";
        } else {
            newformat = format;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(newformat);
        return sdf.format(new Date(timestamp));
    }
}
