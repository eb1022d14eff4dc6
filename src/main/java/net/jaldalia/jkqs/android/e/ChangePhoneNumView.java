package net.jaldalia.jkqs.android.e;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

/**
 * Sending the code and changing the number report back separately.
 */
public interface ChangePhoneNumView extends BaseView {
    void onCodeSent(PublicBean responseBody);
    void onPhoneChanged(PublicBean responseBody);
}
