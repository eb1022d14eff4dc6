/*
 * View callback that receives the article reply as a PublicBean.
 */
package net.jaldalia.jkqs.android.contract;

import net.jaldalia.jkqs.android.base.BaseView;
import net.jaldalia.jkqs.android.bean.PublicBean;

public interface ArticleView extends BaseView {
    void showArticle(PublicBean responseBody);
}
