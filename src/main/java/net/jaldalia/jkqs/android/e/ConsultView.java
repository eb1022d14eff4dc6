package net.jaldalia.jkqs.android.e;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

/**
 * Covers the consultation list, rating, transfer, unread clearing, chat, closing, sending,
 * receiving and detail.
 */
public interface ConsultView extends BaseView {
    void showConsultList(PublicBean responseBody);

    void onConsultRated(PublicBean publicBean);

    void onConsultTransferred(PublicBean bean);

    void onUnreadCleared(PublicBean publicBean);

    void onChatLoaded(PublicBean publicBean);

    void onConsultClosed(PublicBean responseBody);

    void onMessageSent(PublicBean responseBody);

    void onMessageReceived(PublicBean publicBean);

    void showConsultDetail(PublicBean responseBody);
}
