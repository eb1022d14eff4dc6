package net.jaldalia.jkqs.android.contract;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

/**
 * View callback that receives the loaded order detail response.
 */
public interface OrderDetailView extends BaseView {
    /**
     * CompletePayView extends this interface, so the after-payment screen receives the detail here
     * too.
     */
    void onOrderDetailResult(PublicBean responseBody);
}
