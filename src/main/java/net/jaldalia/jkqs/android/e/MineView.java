package net.jaldalia.jkqs.android.e;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

/**
 * Covers profile display, avatar change, info update and logout.
 */
public interface MineView extends BaseView {
    void onUserInfoLoaded(PublicBean responseBody);

    void onNoticesLoaded(PublicBean responseBody);

    void onNicknameSaved(PublicBean responseBody);

    void onVersionLoaded(PublicBean publicBean);
}
