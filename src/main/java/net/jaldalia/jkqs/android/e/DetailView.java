package net.jaldalia.jkqs.android.e;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

/**
 * Shows the item detail and reports favorite and add-to-cart results.
 */
public interface DetailView extends BaseView {
    void showDetail(PublicBean responseBody);

    void onFavorite(PublicBean bean);

    void onCartAdded(PublicBean publicBean);
}
