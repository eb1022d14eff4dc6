/*
 * View callback that receives the message list reply as a PublicBean.
 */
package net.jaldalia.jkqs.android.contract;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

public interface MessageCenterView extends BaseView {
    void onMessageListResult(PublicBean responseBody);
}
