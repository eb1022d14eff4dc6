package net.jaldalia.jkqs.android.contract;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

/**
 * Reports the registration, SMS code and mobile-number check results.
 */
public interface RegisterView extends BaseView {
    void onRegisterResult(PublicBean responseBody);

    void onSendSmsResult(PublicBean bean);

    /**
     * The mobile check reply comes here, apart from the registration and SMS replies.
     */
    void onCheckMobileResult(PublicBean publicBean);
}
