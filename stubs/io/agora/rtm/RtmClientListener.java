package io.agora.rtm;

/**
 * Stand-in for the Agora RTM 1.x client events that the app handles.
 */
public interface RtmClientListener {
    void onConnectionStateChanged(int state, int reason);

    void onMessageReceived(RtmMessage message, String peerId);
}
