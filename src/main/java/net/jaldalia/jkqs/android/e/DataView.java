package net.jaldalia.jkqs.android.e;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

/**
 * View callback that receives the loaded data response.
 */
public interface DataView extends BaseView {
    void onMobileChecked(PublicBean responseBody);
}
