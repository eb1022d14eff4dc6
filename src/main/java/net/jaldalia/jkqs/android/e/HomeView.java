package net.jaldalia.jkqs.android.e;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

/**
 * The home page loads banner, notices, products and categories through separate callbacks.
 */
public interface HomeView extends BaseView {
    void showHome(PublicBean responseBody);

    void onBannerLoaded(PublicBean bean);

    void onNoticeLoaded(PublicBean bean);

    void onProductsLoaded(PublicBean bean);

    void onCategoryLoaded(PublicBean bean);
}
