package io.agora.rtm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Agora RTM 1.x chat client (the chat service is not rebuilt): clients of one
 * app id that log in within this process reach each other by user id, with the events delivered
 * on the main thread, and offline messages wait for the peer's login. A test or the start plays
 * the consultant's side with a client of its own.
 */
public class RtmClient {
    public static final int CONNECTION_STATE_DISCONNECTED = 1;
    public static final int CONNECTION_STATE_CONNECTED = 3;
    private static final Map<String, RtmClient> online = new HashMap<>();
    private static final Map<String, List<Object[]>> offline = new HashMap<>();

    private final String appId;
    private final RtmClientListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String userId;
    private RtmCallManager callManager;

    private RtmClient(String appId, RtmClientListener listener) {
        this.appId = appId;
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) throws Exception {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("appId is empty");
        }
        return new RtmClient(appId, listener);
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        if (token == null || token.isEmpty() || userId == null || userId.isEmpty()) {
            post(() -> callback.onFailure(new ErrorInfo(3, "invalid token or user id")));
            return;
        }
        List<Object[]> waiting;
        synchronized (RtmClient.class) {
            this.userId = userId;
            // A client already online under this user id is replaced here with no event. The SDK
            // instead moves that earlier client to the aborted state, with remote login as the
            // reason.
            online.put(key(appId, userId), this);
            waiting = offline.remove(key(appId, userId));
        }
        post(() -> {
            listener.onConnectionStateChanged(CONNECTION_STATE_CONNECTED, 0);
            callback.onSuccess(null);
        });
        if (waiting != null) {
            for (Object[] message : waiting) {
                post(() -> listener.onMessageReceived((RtmMessage) message[0], (String) message[1]));
            }
        }
    }

    public void logout(ResultCallback<Void> callback) {
        synchronized (RtmClient.class) {
            online.remove(key(appId, userId), this);
            userId = null;
        }
        post(() -> {
            listener.onConnectionStateChanged(CONNECTION_STATE_DISCONNECTED, 0);
            if (callback != null) {
                callback.onSuccess(null);
            }
        });
    }

    public RtmMessage createMessage() {
        return new RtmMessage();
    }

    public void sendMessageToPeer(String peerId, RtmMessage message, SendMessageOptions options, ResultCallback<Void> callback) {
        RtmClient peer;
        synchronized (RtmClient.class) {
            if (userId == null) {
                post(() -> callback.onFailure(new ErrorInfo(102, "not logged in")));
                return;
            }
            peer = online.get(key(appId, peerId));
            if (peer == null && options != null && options.enableOfflineMessaging) {
                offline.computeIfAbsent(key(appId, peerId), k -> new ArrayList<>()).add(new Object[]{message, userId});
            }
        }
        if (peer == null && (options == null || !options.enableOfflineMessaging)) {
            post(() -> callback.onFailure(new ErrorInfo(3, "peer unreachable")));
            return;
        }
        String from = userId;
        if (peer != null) {
            peer.post(() -> peer.listener.onMessageReceived(message, from));
        }
        post(() -> callback.onSuccess(null));
    }

    /** An image message for a local file; the stand-in keeps the file's path as its media id. */
    public void createImageMessageByUploading(String filePath, RtmRequestId requestId, ResultCallback<RtmImageMessage> callback) {
        RtmImageMessage message = new RtmImageMessage();
        message.mediaId = filePath;
        post(() -> callback.onSuccess(message));
    }

    public synchronized RtmCallManager getRtmCallManager() {
        if (callManager == null) {
            callManager = new RtmCallManager(this);
        }
        return callManager;
    }

    String getUserId() {
        return userId;
    }

    /** The client logged in under a user id of this client's app id, or null. */
    RtmClient peer(String peerId) {
        synchronized (RtmClient.class) {
            return online.get(key(appId, peerId));
        }
    }

    /**
     * Every callback and event goes through the main looper here. The SDK calls the listener and
     * the callbacks on a thread of its own.
     */
    void post(Runnable runnable) {
        main.post(runnable);
    }

    private static String key(String appId, String userId) {
        return appId + "/" + userId;
    }
}
