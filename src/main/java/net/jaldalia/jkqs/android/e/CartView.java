package net.jaldalia.jkqs.android.e;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

/**
 * View callback that receives the loaded cart response.
 */
public interface CartView extends BaseView {
    void showCart(PublicBean responseBody);
}
