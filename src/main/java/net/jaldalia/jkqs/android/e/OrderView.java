package net.jaldalia.jkqs.android.e;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

/**
 * Loading, cancelling and submitting an order each have their own callback.
 */
public interface OrderView extends BaseView {
    void showOrder(PublicBean publicBean);

    void onOrderCanceled(PublicBean publicBean);

    void onOrderSubmitted(PublicBean publicBean);
}
