package net.jaldalia.jkqs.android.util;

import android.content.Context;

import net.jaldalia.jkqs.android.db.MessageDbManager;

public class ChatDbWriter {
    private static MessageDbManager chatDb;
    public static Context appContext;

    public static boolean deleteLastMessage(String senderId, String content) {
        // appContext must be set before the first call; the manager is fetched again on every call
        // rather than cached up front.
        chatDb = MessageDbManager.getInstance(appContext);
        // This only calls the manager's deleteLastMessage with the given sender id and
        // content.
        return chatDb.deleteLastMessage(senderId, content);
    }
}
