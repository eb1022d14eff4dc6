package net.jaldalia.jkqs.android.e;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

/**
 * Covers profile display, avatar change, info update and logout.
 */
public interface MineView extends BaseView {
    void showMine(PublicBean responseBody);

    void onAvatarUpdated(PublicBean responseBody);

    void onInfoUpdated(PublicBean responseBody);

    void onLogout(PublicBean publicBean);
}
