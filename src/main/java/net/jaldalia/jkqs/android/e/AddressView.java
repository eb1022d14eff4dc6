package net.jaldalia.jkqs.android.e;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

/**
 * Covers showing, listing, setting the default, selecting, deleting and saving addresses.
 */
public interface AddressView extends BaseView {
    void onFollowResult(PublicBean responseBody);

    void onDateListResult(PublicBean bean);

    void onTimeListResult(PublicBean bean);

    void onUnfollowResult(PublicBean bean);

    void onConsultantResult(PublicBean responseBody);

    void onCreateOrderResult(PublicBean responseBody);
}
