package net.jaldalia.jkqs.android.e;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

/**
 * Shows the payment, then reports its failure, confirmation and status as separate callbacks.
 */
public interface ConfirmationPaymentView extends BaseView {
    void onAliPayOrderResult(PublicBean responseBody);

    void onDetailResult(PublicBean publicBean);

    void onNoOpResult(PublicBean responseBody);

    void onWxPayOrderResult(PublicBean publicBean);
}
