package net.jaldalia.jkqs.android.contract;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

/**
 * Covers the account info, notice, nickname change and version check replies.
 */
public interface MineView extends BaseView {
    void onUserInfoLoaded(PublicBean responseBody);

    void onNoticesLoaded(PublicBean responseBody);

    void onNicknameSaved(PublicBean responseBody);

    void onVersionLoaded(PublicBean publicBean);
}
