/*
 * Reports the SMS code send and the phone verification replies through separate callbacks.
 */
package net.jaldalia.jkqs.android.contract;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

public interface ChangePhoneNumView extends BaseView {
    void onSendCodeResult(PublicBean responseBody);
    void onVerifyPhoneResult(PublicBean responseBody);
}
