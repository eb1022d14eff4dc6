package net.jaldalia.jkqs.android.e;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

/**
 * Shows the item detail and reports favorite and add-to-cart results.
 */
public interface DetailView extends BaseView {
    void onRegisterResult(PublicBean responseBody);

    void onSendSmsResult(PublicBean bean);

    void onCheckMobileResult(PublicBean publicBean);
}
