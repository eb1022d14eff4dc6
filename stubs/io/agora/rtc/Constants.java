package io.agora.rtc;

/**
 * Stand-in for the Agora RTC 3.x constants that the call screen uses.
 */
public class Constants {
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
}
