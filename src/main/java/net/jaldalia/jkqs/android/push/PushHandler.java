package net.jaldalia.jkqs.android.push;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

/**
 * Handles the push service's answers to the alias and tag operations: a failed operation is sent
 * again with the same sequence, a successful one is logged.
 */
public class PushHandler {
    /**
     * One shared instance, created eagerly; it holds no state.
     */
    private static final PushHandler instance = new PushHandler();

    public static PushHandler getInstance() {
        return instance;
    }

    public void handleAliasResult(Context context, JPushMessage message) {
        if (message.getErrorCode() == 0) {
            Log.i("PushHandler", "alias set: " + message.getAlias());
        } else {
            // Any nonzero code resends with the same sequence and alias, so the answer to the
            // retry comes back here too.
            JPushInterface.setAlias(context, message.getSequence(), message.getAlias());
        }
    }

    public void handleTagResult(Context context, JPushMessage message) {
        if (message.getErrorCode() == 0) {
            Log.i("PushHandler", "tags set: " + message.getTags());
        } else {
            JPushInterface.setTags(context, message.getSequence(), message.getTags());
        }
    }

    /**
     * The check result is only logged; it is never retried.
     */
    public void handleCheckTagResult(Context context, JPushMessage message) {
        Log.i("PushHandler", "tag check: " + message.getErrorCode());
    }
}
