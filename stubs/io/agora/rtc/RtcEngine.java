package io.agora.rtc;

import android.content.Context;

/**
 * Stand-in for the Agora RTC 3.x voice engine (a device, not rebuilt): one engine at a time that
 * joins and leaves a channel and keeps the mute and speaker state, and passes the engine events to
 * the handler. The other party's side (remoteJoins, remoteMutes, remoteLeaves) is played by tests
 * and the start.
 */
public class RtcEngine {
    private static RtcEngine instance;

    private final IRtcEngineEventHandler handler;
    private String channel;
    private String token;
    private int channelProfile;
    private boolean speakerphone;
    private boolean muted;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("appId is empty");
        }
        instance = new RtcEngine(handler);
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.leaveChannel();
        }
        instance = null;
    }

    /** The engine the app created last, or null after destroy. */
    public static synchronized RtcEngine current() {
        return instance;
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        this.token = token;
        channel = channelName;
        // The join is reported at once on the caller's thread; the Agora engine reports it later
        // on its own callback thread.
        handler.onJoinChannelSuccess(channelName, uid, 0);
        return 0;
    }

    public int renewToken(String token) {
        this.token = token;
        return 0;
    }

    public int leaveChannel() {
        channel = null;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        this.muted = muted;
        return 0;
    }

    public String getChannel() {
        return channel;
    }

    public String getToken() {
        return token;
    }

    public boolean isSpeakerphoneEnabled() {
        return speakerphone;
    }

    public boolean isMuted() {
        return muted;
    }

    public void remoteJoins(int uid) {
        handler.onUserJoined(uid, 0);
    }

    public void remoteMutes(int uid, boolean muted) {
        handler.onUserMuteAudio(uid, muted);
    }

    public void remoteLeaves(int uid) {
        handler.onUserOffline(uid, 0);
    }
}
