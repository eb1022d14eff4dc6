/*
 * Resets JPush settings: after calling onTerminate() on the application instance, it sends an
 * empty alias and an empty tag set, using the same sequence number for both calls.
 */
package net.jaldalia.jkqs.android.util;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import java.util.HashSet;
import java.util.Set;

import net.jaldalia.jkqs.android.MyApplication;

public class PushResetter {
    public static void resetPushSettings(Context context) {
        // 清除标签和别名
        Set<String> tags = new HashSet<>();
        MyApplication.getInstance().onTerminate();

        // 获取设备的唯一标识符
        JPushInterface.getRegistrationID(context);

        // 设置标签和别名
        JPushInterface.setAlias(context, 101099, "");
        JPushInterface.setTags(context, 101099, tags);
    }
}
