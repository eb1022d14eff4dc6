/*
 * Turns a "yyyy.MM.dd HH:mm" message time into a label for a chat list, or an empty string when no
 * label should show. Each instance remembers the time of the last labelled message, so calls must
 * come in message order. A string that does not parse also gives an empty string.
 */
package net.jaldalia.jkqs.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RelativeTimeFormatter {

    private Date lastMessageTime;

    public String formatRelativeTime(String messageTimeStr) {
        SimpleDateFormat fullSDF = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        SimpleDateFormat dateSDF = new SimpleDateFormat("yyyy.MM.dd");
        SimpleDateFormat timeSDF = new SimpleDateFormat("HH:mm");

        try {
            Date messageTime = fullSDF.parse(messageTimeStr);

            Boolean first = false;
            if (lastMessageTime == null) {
                first = true;
                lastMessageTime = messageTime;
            }

            long timeDiff = messageTime.getTime() - lastMessageTime.getTime();

            Date currentTime = new Date();
            long timeDiffInMillis = currentTime.getTime() - messageTime.getTime();
            // A message under five minutes old gets a label only if it is the first, or at least a
            // minute after the last labelled one. For example, a message 3 minutes old gives
            // "3分钟前", and one under a minute old gives "现在".
            if (timeDiffInMillis < 300 * 1000) {
                if (!first && timeDiff < 60 * 1000) { // 超过一分钟才显示时间
                    return "";
                } else {
                    lastMessageTime = messageTime;
                    long minutesAgo = timeDiffInMillis / (60 * 1000);
                    if (minutesAgo < 1) {
                        return "现在";
                    } else
                    return minutesAgo + "分钟前";
                }
            } else if (first || timeDiff >= 5 * 60 * 1000) {
                lastMessageTime = messageTime;
                String messageDate = dateSDF.format(messageTime);
                String currentDate = dateSDF.format(currentTime);

                if (timeDiffInMillis < 15 * 60 * 1000) {
                    long minutesAgo = timeDiffInMillis / (60 * 1000);
                    return minutesAgo + "分钟前";
                } else if (!messageDate.equals(currentDate)) {
                    return messageTimeStr;
                } else {
                    return timeSDF.format(messageTime);
                }
            }
        } catch (Exception e) {
            return "";
        }

        return "";
    }
}
