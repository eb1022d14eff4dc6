package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the JPush SDK (the push service is not rebuilt): it keeps the registration id, the
 * alias and the tags, answers alias and tag operations to the app's JPushMessageReceiver as the
 * real service does, and delivers pushes to the app's receivers. The push server's side
 * (sendCustomMessage, openNotification) is called by tests and the start.
 */
public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    static final String ACTION_OPERATION_RESULT = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    private static String registrationId;
    private static String alias = "";
    private static Set<String> tags = new HashSet<>();

    public static synchronized String getRegistrationID(Context context) {
        if (registrationId == null) {
            // Unlike JPush, which returns an empty string until the server has registered the
            // device, this stub makes up an id.
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            deliver(context, new Intent(ACTION_REGISTRATION_ID).putExtra(EXTRA_REGISTRATION_ID, registrationId));
        }
        return registrationId;
    }

    public static synchronized void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
        deliver(context, JPushMessage.result(JPushMessage.ALIAS, sequence, alias, null));
    }

    public static synchronized void setTags(Context context, int sequence, Set<String> tags) {
        JPushInterface.tags = new HashSet<>(tags);
        deliver(context, JPushMessage.result(JPushMessage.TAGS, sequence, null, tags));
    }

    public static synchronized String getAlias() {
        return alias;
    }

    public static synchronized Set<String> getTags() {
        return Collections.unmodifiableSet(tags);
    }

    /** The push server sends a custom message to this device. */
    public static void sendCustomMessage(Context context, String message) {
        deliver(context, new Intent(ACTION_MESSAGE_RECEIVED).putExtra(EXTRA_MESSAGE, message));
    }

    /** The user opens a notification whose extras are the given JSON. */
    public static void openNotification(Context context, String extras) {
        deliver(context, new Intent(ACTION_NOTIFICATION_OPENED).putExtra(EXTRA_EXTRA, extras));
    }

    private static void deliver(Context context, Intent intent) {
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }
}
