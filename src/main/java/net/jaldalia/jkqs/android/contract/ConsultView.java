package net.jaldalia.jkqs.android.contract;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

/**
 * Covers the consultation page's replies: available dates, booked times, consultants, banners, user
 * info, latest notice, order creation, tags and version.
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
