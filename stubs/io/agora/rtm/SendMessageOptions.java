package io.agora.rtm;

/**
 * Stand-in for the Agora RTM 1.x send options: an offline message waits for the peer's login.
 */
public class SendMessageOptions {
    public boolean enableOfflineMessaging;
}
