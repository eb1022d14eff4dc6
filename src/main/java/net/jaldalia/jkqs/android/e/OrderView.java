package net.jaldalia.jkqs.android.e;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

/**
 * Loading, cancelling and submitting an order each have their own callback.
 */
public interface OrderView extends BaseView {
    void onCallInfoResult(PublicBean publicBean);

    void onEndCallResult(PublicBean publicBean);

    void onJoinResult(PublicBean publicBean);
}
