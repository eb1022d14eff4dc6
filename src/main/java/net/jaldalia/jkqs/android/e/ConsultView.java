package net.jaldalia.jkqs.android.e;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

/**
 * Covers the consultation list, rating, transfer, unread clearing, chat, closing, sending,
 * receiving and detail.
 */
public interface ConsultView extends BaseView {
    void onAvailableDates(PublicBean responseBody);

    void onBookedTimes(PublicBean publicBean);

    void onConsultants(PublicBean bean);

    void onBanner(PublicBean publicBean);

    void onUserInfo(PublicBean publicBean);

    void onLatestMessages(PublicBean responseBody);

    void onCreateOrder(PublicBean responseBody);

    void onTags(PublicBean publicBean);

    void onVersion(PublicBean responseBody);
}
