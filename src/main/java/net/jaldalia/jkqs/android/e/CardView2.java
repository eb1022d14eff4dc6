package net.jaldalia.jkqs.android.e;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

/**
 * View callback that receives the loaded card response.
 */
public interface CardView2 extends BaseView {
    void onOrderDetailResult(PublicBean responseBody);
}
