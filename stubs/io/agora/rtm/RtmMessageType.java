package io.agora.rtm;

/**
 * Stand-in for the Agora RTM 1.x message type constants.
 */
public class RtmMessageType {
    public static final int TEXT = 1;
    public static final int IMAGE = 4;
}
