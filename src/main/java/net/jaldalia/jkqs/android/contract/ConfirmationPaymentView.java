package net.jaldalia.jkqs.android.contract;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

/**
 * Reports the Alipay order, the order detail, the consultant change and the WeChat order as separate callbacks.
 */
public interface ConfirmationPaymentView extends BaseView {
    void onAliPayOrderResult(PublicBean responseBody);

    void onDetailResult(PublicBean publicBean);

    void onChangeConsultantResult(PublicBean responseBody);

    void onWxPayOrderResult(PublicBean publicBean);
}
