package net.jaldalia.jkqs.android.e;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

/**
 * View callback that receives the loaded settings response.
 */
public interface SettingsView extends BaseView {
    void onSplashResult(PublicBean responseBody);
}
