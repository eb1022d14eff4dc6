package net.jaldalia.jkqs.android.contract;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

/**
 * View callback that receives the account initialization response.
 */
public interface SplashView extends BaseView {
    /**
     * Takes the whole initialization response as one PublicBean.
     */
    void onSplashResult(PublicBean responseBody);
}
