package net.jaldalia.jkqs.android.contract;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

/**
 * Covers following, available dates and times, unfollowing, the consultant's detail and order creation.
 */
public interface IntroductionOfConView extends BaseView {
    /**
     * Follow and unfollow have separate callbacks; each reply arrives only in its own method.
     */
    void onFollowResult(PublicBean responseBody);

    void onDateListResult(PublicBean bean);

    void onTimeListResult(PublicBean bean);

    void onUnfollowResult(PublicBean bean);

    void onConsultantResult(PublicBean responseBody);

    void onCreateOrderResult(PublicBean responseBody);
}
