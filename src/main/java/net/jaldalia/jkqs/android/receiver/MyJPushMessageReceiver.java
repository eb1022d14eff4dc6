/*
 * Hands each JPush alias, tag-check and tag operation result to the shared PushHandler instance,
 * then runs the inherited receiver logic and logs the outcome. For every callback the handler call
 * comes first, so PushHandler sees the result before the superclass does.
 */
package net.jaldalia.jkqs.android.receiver;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import net.jaldalia.jkqs.android.push.PushHandler;

/* JPush 别名/标签操作结果回调 */
public class MyJPushMessageReceiver extends JPushMessageReceiver {
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        PushHandler.getInstance().handleAliasResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
        // The logged error code is 0 on success. Any other value means the alias operation failed,
        // but this line only reports it.
        Log.e("MyJPushMessageReceiver", "onAliasOperatorResult错误码0为成功 " + jPushMessage.getErrorCode());
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        PushHandler.getInstance().handleCheckTagResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
        Log.e("MyJPushMessageReceiver", "onCheckTagOperatorResult错误码0为成功: " + jPushMessage.getErrorCode());
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        PushHandler.getInstance().handleTagResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
        // Logs the alias, the tag set, the error code and the sequence number, so a tag result can
        // be matched with the request that carried the same sequence.
        Log.e("MyJPushMessageReceiver", "onTagOperatorResult查询得到的别名: " + jPushMessage.getAlias());
        Log.e("MyJPushMessageReceiver", "onTagOperatorResult查询得到的标签: " + jPushMessage.getTags());
        Log.e("MyJPushMessageReceiver", "onTagOperatorResult错误码0为成功: " + jPushMessage.getErrorCode());
        Log.e("MyJPushMessageReceiver", "onTagOperatorResult传入的标识: " + jPushMessage.getSequence());
    }

}
