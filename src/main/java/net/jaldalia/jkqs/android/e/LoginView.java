package net.jaldalia.jkqs.android.e;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

/**
 * Failure and success of a login arrive as separate callbacks.
 */
public interface LoginView extends BaseView {
    void onLoginResult(PublicBean responseBody);

    void onSendCodeResult(PublicBean responseBody);
}
