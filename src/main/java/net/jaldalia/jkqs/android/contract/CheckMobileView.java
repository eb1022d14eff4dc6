package net.jaldalia.jkqs.android.contract;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

/**
 * View callback that receives the mobile-number check response.
 */
public interface CheckMobileView extends BaseView {
    /**
     * Takes the whole response; any code check is left to the implementing view.
     */
    void onMobileChecked(PublicBean responseBody);
}
