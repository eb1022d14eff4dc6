package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

/**
 * Stand-in for the JPush SDK's receiver of alias and tag operation results (see JPushInterface).
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        JPushMessage message = new JPushMessage(intent);
        if ("alias".equals(intent.getStringExtra("cn.jpush.android.OPERATION"))) {
            onAliasOperatorResult(context, message);
        } else {
            // Every non-alias result lands here, whereas the JPush SDK sends tag-check results to
            // onCheckTagOperatorResult.
            onTagOperatorResult(context, message);
        }
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
