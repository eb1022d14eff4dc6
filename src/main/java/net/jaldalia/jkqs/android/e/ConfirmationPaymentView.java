package net.jaldalia.jkqs.android.e;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

/**
 * Shows the payment, then reports its failure, confirmation and status as separate callbacks.
 */
public interface ConfirmationPaymentView extends BaseView {
    void showPayment(PublicBean responseBody);

    void onPaymentFailed(PublicBean publicBean);

    void onPaymentConfirmed(PublicBean responseBody);

    void onPaymentStatus(PublicBean publicBean);
}
