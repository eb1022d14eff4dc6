package net.jaldalia.jkqs.android.contract;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

/**
 * The login and the SMS code request report back separately.
 */
public interface LoginView extends BaseView {
    void onLoginResult(PublicBean responseBody);

    void onSendCodeResult(PublicBean responseBody);
}
