/*
 * Starts activities from any Context; each start adds FLAG_ACTIVITY_NEW_TASK, which Android needs
 * when the context is not an Activity, such as the application context.
 */
package net.jaldalia.jkqs.android.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class IntentUtil {

    /**
     * 跳转页面
     */
    public static void startActivity(Context context, Class clz) {
        Intent intent = new Intent(context, clz);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开页面并携带数据
     * @param clz 要打开的activity
     * @param bundle 携带的数据
     */
    public static void startActivityWithBundle(Context context, Class clz, Bundle bundle) {
        Intent intent = new Intent(context, clz);
        // The bundle's entries become extras of the intent, which the started activity can read.
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
