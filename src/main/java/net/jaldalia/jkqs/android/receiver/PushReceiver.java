/*
 * Reacts to JPush broadcasts by checking the intent action. A registration id is only logged. A
 * custom message is parsed as a withdraw request: the matching message is deleted from the chat
 * database and two events are posted. A plain notification is only logged. Opening a notification
 * whose extras mark it as "chat" launches MainActivity with a "type" of "chat".
 */
package net.jaldalia.jkqs.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;

import net.jaldalia.jkqs.android.bean.CancelMsgBean;
import net.jaldalia.jkqs.android.bean.JiguangBean;
import net.jaldalia.jkqs.android.bean.WithdrawnMessageBean;
import net.jaldalia.jkqs.android.ui.activity.MainActivity;
import net.jaldalia.jkqs.android.util.ChatDbWriter;

/**
 * 自定义接收器
 */

public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d("JIGUANG-Example", "onReceive - " + intent.getAction());

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d("JIGUANG-Example", "[MyReceiver] 接收 Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d("JIGUANG-Example", "收到了自定义消息。消息内容是：" + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            String extra = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            // The custom message body is expected to be JSON that maps onto CancelMsgBean,
            // carrying the conversation id and the message to withdraw.
            CancelMsgBean cancelMsgBean = new Gson().fromJson(extra, CancelMsgBean.class);
            // The message is deleted from the chat database before the two events are posted, so
            // listeners on "DBCANCELOK" no longer find the stored row.
            if (ChatDbWriter.deleteLastMessage(String.valueOf(cancelMsgBean.getConId()), cancelMsgBean.getMessage())) {
            // The two events are posted only when deleteLastMessage returns true. Each one gets
            // its own WithdrawnMessageBean built from the same conversation id and message.
            LiveEventBus.get("DBCANCELOK").post(new WithdrawnMessageBean(cancelMsgBean.getConId(), cancelMsgBean.getMessage()));
            LiveEventBus.get("CANCELSUCCESS").post(new WithdrawnMessageBean(cancelMsgBean.getConId(), cancelMsgBean.getMessage()));
            }

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d("JIGUANG-Example", "收到了通知");
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d("JIGUANG-Example", "用户点击打开了通知");
            String extraJson = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // Gson returns null for null or empty JSON, and the next check guards against that
            // case.
            JiguangBean jiguangBean = new Gson().fromJson(extraJson, JiguangBean.class);
            // Opened notifications with any other notice type, or with no extras, are ignored.
            if (jiguangBean != null && "chat".equals(jiguangBean.getNoticeType())) {
                Intent i = new Intent(context, MainActivity.class);
                // The receiver's context is not an Activity, so NEW_TASK is needed to start
                // MainActivity from it.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("type", "chat");
                context.startActivity(i);
            }
        }

    }
}
