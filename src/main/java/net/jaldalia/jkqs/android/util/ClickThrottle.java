/*
 * Rejects a click within 800 ms of the last accepted one; one static timestamp is shared by every
 * caller.
 */
package net.jaldalia.jkqs.android.util;

public class ClickThrottle {

    private static long lastClickTime;

    public static boolean allowClick() {
        long now = System.currentTimeMillis();
        long timeSlot = now - lastClickTime;
        if (0 < timeSlot && timeSlot < 800) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
