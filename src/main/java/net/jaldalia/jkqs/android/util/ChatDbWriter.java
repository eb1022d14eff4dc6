package net.jaldalia.jkqs.android.util;

import android.content.Context;

import net.jaldalia.jkqs.android.db.MessageDbManager;

public class ChatDbWriter {
    private static MessageDbManager chatDb;
    public static Context appContext;

    public static boolean saveMessage(String userId, String messageId) {
        // appContext must be set before the first call; the manager is fetched again on every call
        // rather than cached up front.
        chatDb = MessageDbManager.getInstance(appContext);
        // Despite the method name, this only calls deleteLastMessage with the given user and
        // message ids.
        return chatDb.deleteLastMessage(userId, messageId);
    }
}
