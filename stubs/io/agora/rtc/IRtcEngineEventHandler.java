package io.agora.rtc;

/**
 * Stand-in for the Agora RTC 3.x engine events that the call screen overrides.
 */
public abstract class IRtcEngineEventHandler {
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onUserMuteAudio(int uid, boolean muted) {
    }

    public void onTokenPrivilegeWillExpire(String token) {
    }
}
