/*
 * Broadcast receiver base marked as a BaseView, adding no members.
 */
package net.jaldalia.jkqs.android.base;

import android.content.BroadcastReceiver;

public abstract class BaseReceiver<T extends BasePresenter> extends BroadcastReceiver implements BaseView {
}
