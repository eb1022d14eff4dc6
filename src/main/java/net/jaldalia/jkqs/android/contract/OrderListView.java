package net.jaldalia.jkqs.android.contract;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

/**
 * The order lists get each reply (times, new order, deletion, dates, list) through its own callback.
 */
public interface OrderListView extends BaseView {
    /**
     * AwaitingCallOrdersFragment implements this; each callback there checks codes 200 and 99
     * before decrypting the data.
     */
    void onTimeListResult(PublicBean responseBody);

    void onCreateOrderResult(PublicBean bean);

    void onDeleteResult(PublicBean bean);

    void onAvailableDatesResult(PublicBean bean);

    void onOrderListResult(PublicBean bean);
}
