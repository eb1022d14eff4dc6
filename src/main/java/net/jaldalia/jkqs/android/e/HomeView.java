package net.jaldalia.jkqs.android.e;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

/**
 * The home page loads banner, notices, products and categories through separate callbacks.
 */
public interface HomeView extends BaseView {
    void onTimeListResult(PublicBean responseBody);

    void onCreateOrderResult(PublicBean bean);

    void onDeleteResult(PublicBean bean);

    void onAvailableDatesResult(PublicBean bean);

    void onOrderListResult(PublicBean bean);
}
