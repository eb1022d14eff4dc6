package net.jaldalia.jkqs.android;

import android.app.Application;
import android.util.Log;

import com.blankj.utilcode.util.Utils;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;
import io.agora.rtm.RtmMessageType;

import net.jaldalia.jkqs.android.util.ChatDbWriter;
import net.jaldalia.jkqs.android.util.MessageCache;
import net.jaldalia.jkqs.android.util.MessageSaver;

/**
 * The application: gives the helpers that store chat messages their context, and holds the chat
 * client that SplashActivity sets up with the credentials of accounts/init. While no chat screen
 * is open, a message that arrives is kept in MessageCache and stored as unread.
 */
public class MyApplication extends Application {
    /**
     * Set only in onCreate, so getInstance returns null before the application has been created.
     */
    private static MyApplication instance;
    private RtmClient rtmClient;
    private String chatToken;
    private String chatUid;
    private RtmClientListener chatListener;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        // Both helpers get the context here, before initChat can create a client whose arriving
        // messages they store.
        MessageSaver.appContext = this;
        ChatDbWriter.appContext = this;
    }

    /** Creates the chat client for the app id and keeps the user's chat token and id for login. */
    public void initChat(String appId, String token, String uid) {
        // Kept for loginChat. If loginChat runs before initChat, the client is still null and it
        // does nothing.
        chatToken = token;
        chatUid = uid;
        try {
            // A failure here is only logged, so the client stays unset and loginChat and logout do
            // nothing.
            rtmClient = RtmClient.createInstance(this, appId, new RtmClientListener() {
                @Override
                public void onConnectionStateChanged(int state, int reason) {
                    Log.i("MyApplication", "chat connection state " + state);
                }

                @Override
                public void onMessageReceived(RtmMessage message, String peerId) {
                    // Read on every message. While a screen listener is set, the message is
                    // neither cached nor stored here.
                    if (chatListener != null) {
                        chatListener.onMessageReceived(message, peerId);
                    } else {
                        MessageCache.addMessage(peerId, message);
                        // An image message is stored with the picture string instead of its text.
                        String text = message.getMessageType() == RtmMessageType.IMAGE ? getString(R.string.chat_picture_text) : message.getText();
                        MessageSaver.saveMessageRecord(peerId, text, false, "");
                        // peerId must be a decimal integer, or parseInt throws after the message
                        // record has already been saved.
                        MessageSaver.saveContact(Integer.parseInt(peerId), "", "", "", text, false, true);
                    }
                }
            });
        } catch (Exception e) {
            Log.e("MyApplication", "chat client not created", e);
        }
    }

    /**
     * The voice calls ring through the chat client's call manager (CallActivity) and join with the
     * app id that call/token gives, so the app id needs no set-up of its own here.
     */
    public void initCall(String appId) {
    }

    public void loginChat() {
        if (rtmClient == null) {
            return;
        }
        rtmClient.login(chatToken, chatUid, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                Log.i("MyApplication", "chat login as " + chatUid);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.e("MyApplication", "chat login failed: " + errorInfo.getErrorDescription());
            }
        });
    }

    public void logout() {
        if (rtmClient != null) {
            // A null callback means the logout result is never reported.
            rtmClient.logout(null);
        }
    }

    @Override
    public void onTerminate() {
        logout();
        super.onTerminate();
    }

    public RtmClient getRtmClient() {
        return rtmClient;
    }

    /** An open chat screen takes the arriving messages; null gives them back to the application. */
    public void setChatListener(RtmClientListener listener) {
        chatListener = listener;
    }
}
